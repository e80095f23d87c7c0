/*
 * Turns ride-history records into list rows, reading each record's fields by key. onCreateHolder
 * inflates a row and binds its views into a ViewHolder. onViewHolderUpdate then fills that holder
 * from the record at the given position: formatted start time, bike number, price with any
 * discount, and ride duration.
 */
package com.cytavel.ebike.business.ridehistory.service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RideHistoryServiceAdapter extends BaseListAdapter<RideHistoryItem, RideHistoryServiceAdapter.ViewHolder> {

    public RideHistoryServiceAdapter(List<RideHistoryItem> dataSource) {
        super(dataSource);
    }

    @Override
    protected ViewHolder onCreateHolder(int position, ViewGroup parent) {
        // The parent is passed only for layout parameters. attachToRoot is false, so the list
        // decides when the row is attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ebike_item_ride_history_service, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Fills the holder's @BindView fields, which onViewHolderUpdate later writes to.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    protected void onViewHolderUpdate(ViewHolder holder, int position) {
        RideHistoryItem item = getItem(position);
        // createTime must be a Date or a Number of epoch milliseconds, the two kinds
        // SimpleDateFormat.format(Object) accepts. It prints as year-month-day followed by 24-hour
        // time, in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String timeStr = sdf.format(item.get("createTime"));
        holder.timeTxtView.setText(timeStr);

        if (item.get("bikeNo") != null) {
            holder.bikeNoTxtView.setText(item.get("bikeNo").toString());
        }

        String price = holder.getString(R.string.ride_history_price, item.get("rideCost"));
        Object discount = item.get("couponDiscount");

        // A null discount, or one whose text is empty, adds nothing. Otherwise the discount text
        // is appended right after the formatted price in the same TextView.
        if (discount != null && !TextUtils.isEmpty(discount.toString())) {
            price = price + holder.getString(R.string.ride_history_price_discount, discount.toString());
        }

        holder.priceTxtView.setText(price);

        holder.rideTimeTxtView.setText(holder.getString(R.string.ride_history_time2, item.get("rideTime")));
    }

    /**
     * The list is stored as given, not copied, so the caller's own list becomes the adapter's
     * source.
     */
    public void setDataSource(List<RideHistoryItem> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Its fields are filled by ButterKnife.bind in onCreateHolder and set back to null when that
     * binding is released.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.ride_history_bikeno)
        TextView bikeNoTxtView;
        @BindView(R.id.ride_history_price)
        TextView priceTxtView;
        @BindView(R.id.ride_history_ridetime)
        TextView rideTimeTxtView;
        @BindView(R.id.ride_history_time)
        TextView timeTxtView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
