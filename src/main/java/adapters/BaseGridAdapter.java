/*
 * Gives grids the holder-based list adapter unchanged: subclasses still supply makeHolder and
 * fillRow.
 */
package adapters;

import android.content.Context;

import java.util.List;

/**
 * BaseListAdapter for grid cells. Cells are inflated, held and filled the same way as list rows;
 * BaseGridAdapter.RowHolder is the inherited BaseListAdapter.RowHolder.
 */
public abstract class BaseGridAdapter<T> extends BaseListAdapter<T> {

    public BaseGridAdapter(Context context, int rowLayout, List<T> data) {
        super(context, rowLayout, data);
    }

    /**
     * Click listener for grid cells; onClick(View, RowHolder) gets the holder it was made with.
     */
    public abstract static class BaseGridOnClickListener extends BaseOnClickListener {

        public BaseGridOnClickListener(RowHolder holder) {
            // Keeps the holder, not an item, so a click reads whichever item getView bound to the
            // cell last.
            super(holder);
        }
    }
}
