/*
 * Shows search history or search result entries as list rows, each with a title, an address line
 * and a left icon. The base list adapter calls onCreateHolder and onViewHolderUpdate, which pass
 * on to createViewHolder and bindViewHolder. ButterKnife binds the holder's views when the holder
 * is made, so bindViewHolder can use them directly. The icon depends on the entry's park flag and
 * on the context given at construction.
 */
package com.cytavel.ebike.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;

import java.util.List;

public class SearchHisAdapter extends BaseListAdapter<SearchHisInfo, BaseListAdapter.BaseViewHolder> {
    /**
     * Null when the one-argument constructor is used; bindViewHolder then always shows the address
     * icon.
     */
    private Context context;

    public SearchHisAdapter(List<SearchHisInfo> data) {
        super(data);
    }

    public SearchHisAdapter(List<SearchHisInfo> data, Context context) {
        super(data);
        this.context = context;
    }

    protected ViewHolder createViewHolder(int position, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ebike_item_two_tv_vertical, parent, false);
        SearchHisAdapter.ViewHolder holder = new SearchHisAdapter.ViewHolder(itemView);
        // Binding here fills the holder's four view fields, and bindViewHolder relies on them
        // being non-null.
        ButterKnife.bind(holder, itemView);
        return holder;
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        SearchHisInfo info = (SearchHisInfo) getItem(position);
        String title = info.getName();
        String msg = info.getAddress();
        // An empty name or address clears the text a reused view still holds.
        if (!TextUtils.isEmpty(title)) {
            holder.titleTxtView.setText(title);
        } else {
            holder.titleTxtView.setText("");
        }
        if (!TextUtils.isEmpty(msg)) {
            holder.msgTxtView.setText(msg);
        } else {
            holder.msgTxtView.setText("");
        }
        // Set again for every row, because a reused view keeps whatever visibility it had before.
        holder.llLeft.setVisibility(View.VISIBLE);
        boolean isParkPosition = info.isEvBikePark();
        // The cast assumes the icon sits inside a LinearLayout, and the margins are in pixels. A
        // park entry gets left 0 and right 30; any other entry gets left 10 and right 40.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivLeftIcon.getLayoutParams();
        layoutParams.leftMargin = isParkPosition ? 0 : 10;
        layoutParams.rightMargin = isParkPosition ? 30 : 40;
        holder.ivLeftIcon.setLayoutParams(layoutParams);

        holder.ivLeftIcon.setVisibility(View.VISIBLE);
        // The park icon shows only when a context is set, ParkModleResult.isLayByModel returns
        // false for it, and the entry is a park. For example, an adapter built without a context
        // shows the address icon even for a park.
        if (context != null && !ParkModleResult.isLayByModel(context) && isParkPosition) {
            holder.ivLeftIcon.setImageResource(R.drawable.serach_p);
        } else {
            holder.ivLeftIcon.setImageResource(R.drawable.serach_dizhi);
        }

    }

    @Override
    protected BaseListAdapter.BaseViewHolder onCreateHolder(int position, ViewGroup parent) {

        return createViewHolder(position, parent);
    }

    @Override
    protected void onViewHolderUpdate(BaseListAdapter.BaseViewHolder holder, int position) {
        // The cast holds because onCreateHolder only makes SearchHisAdapter.ViewHolder instances.
        bindViewHolder((SearchHisAdapter.ViewHolder) holder, position);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTxtView;

        @BindView(R.id.message_tv)
        TextView msgTxtView;
        @BindView(R.id.iv_left_icon)
        ImageView ivLeftIcon;

        @BindView(R.id.ll_left)
        LinearLayout llLeft;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
