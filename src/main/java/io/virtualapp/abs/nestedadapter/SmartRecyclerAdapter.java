/*
 * The footer, when set, takes the position right after the last wrapped row, so wrapped positions
 * pass through unchanged; getItemViewType, onBindViewHolder and getItemCount all rely on isFooter
 * to tell it apart. Change notices from the wrapped adapter are forwarded with the same positions.
 */
package io.virtualapp.abs.nestedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the wrapped adapter's rows followed by an optional footer view, and passes the wrapped
 * adapter's change notices on.
 */
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's view types must differ from Integer.MIN_VALUE, or its rows would get
     * footer holders.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mAdapter;

    private View mFooterView;

    @SuppressWarnings("rawtypes")
    public SmartRecyclerAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Forwarded positions need no shift because the footer always sits after every wrapped
        // row.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // A full refresh, because adding or removing a footer changes getItemCount by one.
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        // Example: three wrapped rows plus a footer give a count of 4 with the footer at position
        // 3; with no footer, no position is a footer.
        return mFooterView != null && position == mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the single footer view.
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!isFooter(position)) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (mFooterView != null ? 1 : 0);
    }
}
