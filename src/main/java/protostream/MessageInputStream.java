/*
 * Exposes a held t0_2 message as a one-shot InputStream. At most one of two fields holds data at a
 * time: message until the first read or drain, then byteStream, filled from message.k() when a
 * single-byte read or a too-small buffer needs buffering. drainTo and the sized read can also hand
 * the message over directly and clear both fields. getMessage works only while message is still
 * set, so callers must use it before any read or drain.
 */
package protostream;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.d1_2;
import com.google.protobuf.t0_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import transport.Drainable;
import transport.KnownLength;

final class MessageInputStream extends InputStream implements Drainable, KnownLength {
    private ByteArrayInputStream byteStream;
    private t0_2 message;
    /**
     * Returned unchanged by getSchema; no stream method reads it.
     */
    private final d1_2<?> schema;

    MessageInputStream(t0_2 message, d1_2<?> schema) {
        this.message = message;
        this.schema = schema;
    }

    @Override
    public int available() {
        t0_2 current = this.message;
        if (current != null) {
            return current.e();
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        return byteArrayInputStream != null ? byteArrayInputStream.available() : 0;
    }

    @Override
    public int drainTo(OutputStream outputStream) {
        t0_2 current = this.message;
        int written = 0;
        if (current != null) {
            // The count is taken from e() before writing, and that value is returned rather than a
            // measured number of written bytes.
            written = current.e();
            this.message.writeTo(outputStream);
            // With message cleared, a second drainTo returns 0 and later reads return -1.
            this.message = null;
        } else {
            ByteArrayInputStream byteArrayInputStream = this.byteStream;
            if (byteArrayInputStream != null) {
                // If an earlier read already buffered the message, only the bytes not yet read are
                // copied.
                written = (int) StreamUtils.copy(byteArrayInputStream, outputStream);
                this.byteStream = null;
            }
        }
        return written;
    }

    t0_2 getMessage() {
        t0_2 current = this.message;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("message not available");
    }

    d1_2<?> getSchema() {
        return this.schema;
    }

    @Override
    public int read() {
        if (this.message != null) {
            // A single byte can't be taken from the message directly, so the whole result of k()
            // is buffered first and this and later reads continue from byteStream.
            this.byteStream = new ByteArrayInputStream(this.message.k());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        return byteArrayInputStream != null ? byteArrayInputStream.read() : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        t0_2 current = this.message;
        if (current != null) {
            int size = current.e();
            // A zero from e() ends the stream with -1 at once, even on the first call.
            if (size == 0) {
                this.message = null;
                this.byteStream = null;
                return -1;
            } else if (length >= size) {
                // Serialize straight into the caller's buffer when it fits
                CodedOutputStream output = CodedOutputStream.h0(buffer, offset, size);
                this.message.i(output);
                output.c0();
                output.d();
                this.message = null;
                this.byteStream = null;
                // The whole message arrives in one call, and the next call returns -1.
                return size;
            } else {
                // With a smaller buffer, say size 100 and length 40, the message is buffered and
                // the read below returns 40, leaving 60 bytes for later calls.
                this.byteStream = new ByteArrayInputStream(this.message.k());
                this.message = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        return byteArrayInputStream != null ? byteArrayInputStream.read(buffer, offset, length) : -1;
    }
}
