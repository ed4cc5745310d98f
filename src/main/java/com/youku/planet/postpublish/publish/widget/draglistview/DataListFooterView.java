/*
 * A list footer built around one centered TextView that switches between a spinning loading
 * indicator and plain status text. The show methods make the text visible and either start an
 * endlessly repeating animator on a shared RotateDrawable or cancel it and strip the drawable,
 * while hide and window detachment cancel it so it stops running. The weex methods split loading
 * into two steps: weexResetInitState puts the drawable left of the loading text, then
 * weexShowLoadingAnim starts the spin.
 */
package com.youku.planet.postpublish.publish.widget.draglistview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.utils.DimenUtil;

public class DataListFooterView extends FrameLayout {

    /**
     * The only child view; the text, color and size setters below forward straight to it.
     */
    private TextView mTextView;

    public DataListFooterView(Context context) {
        this(context, null);
    }

    public DataListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DataListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initViews(context);
    }

    private ObjectAnimator mObjectAnimator;
    private RotateDrawable mDrawable;

    /**
     * Only cancels the animator; the text-mode methods clear the compound drawables themselves.
     */
    private void clearRefreshDrawable() {
        mObjectAnimator.cancel();
    }

    private void initViews(Context context) {
        mTextView = new TextView(context);
        mTextView.setPadding(0,(int)getResources().getDimension(R.dimen.footer_padding),0,(int)getResources().getDimension(R.dimen.footer_padding));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mTextView, params);
        setTextColor(getResources().getColor(R.color.ykp_c1));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ykp_f3));
        mDrawable = (RotateDrawable) context.getResources().getDrawable(R.drawable.xml_footer_refresh);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        mTextView.setGravity(Gravity.CENTER);
        // Starts hidden, so nothing shows until one of the show methods or weexResetInitState
        // runs.
        mTextView.setVisibility(View.GONE);
        // Animating level from 0 to 10000, the drawable's full level range, sweeps it through one
        // rotation per 1000 ms cycle, repeating until cancelled.
        mObjectAnimator = ObjectAnimator.ofInt(mDrawable, "level", 0, 10000);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 按 30 度一格跳动旋转
        mObjectAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Truncates progress down to a multiple of 1/12, so the level holds still between
                // jumps: v = 0.5 gives 360*0.5/30 = 6, then 6*30/360 = 0.5, while v = 0.04 gives
                // 14.4/30 = 0.48, truncated to 0, so the level stays 0.
                return (int)(360 * v / 30) * 30 / 360f;
            }
        });
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void hide() {
        mTextView.setVisibility(View.GONE);
        clearRefreshDrawable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is cancelled here to stop it once the view leaves
        // the window.
        clearRefreshDrawable();
    }

    public final void setText(int resid) {
        mTextView.setText(resid);
    }

    public final void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        mTextView.setTextColor(colors);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        mTextView.setTextSize(unit, size);
    }

    public void showLastPageText(CharSequence text) {
        mTextView.setVisibility(View.VISIBLE);
        clearRefreshDrawable();
        setText(text);
        // Removes the spinner that showLoadingAnim or weexResetInitState attached.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void showLoadFailText() {
        mTextView.setVisibility(View.VISIBLE);
        clearRefreshDrawable();
        setText(R.string.load_comment_fail);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void showLoadFailText(int resId) {
        mTextView.setVisibility(View.VISIBLE);
        clearRefreshDrawable();
        setText(resId);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void showLoadingAnim() {
        mTextView.setVisibility(View.VISIBLE);
        setText(R.string.loading);
        // The spinner sits above the text here; weexResetInitState places it to the left instead.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, mDrawable, null, null);
        mObjectAnimator.start();
    }

    public void weexClearRefreshDrawable() {
        mObjectAnimator.cancel();
    }

    public void weexResetInitState() {
        mTextView.setVisibility(View.VISIBLE);
        setText(R.string.loading);
        mTextView.setCompoundDrawablePadding(DimenUtil.dp2px(4));
        mTextView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
    }

    public void weexShowLoadingAnim() {
        // Only starts the spin; weexResetInitState must run first, or the drawable is not attached
        // to the text and the text may still be hidden.
        mObjectAnimator.start();
    }

}
