/*
 * Tests the resultreceiver package's ResultReceiver and IResultReceiver with in-process Binder
 * transactions under Robolectric. The first test builds a receiver from a parcel holding a null
 * binder, writes it to a parcel, reads it back through CREATOR, and then hand-writes the
 * transaction that a sender holding that binder would make. The second checks how Stub.asInterface
 * maps a local stub, a foreign binder and null.
 */
package resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {

    @Test
    public void aResultSentToTheWrittenBinderReachesTheWriter() throws Exception {
        Parcel noBinder = Parcel.obtain();
        noBinder.writeStrongBinder(null);
        // Rewinding to position 0 lets the constructor read back the null binder that was just
        // written.
        noBinder.setDataPosition(0);
        // One-element arrays let the anonymous subclass record the results, since captured locals
        // must be effectively final.
        Bundle[] received = new Bundle[1];
        int[] code = new int[1];
        ResultReceiver writer = new ResultReceiver(noBinder) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
                received[0] = resultData;
            }
        };

        Parcel sent = Parcel.obtain();
        writer.writeToParcel(sent, 0);
        sent.setDataPosition(0);
        // Reading the receiver back through CREATOR yields the binder that another process would
        // hold.
        IBinder binder = ResultReceiver.CREATOR.createFromParcel(sent).receiver.asBinder();

        Bundle result = new Bundle();
        result.putString("answer", "yes");
        Parcel call = Parcel.obtain();
        call.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
        call.writeInt(7);
        // The call is laid out as interface token, result code 7, then 1 marking a non-null
        // bundle, then the bundle. Transaction code 1 is IBinder.FIRST_CALL_TRANSACTION, the first
        // AIDL method, onResult.
        call.writeInt(1);
        result.writeToParcel(call, 0);
        assertTrue(binder.transact(1, call, null, 0));

        assertEquals(7, code[0]);
        assertEquals("yes", received[0].getString("answer"));
    }

    @Test
    public void asInterfaceGivesTheLocalObjectAProxyOrNull() {
        IResultReceiver.Stub local = new IResultReceiver.Stub() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
            }
        };
        assertSame(local, IResultReceiver.Stub.asInterface(local));

        Binder other = new Binder();
        IResultReceiver proxy = IResultReceiver.Stub.asInterface(other);
        // A binder with no local IResultReceiver is wrapped in a proxy that keeps and returns that
        // same binder.
        assertFalse(proxy instanceof IResultReceiver.Stub);
        assertSame(other, proxy.asBinder());

        assertNull(IResultReceiver.Stub.asInterface(null));
    }
}
