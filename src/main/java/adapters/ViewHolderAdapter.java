/*
 * Adds a second holder layer on BaseListAdapter: its fillRow and makeHolder forward to bindHolder
 * and createHolder, and its listener casts the holder back. Subclasses therefore deal only in
 * BaseViewHolder and its item field.
 */
package adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * BaseListAdapter whose holders carry the row's item as item: every getView sets it to the item
 * at that position before bindHolder runs.
 */
public abstract class ViewHolderAdapter<T> extends BaseListAdapter<T> {

    public ViewHolderAdapter(Context context, int itemLayout, List<T> items) {
        super(context, itemLayout, items);
    }

    /**
     * Shows holder.item, which already holds the item at this position, in the holder's views.
     */
    protected abstract void bindHolder(BaseViewHolder holder);

    /**
     * Finds the views of a newly inflated item view. Runs once per view, not once per item.
     */
    protected abstract BaseViewHolder createHolder(View convertView);

    @Override
    protected void fillRow(RowHolder holder) {
        // The cast holds because makeHolder only ever returns what createHolder made.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // After this, item and data point to the same object, the one getView just stored.
        viewHolder.item = viewHolder.data;
        bindHolder(viewHolder);
    }

    @Override
    protected RowHolder makeHolder(View row) {
        // Every row holder of this adapter is therefore a BaseViewHolder.
        return createHolder(row);
    }

    /**
     * Base of the view holders; item is the item the holder is bound to now.
     */
    public static class BaseViewHolder extends RowHolder {
        public Object item;
    }

    /**
     * Click listener that hands the clicked view and the holder it was made with to
     * onHolderClick.
     */
    public abstract static class HolderClickListener extends BaseOnClickListener {

        public HolderClickListener(BaseViewHolder holder) {
            super(holder);
        }

        @Override
        public void onClick(View v, RowHolder holder) {
            // The cast matches the constructor, which accepts only a BaseViewHolder.
            onHolderClick(v, (BaseViewHolder) holder);
        }

        public abstract void onHolderClick(View v, BaseViewHolder holder);
    }
}
