/*
 * A tappable toggle that flips a map between two marker kinds, bike and park, and swaps its
 * background image to match. It inflates its own layout, binds the image child and starts on bike.
 * Each click, and each direct call to switchMapMarkerType, moves to the other type and then tells
 * the registered listener the new type and whether a user tap caused it.
 */
package com.cytavel.ebike.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.ebike.R;

public class EBikeTypeSwitchView extends RelativeLayout {

    /**
     * The two type codes passed to the listener and returned by getCurrentType.
     */
    public static final int MAP_MARKER_TYPE_BIKE = 1;
    public static final int MAP_MARKER_TYPE_PARK = 2;
    private static final int DEFAULT_MAP_MARKER_TYPE = MAP_MARKER_TYPE_BIKE;

    @BindView(R.id.iv_switch_bg)
    ImageView ivSwitchBg;

    private int mCurMarkerType;
    private OnMapMarkerTypeChangedListener mOnMapMarkerTypeChangedListener;

    public EBikeTypeSwitchView(Context context) {
        this(context, null);
    }

    public EBikeTypeSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EBikeTypeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before bind, because the binding looks up iv_switch_bg among the
        // children just added to this view.
        LayoutInflater.from(context).inflate(R.layout.view_map_marker_type_switch, this);
        ButterKnife.bind(this);

        ivSwitchBg.setImageResource(R.drawable.icon_switch_bike);
        // Image and type are set together so the view starts in the same state that
        // switchMapMarkerType's else branch produces.
        mCurMarkerType = DEFAULT_MAP_MARKER_TYPE;

        setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switchMapMarkerType(true);
            }
        });
    }

    public int getCurrentType() {
        return mCurMarkerType;
    }

    public void setOnMapMarkerTypeChangedListener(
            OnMapMarkerTypeChangedListener mOnMapMarkerTypeChangedListener) {
        this.mOnMapMarkerTypeChangedListener = mOnMapMarkerTypeChangedListener;
    }

    /**
     * Any type other than bike goes to bike, so two calls return to the starting type. The field
     * is updated before the listener runs, so getCurrentType inside the callback already reports
     * the new type.
     */
    public void switchMapMarkerType(boolean triggerByUserClick) {
        if (mCurMarkerType == MAP_MARKER_TYPE_BIKE) {
            ivSwitchBg.setImageResource(R.drawable.icon_switch_parking);
            mCurMarkerType = MAP_MARKER_TYPE_PARK;

            if (mOnMapMarkerTypeChangedListener != null) {
                mOnMapMarkerTypeChangedListener
                        .onMapMarkerTypeChanged(MAP_MARKER_TYPE_PARK, triggerByUserClick);
            }
        } else {
            ivSwitchBg.setImageResource(R.drawable.icon_switch_bike);
            mCurMarkerType = MAP_MARKER_TYPE_BIKE;

            if (mOnMapMarkerTypeChangedListener != null) {
                mOnMapMarkerTypeChangedListener
                        .onMapMarkerTypeChanged(MAP_MARKER_TYPE_BIKE, triggerByUserClick);
            }
        }
    }

    public interface OnMapMarkerTypeChangedListener {

        void onMapMarkerTypeChanged(int type, boolean triggerByUserClick);
    }
}
