/*
 * Builds the whole bar in code: a RelativeLayout holding a left and a right horizontal
 * LinearLayout of actions, plus a title TextView centred over the full width. Each add method
 * creates a TextView through newActionView and wraps it in an Action carrying its id. It then
 * places the action on a side and binds a click handler that reports the id and the action to the
 * one listener.
 */
package com.youku.uiframework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's action bar: actions on the left (back first), a centred title, actions on the right.
 * Each action has the id it was added with; a click reports that id and the action.
 */
public class ActionBarLayout extends RelativeLayout {
    /**
     * Ids the bar gives its back and menu actions; a click reports only the id, so caller ids
     * should differ from these.
     */
    public static final int ACTION_BACK = -1;
    public static final int ACTION_MENU = -2;

    public interface OnActionClickListener {
        void onActionClick(int actionId, Action action);
    }

    /**
     * One action view of the bar.
     */
    public static class Action {
        private final int mId;
        private final TextView mView;

        /**
         * Package-private, so actions are made only through the bar's add methods.
         */
        Action(int id, TextView view) {
            mId = id;
            mView = view;
        }

        public int getId() {
            return mId;
        }

        public View getView() {
            return mView;
        }

        /**
         * A disabled view gets no clicks and, by default, takes the light grey of newActionView's
         * colours.
         */
        public void setEnabled(boolean enabled) {
            mView.setEnabled(enabled);
        }

        public boolean isEnabled() {
            return mView.isEnabled();
        }

        public void setVisible(boolean visible) {
            // GONE rather than INVISIBLE, so the side closes up and the neighbouring actions
            // shift.
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setAlpha(float alpha) {
            mView.setAlpha(alpha);
        }

        public void setTextColor(int color) {
            mView.setTextColor(color);
        }

        public void setTextColor(ColorStateList colors) {
            mView.setTextColor(colors);
        }

        public void setColor(ColorStateList colors) {
            mView.setTextColor(colors);
        }

        /**
         * Replaces the shown text with the string resource, e.g. an icon-font glyph.
         */
        public void setIconText(int glyphResId) {
            mView.setText(glyphResId);
        }
    }

    /**
     * An action shown as a word.
     */
    public static class TextAction extends Action {
        TextAction(int id, TextView view) {
            super(id, view);
        }
    }

    /**
     * The "more" action; it answers clicks only while its menu is enabled.
     */
    public static class ActionMenu extends Action {
        ActionMenu(int id, TextView view) {
            super(id, view);
        }

        public void setMenuEnabled(boolean enabled) {
            // Disabling the view is what keeps clicks from reaching the listener.
            setEnabled(enabled);
        }
    }

    private LinearLayout mLeftActions;
    private LinearLayout mRightActions;
    private TextView mTitleView;
    private OnActionClickListener mListener;

    public ActionBarLayout(Context context) {
        this(context, null);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);
        // A background from XML or a style is kept; otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (attrs == null) {
            // Only when built in code; an inflated bar gets its params from the layout.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        }
        setMinimumHeight(dp(48));

        mLeftActions = new LinearLayout(context);
        mLeftActions.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftActions, left);

        mRightActions = new LinearLayout(context);
        mRightActions.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightActions, right);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Capped at 220dp, ending with an ellipsis when the title is longer.
        mTitleView.setMaxWidth(dp(220));
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not between the sides, so its position does not depend on what
        // the sides hold. Added last, it is drawn above them where they overlap.
        title.addRule(CENTER_IN_PARENT);
        addView(mTitleView, title);
    }

    private int dp(int value) {
        // The float is truncated, e.g. 48dp at density 1.5 gives 72 pixels and 8dp at density
        // 2.625 gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public TextAction addTextAction(int id, CharSequence text) {
        TextAction action = new TextAction(id, newActionView(text));
        // Appended, so each new right action sits to the right of the earlier ones.
        add(mRightActions, action);
        return action;
    }

    public TextAction addLeftTextAction(int id, CharSequence text) {
        TextAction action = new TextAction(id, newActionView(text));
        // Appended after any earlier left actions, back included.
        add(mLeftActions, action);
        return action;
    }

    /**
     * An action shown as an icon-font glyph.
     */
    public Action addIconTextAction(int id, CharSequence glyph) {
        return addTextAction(id, glyph);
    }

    public Action addBackAction(CharSequence text) {
        Action action = new Action(ACTION_BACK, newActionView(text));
        // Index 0 keeps back leftmost even if left actions were added first; each call adds
        // another back view.
        mLeftActions.addView(action.getView(), 0);
        bind(action);
        return action;
    }

    public ActionMenu addMenuAction(CharSequence text) {
        ActionMenu action = new ActionMenu(ACTION_MENU, newActionView(text));
        add(mRightActions, action);
        return action;
    }

    private void add(LinearLayout side, Action action) {
        side.addView(action.getView());
        bind(action);
    }

    private void bind(final Action action) {
        action.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after actions are
                // added; without one, clicks are ignored.
                if (mListener != null) {
                    mListener.onActionClick(action.getId(), action);
                }
            }
        });
    }

    private TextView newActionView(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The first state set, not enabled, gives light grey; the empty set matches every other
        // state and gives the rgb colour.
        view.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.LTGRAY, Color.rgb(0x1a, 0x73, 0xe8)}));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
