/*
 * Plays a guide animation from a drawable resource through Glide and steps the hint on a
 * main-thread timer. At 2 s the hint is cleared, at 3 s it shows the park-area text, and at 3.8 s
 * the finish button appears; tapping that button closes the page. The posted runnables check the
 * bound views for null because unbinding can clear them before the runnables fire.
 */
package com.cytavel.ebike.business.layby;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.ebike.R;

public class LaybyGuideActivity extends BaseBackActivity {

    @BindView(R.id.park_guide_iv)
    ImageView mParkGuideIv;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.finish_guide_tv)
    TextView mFinishGuideTv;

    /**
     * Bound to the main looper so that the delayed updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getTopBarId() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_park_guide;
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        // The 1 passed to GlideDrawableImageViewTarget limits an animated drawable to one loop.
        // SOURCE caches the original data on disk.
        Glide.with(this).load(getResourceUri(R.drawable.eb_layby_guide)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(mParkGuideIv,1));
        // All three delays count from this moment, not from one another, so the steps land at
        // 2000, 3000 and 3800 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHintTv != null) {
                    mHintTv.setText("");
                }
            }
        }, 2000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHintTv != null) {
                    mHintTv.setText(R.string.layby_park_guide_area);
                }
            }
        }, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFinishGuideTv != null) {
                    mFinishGuideTv.setVisibility(View.VISIBLE);
                }
            }
        }, 3800);
    }


    /**
     * Builds an android.resource URI from the resource's package name and numeric id so that Glide
     * can load it. If the id is unknown, the exception is printed and null is returned.
     */
    private Uri getResourceUri(int id) {
        Uri uri = null;
        try {
            uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(id) + "/" + id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return uri;
    }

    @OnClick(R.id.finish_guide_tv)
    public void onViewClicked() {
        finish();
    }
}
