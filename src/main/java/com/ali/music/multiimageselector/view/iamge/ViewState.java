/*
 * Keeps snapshots of a view's size, translation, scale, rotation and alpha as tags on the view
 * itself, one snapshot per resource-id key. captureState records the live values into the keyed
 * snapshot, and applyState writes a stored snapshot back. animateTo builds a 300 ms animator that
 * blends the live values toward a stored snapshot. Because snapshots live in view tags, a snapshot
 * that is captured and then edited is the same object that applyState later reads.
 */
package com.ali.music.multiimageselector.view.iamge;

import android.animation.ValueAnimator;
import android.view.View;

import com.ali.music.multiimageselector.R;

public final class ViewState {
    public static final int stateDefault = R.id.state_default;
    static final int stateOrigin = R.id.state_origin;
    static final int stateTemp = R.id.state_temp;
    static final int stateCurrent = R.id.state_current;
    static final int stateTouchDown = R.id.state_touch_down;
    static final int stateTouchScaleRotate = R.id.state_touch_scale_rotate;
    static final int stateTouchDrag = R.id.state_touch_drag;

    /**
     * Wraps the animator built by animateTo; the field is null when there was no view or no target
     * state.
     */
    static final class AnimatorHolder {
        ValueAnimator animator;

        AnimatorHolder(ValueAnimator animator) {
            this.animator = animator;
        }
    }

    int width;

    int height;

    float translationX;
    float translationY;
    float scaleX;
    float scaleY;
    float rotation;
    float alpha;

    /**
     * Tag key this snapshot is stored under; getState and applyState look it up by this key.
     */
    public int key;

    private ViewState(int key) {
        this.key = key;
    }

    /**
     * The animator is built but not started here, so the caller must start it.
     */
    static AnimatorHolder animateTo(final View view, int key) {
        if (view == null) {
            return new AnimatorHolder(null);
        }

        final ViewState current = captureState(view, stateCurrent);
        // A view not yet laid out reports 0x0, so the origin snapshot's size is used as the start
        // size, giving the size blend a real starting point.
        if (current.width == 0 && current.height == 0) {
            ViewState originState = getState(view, stateOrigin);
            if (originState != null) {
                current.width = originState.width;
                current.height = originState.height;
            }
        }

        final ViewState target = getState(view, key);
        if (target == null) {
            return new AnimatorHolder(null);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();

                view.setTranslationX(current.translationX + (target.translationX - current.translationX) * v);
                view.setTranslationY(current.translationY + (target.translationY - current.translationY) * v);
                view.setScaleX(current.scaleX + (target.scaleX - current.scaleX) * v);
                view.setScaleY(current.scaleY + (target.scaleY - current.scaleY) * v);
                // Rotation is blended linearly, then reduced with % 360, which keeps the sign of a
                // negative result.
                view.setRotation((current.rotation + (target.rotation - current.rotation) * v) % 360f);
                view.setAlpha(current.alpha + (target.alpha - current.alpha) * v);

                // Size is blended only when both width and height change and the target has a
                // nonzero size; otherwise the layout params are left alone.
                if (current.width != target.width && current.height != target.height
                        && target.width != 0 && target.height != 0) {
                    view.getLayoutParams().width = (int) (current.width + (target.width - current.width) * v);
                    view.getLayoutParams().height = (int) (current.height + (target.height - current.height) * v);
                    view.requestLayout();
                }
            }
        });

        return new AnimatorHolder(animator);
    }

    public static ViewState captureState(final View view, int key) {
        if (view == null) {
            return null;
        }

        // Reuses an existing snapshot for the key, or creates one and stores it as a tag, then
        // overwrites every field with the view's current values.
        ViewState state = getState(view, key);
        if (state == null) {
            state = new ViewState(key);
            view.setTag(key, state);
        }

        state.width = view.getWidth();
        state.height = view.getHeight();
        state.translationX = view.getTranslationX();
        state.translationY = view.getTranslationY();
        state.scaleX = view.getScaleX();
        state.scaleY = view.getScaleY();
        state.rotation = view.getRotation();
        state.alpha = view.getAlpha();

        return state;
    }

    /**
     * Builds a fresh snapshot under the given key without storing it as a tag on any view.
     */
    static ViewState copyState(ViewState origin, int key) {
        ViewState state = new ViewState(key);

        state.width = origin.width;
        state.height = origin.height;
        state.translationX = origin.translationX;
        state.translationY = origin.translationY;
        state.scaleX = origin.scaleX;
        state.scaleY = origin.scaleY;
        state.rotation = origin.rotation;
        state.alpha = origin.alpha;

        return state;
    }

    public static void applyState(final View view, int key) {
        ViewState state = getState(view, key);
        if (state == null) {
            return;
        }

        view.setTranslationX(state.translationX);
        view.setTranslationY(state.translationY);
        view.setScaleX(state.scaleX);
        view.setScaleY(state.scaleY);
        view.setRotation(state.rotation);
        view.setAlpha(state.alpha);
        // Layout params are changed and a layout requested only when the stored size differs,
        // which avoids a relayout on every call.
        if (view.getLayoutParams().width != state.width || view.getLayoutParams().height != state.height) {
            view.getLayoutParams().width = state.width;
            view.getLayoutParams().height = state.height;
            view.requestLayout();
        }
    }

    /**
     * Returns null for a null view or when no tag is stored under the key.
     */
    static ViewState getState(final View view, int key) {
        if (view == null) {
            return null;
        }

        return view.getTag(key) == null ? null : (ViewState) view.getTag(key);
    }
}
