/*
 * Draws a round spinner that turns into a full circle with an animated tick, or a vertical stroke
 * with a dot below it, once it gets a result. setStatus picks the mode. While loading, onDraw
 * advances the arc by fixed steps and requests another frame. A success or failure status starts a
 * two-step AnimatorSet whose update callbacks write the stroke-length fields that onDraw reads.
 * Radius and stroke width default from dp values and can be overridden by XML attributes.
 */
package com.cytavel.ebike.business.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.ebike.R;

public class LockBikeProgress extends View {
    private Paint progressPaint;

    private int mProgressColor;
    private static final int DEFAULT_PROGRESS_COLOR = R.color.color_W;
    private int mProgressWidth;
    private static final int DEFAULT_PROGRESS_WIDTH = 2;
    private int mRadius;
    private static final int DEFAULT_RADIUS = 20;
    /**
     * Loading state in degrees: curAngle is the extra canvas spin, startAngle and sweepAngle
     * describe the drawn arc, and minAngle is the anchor the arc's tail grows from.
     */
    private int curAngle;
    private int rotateDelta;
    private int startAngle;
    private int minAngle;
    private int sweepAngle;
    private int mStatus;
    public static final int Loading = 0;
    public static final int LoadSuccess = 1;
    public static final int LoadFail = 2;
    private Path path;
    /**
     * Stroke lengths, each animated from 0 up to its end value, that onDraw turns into the tick
     * and failure shapes.
     */
    private float lineValueLeft;
    private float lineValueRight;

    private float lineTop;
    private float lineBottom;

    public LockBikeProgress(Context context) {
        this(context, null);
    }

    public LockBikeProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockBikeProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressColor = getResources().getColor(DEFAULT_PROGRESS_COLOR);
        mProgressWidth = DisplayUtils.dp2px(getContext(), DEFAULT_PROGRESS_WIDTH);
        mRadius = DisplayUtils.dp2px(getContext(), DEFAULT_RADIUS);
        rotateDelta = 4;
        curAngle = 0;
        // -90 starts at twelve o'clock.
        startAngle = minAngle = -90;
        sweepAngle = 120;
        mStatus = Loading;

        // XML values override the defaults computed just above; getDimension returns pixels,
        // truncated here to int.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LockBikeProgress);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int att = ta.getIndex(i);
            if (att == R.styleable.LockBikeProgress_progress_color) {
                mProgressColor = ta.getColor(att, getResources().getColor(DEFAULT_PROGRESS_COLOR));
            } else if (att == R.styleable.LockBikeProgress_progress_width) {
                mProgressWidth = (int) ta.getDimension(att, mProgressWidth);
            } else if (att == R.styleable.LockBikeProgress_radius) {
                mRadius = (int) ta.getDimension(att, mRadius);
            }
        }
        ta.recycle();

        setPaint();

        path = new Path();
        path.moveTo(mRadius / 2, mRadius);
        path.lineTo(mRadius, mRadius + mRadius / 2);
        path.lineTo(mRadius + mRadius / 2, mRadius / 2);
    }

    private void setPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(mProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(mProgressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // 成功
    private void startSuccessAnima() {
        final ValueAnimator va1 = ValueAnimator.ofFloat(0, mRadius / 2.0f);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineValueLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        final ValueAnimator va2 = ValueAnimator.ofFloat(0, mRadius / 2.0f);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineValueRight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet as = new AnimatorSet();
        as.play(va2).after(va1);
        as.setDuration(200);
        as.start();
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifting by half the stroke width keeps the outer half of a stroke drawn on the circle's
        // edge inside the measured bounds.
        canvas.translate(getPaddingLeft() + mProgressWidth / 2, getPaddingTop() + mProgressWidth / 2);
        if(mStatus == Loading){
            // Phase one: with the tail fixed, the sweep grows 6° per frame, for example from 120
            // to 300 in 30 frames.
            if(startAngle == minAngle){
                sweepAngle+=6;
            }
            // Phase two: once the sweep reaches 300, the tail moves 6° per frame and the sweep
            // shrinks by 6° until it is 20 or less, so the arc chases its own head.
            if(sweepAngle >= 300 || startAngle > minAngle){
                startAngle+=6;
                if(sweepAngle > 20)
                    sweepAngle-=6;
            }
            // After the tail has moved more than 300° past the anchor, the anchor jumps to it and
            // the sweep restarts at 20, back in phase one.
            if(startAngle > minAngle+300){
                minAngle = startAngle;
                sweepAngle = 20;
            }
            curAngle += rotateDelta;
            // Rotating about the circle centre (mRadius, mRadius) adds a steady 4° per frame spin
            // on top of the arc's own motion.
            canvas.rotate(curAngle, mRadius, mRadius);
            canvas.drawArc(new RectF(0, 0, mRadius*2, mRadius*2), startAngle, sweepAngle, false, progressPaint);
            // Requesting another frame from inside onDraw keeps the loading animation running
            // until the status changes, at whatever rate frames are drawn.
            invalidate();
        }else if(mStatus == LoadSuccess){
            canvas.drawArc(new RectF(0, 0, mRadius*2, mRadius*2), startAngle, 360, false, progressPaint);
            // The tick's first stroke runs down-right from (r/2, r) to (r, 3r/2); the second
            // climbs from there at slope 1.5, so with r = 40 px it ends at (60, 30).
            canvas.drawLine(mRadius / 2, mRadius, mRadius / 2 + lineValueLeft, mRadius + lineValueLeft, progressPaint);
            canvas.drawLine(mRadius, mRadius + mRadius / 2, mRadius + lineValueRight, mRadius + mRadius / 2 - 1.5f * lineValueRight, progressPaint);
        }else{
            canvas.drawArc(new RectF(0, 0, mRadius*2, mRadius*2), startAngle, 360, false, progressPaint);
            // For r = 40 px the stroke runs from y 20 down to at most y 50, and the dot below it
            // sits at y 65.
            canvas.drawLine(mRadius, mRadius/2, mRadius, mRadius/2 + lineTop, progressPaint);
            // The dot appears only once lineBottom holds exactly the second animator's end value.
            if(lineBottom == mRadius/4f)
                canvas.drawPoint(mRadius, mRadius*13/8, progressPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureWidth = widthMeasureSpec;
        int measureHeight = heightMeasureSpec;

        // Without an exact size the view asks for padding plus stroke width plus diameter; a 20 dp
        // radius and 2 dp stroke at density 2 give 84 px before padding.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            measureWidth = MeasureSpec.makeMeasureSpec(getPaddingLeft() + mProgressWidth + mRadius*2 + getPaddingRight(), MeasureSpec.EXACTLY);
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            measureHeight = MeasureSpec.makeMeasureSpec(getPaddingTop() + mProgressWidth + mRadius*2 + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(measureWidth, measureHeight);
    }

    public void setStatus(int status){
        mStatus = status;
        // Only LoadSuccess and LoadFail start animations; any other value just redraws, and onDraw
        // draws every value other than Loading and LoadSuccess as a failure.
        if(mStatus == LoadSuccess){
            startSuccessAnima();
        }else if(mStatus == LoadFail){
            startFailAnima();
        }
        invalidate();
    }

    public void startFailAnima(){
        lineBottom = 0;
        final ValueAnimator va1 = ValueAnimator.ofFloat(0, mRadius*3/4f);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineTop = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        final ValueAnimator va2 = ValueAnimator.ofFloat(0, mRadius/4f);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineBottom = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet as = new AnimatorSet();
        // The set's duration applies to each child, so the stroke takes 200 ms and the dot's part
        // another 200 ms after it.
        as.play(va2).after(va1);
        as.setDuration(200);
        as.start();
    }
}
