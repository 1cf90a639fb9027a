/*
 * Binds a list of items to rows through holders: getView either inflates a row and asks makeHolder
 * for its holder, or takes the holder back from a recycled row's tag, then stores the item and
 * calls fillRow. Click listeners built on BaseOnClickListener keep the holder rather than an item.
 * So a listener made once in makeHolder keeps following the row's current item.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that inflates rowLayout for each new row view and keeps the holder made by
 * makeHolder in that view's tag. Every getView points the holder's data at the row's item before
 * fillRow runs, so a recycled row and its listeners always see the item now shown.
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    /**
     * Also handed to ArrayAdapter; only getView inflates it here.
     */
    private final int rowLayout;

    public BaseListAdapter(Context context, int rowLayout, List<T> data) {
        super(context, rowLayout, data);
        this.rowLayout = rowLayout;
    }

    /**
     * Shows holder.data, which already holds the row's item, in the holder's views.
     */
    protected abstract void fillRow(RowHolder holder);

    /**
     * Finds the views of a newly inflated row. Runs once per row view, not once per item.
     */
    protected abstract RowHolder makeHolder(View row);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RowHolder holder;
        if (row == null) {
            // attachToRoot is false because the AdapterView adds the row itself; parent only
            // supplies the layout params.
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
            holder = makeHolder(row);
            row.setTag(holder);
        } else {
            // A recycled view went through the branch above earlier, so its tag is the holder
            // makeHolder returned for it.
            holder = (RowHolder) row.getTag();
        }
        holder.data = getItem(position);
        fillRow(holder);
        return row;
    }

    /**
     * Base of the row holders; data is the item of the row the holder is bound to now.
     */
    public static class RowHolder {
        public Object data;
    }

    /**
     * Click listener that hands the clicked view and the holder it was made with to
     * onClick(View, RowHolder).
     */
    public abstract static class BaseOnClickListener implements View.OnClickListener {

        /**
         * Fixed for the listener's life; recycling changes holder.data, never which holder this
         * is.
         */
        private final RowHolder holder;

        public BaseOnClickListener(RowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            onClick(view, holder);
        }

        public abstract void onClick(View view, RowHolder holder);
    }
}
