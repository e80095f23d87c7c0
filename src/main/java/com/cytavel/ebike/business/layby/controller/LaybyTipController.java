/*
 * Inflates two tip layouts for the layby flow. The success tip keeps its four text views in fields
 * so the fill and set calls can update it later. The warning tip is filled once from string
 * resources and then handed back. bindTipView plays a translate animation on whichever view it is
 * given. fillLaybyTip and fillParkTip pass their text through the per-view setters.
 */
package com.cytavel.ebike.business.layby.controller;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytavel.common.util.StringUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.util.AnimationHelper;

/**
 * Builds the success and warning tip views. The text setters act only on the views from the latest
 * createSuccessView call and do nothing before it.
 */
public class LaybyTipController {

    private Context context;

    /**
     * Each createSuccessView call replaces this root and the four text view fields, so later
     * setters reach only the newest success view.
     */
    private View rootView;

    private TextView tipTextView;

    private TextView addressTextView;

    private TextView endPointTextView;

    private TextView ruleTextView;

    public LaybyTipController(Context context) {
        this.context = context;
    }

    public View createSuccessView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.eb_item_laybys_success_tip, null);
        tipTextView = (TextView) rootView.findViewById(R.id.tip_tv);
        addressTextView = (TextView) rootView.findViewById(R.id.address_tv);
        ruleTextView = (TextView) rootView.findViewById(R.id.rule_tv);
        endPointTextView = (TextView) rootView.findViewById(R.id.end_point_tv);
        return rootView;
    }

    /**
     * The warning view is not kept in fields, so none of the setters can change its texts after it
     * is built.
     */
    public View createFailView(@StringRes int titleRes, @StringRes int tipRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.eb_item_laybys_warning_tip, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        TextView hintTv = (TextView) view.findViewById(R.id.hint_tv);

        nameTv.setText(titleRes);
        hintTv.setText(tipRes);
        return view;
    }

    public void bindTipView(View view) {
        // A null view is skipped instead of being animated.
        if (view != null) {
            AnimationHelper.startAnimation(view, R.anim.anim_layby_tip_translate, null);
        }
    }

    public void setTipText(String text) {
        if (tipTextView != null) {
            // Null text becomes an empty string before Html.fromHtml, so the tip can carry HTML
            // styling.
            tipTextView.setText(Html.fromHtml(StringUtils.valueOrDefault(text, "")));
        }
    }

    public void setAddressText(String text) {
        if (addressTextView != null) {
            addressTextView.setText(Html.fromHtml(StringUtils.valueOrDefault(text, "")));
        }
    }

    public void setRuleText(String text) {
        if (ruleTextView != null) {
            // Rule and end point texts are set as plain strings, unlike tip and address, so any
            // markup in them shows literally.
            ruleTextView.setText(text);
        }
    }

    public void setEndPointText(String text) {
        if (endPointTextView != null) {
            endPointTextView.setText(text);
        }
    }

    /**
     * Leaves the tip text as it was; only fillParkTip replaces it.
     */
    public void fillLaybyTip(String address, String rule, String end) {
        setAddressText(address);
        setEndPointText(end);
        setRuleText(rule);
    }

    public void fillParkTip(String tip, String address, String rule, String end) {
        setTipText(tip);
        setAddressText(address);
        setEndPointText(end);
        setRuleText(rule);
    }
}
