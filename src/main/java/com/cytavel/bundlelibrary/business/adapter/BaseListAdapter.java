/*
 * Implements the ListView view-recycling pattern. getView creates a holder the first time a row
 * view is used and stores it in the view's tag, then reuses that holder when the list hands the
 * view back. Subclasses fill the rows in onViewHolderUpdate. The item list is held, not copied, so
 * items added through addSource also appear in the caller's list.
 */
package com.cytavel.bundlelibrary.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that keeps one holder per row view.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter {

    protected List<T> dataSource;

    public BaseListAdapter(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Appends the items after the current ones.
     */
    public void addSource(List<T> items) {
        // A null batch is ignored, and a null list is created on the first batch. The list view is
        // not notified, so the caller must call notifyDataSetChanged to redraw.
        if (items == null) {
            return;
        }
        if (dataSource == null) {
            dataSource = new ArrayList<>();
        }
        dataSource.addAll(items);
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateHolder(position, parent);
            holder.itemView.setTag(holder);
        } else {
            // A recycled view always carries the holder that was set when it was created.
            holder = (VH) convertView.getTag();
        }
        onViewHolderUpdate(holder, position);
        return holder.itemView;
    }

    protected abstract VH onCreateHolder(int position, ViewGroup parent);

    protected abstract void onViewHolderUpdate(VH holder, int position);

    public static class BaseViewHolder {

        protected final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Formats a string resource using the row view's context.
         */
        public String getString(int resId, Object... args) {
            return itemView.getContext().getString(resId, args);
        }
    }
}
