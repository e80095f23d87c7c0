/*
 * Renders ride-history items as list rows. Storage, item lookup and holder reuse come from
 * `BaseListAdapter`. `onCreateHolder` inflates and binds a row. `onViewHolderUpdate` then writes
 * the ride duration, creation time and cost into it, reading each value from the item by string
 * key.
 */
package com.cytavel.ebike.business.ridehistory.history.adapter;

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

public class RideHistoryAdapter extends BaseListAdapter<RideHistoryItem, RideHistoryAdapter.ViewHolder> {

    /**
     * The fields are bound in `onCreateHolder`, before any update writes to them. `dateTxtView`
     * receives the duration and `timeTxtView` the formatted creation time.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.ride_history_bikeno)
        TextView bikeNoTxtView;

        @BindView(R.id.ride_history_date)
        TextView dateTxtView;

        @BindView(R.id.ride_history_time)
        TextView timeTxtView;

        @BindView(R.id.ride_history_price)
        TextView priceTxtView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RideHistoryAdapter(List<RideHistoryItem> list) {
        super(list);
    }

    @Override
    protected ViewHolder onCreateHolder(int position, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ebike_item_ride_history_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Binding here ensures every recycled holder already has its four text views set.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    protected void onViewHolderUpdate(ViewHolder holder, int position) {

        RideHistoryItem item = getItem(position);

        // Duration comes from rideTimeInSeconds when present as a whole number; otherwise the
        // rideTime value is shown as given.
        Object timeInSeconds = item.get("rideTimeInSeconds");
        if(timeInSeconds != null) {
            try {
                // `String.valueOf` accepts either a number or a numeric string. For example, 125
                // gives minute 2 and second 5, shown with `ride_history_time5`, while 45 gives
                // minute 0 and uses `ride_history_time4`. A value such as `"125.0"` throws and
                // falls back to `rideTime`.
                int seconds = Integer.parseInt(String.valueOf(timeInSeconds));
                int minute = seconds / 60;
                int second = seconds % 60;
                // Integer division truncates toward zero, so any negative count also lands in the
                // seconds-only branch.
                if(minute <= 0) {
                    holder.dateTxtView.setText(holder.getString(R.string.ride_history_time4, second));
                } else {
                    holder.dateTxtView.setText(holder.getString(R.string.ride_history_time5, minute, second));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.dateTxtView.setText(holder.getString(R.string.ride_history_time3, item.get("rideTime")));
            }
        } else {
            holder.dateTxtView.setText(
                holder.getString(R.string.ride_history_time3, item.get("rideTime"))
            );
        }

        // `Format.format(Object)` accepts a `Date` or a `Number` of epoch milliseconds and throws
        // `IllegalArgumentException` for other types. A formatter is created per bind, using the
        // default locale.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(item.get("createTime"));
        holder.timeTxtView.setText(createTime);

        // `rideCost` is passed into the format string unchanged.
        String cost = holder.getString(R.string.ride_history_price3, item.get("rideCost"));
        holder.priceTxtView.setText(cost);
    }
}
