/*
 * Static helpers that adapt an iterator into a cursor and collect a cursor into a list, delegating
 * both.
 */
package app.collections;

import java.util.Iterator;
import java.util.List;

public final class IteratorCursors extends CursorUtils {

    public static <T> Cursor<T> fromIterator(Iterator<T> iterator) {
        return IteratorCursor.of(iterator);
    }

    public static <T> List<T> toList(Cursor<T> cursor) {
        // The class qualifier is required, since an unqualified toList here would call this method
        // itself and recurse forever.
        return CursorUtils.toList(cursor);
    }
}
