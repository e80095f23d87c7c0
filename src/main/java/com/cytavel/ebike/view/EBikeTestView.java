/*
 * A LinearLayout that inflates a test layout into itself and answers remote calls. call shows the
 * "progress" argument in a text view, sends a fixed response through the optional callback and
 * returns a fixed result bundle. getRemoteInterface always returns null.
 */
package com.cytavel.ebike.view;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.ebike.R;

public class EBikeTestView extends LinearLayout implements IRemote{

    /**
     * The constructors chain down to the three-argument one, so init runs exactly once whichever
     * constructor is used.
     */
    public EBikeTestView(Context context) {
        this(context,null);
    }

    public EBikeTestView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public EBikeTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Using this view as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ebike_test, EBikeTestView.this);
    }

    @Override
    public Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback) {
        // args must not be null; a missing key yields null, which the concatenation below shows as
        // "null".
        String progress = args.getString("progress");
        TextView textView = (TextView) findViewById(R.id.ebike_tv);
        textView.setText("this is ebike call ： " + progress);
        Bundle bundle = new Bundle();
        bundle.putString("result","this is ebike call return!");
        // The callback fires synchronously, before the result bundle is returned.
        if (callback!=null){
            Bundle bundle2 = new Bundle();
            bundle2.putString("result","this is ebike response return!");
            callback.OnResponse(bundle2);
        }
        return bundle;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        return null;
    }
}
