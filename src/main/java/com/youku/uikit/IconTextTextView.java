/*
 * A LinearLayout holding two children, an IconTextView for the icon and a plain single-line
 * TextView for the label. init reads the custom IconIconTextView attributes and then
 * android:gravity, and adds both children in the order chosen by layoutOrder. Each child gets
 * margins from makeLayoutParamsWithMargin, and the icon-to-text gap is applied as padding on the
 * text's side facing the icon. The public setters forward to the children. setIconPadding and
 * setMargin work out which child is first from getChildAt, so both depend on init having added
 * exactly these two views.
 */
package com.youku.uikit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

/**
 * Support IconText Layout and Text Layout
 */
public class IconTextTextView extends LinearLayout {
    // Android:gravity
    private static final int[] ATTRS = new int[]{android.R.attr.gravity};

    private IconTextView mIconTextView;
    private TextView mTvTextView;

    public IconTextTextView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    /**
     * layoutOrder 0 puts the text before the icon, and any other value puts the icon first. No
     * attributes are passed, so nothing can override the value.
     */
    public IconTextTextView(Context context, int layoutOrder) {
        super(context);
        init(context, null, 0, layoutOrder);
    }

    public IconTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public IconTextTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    /**
     * defStyleRes reaches only the superclass; init resolves the custom attributes with
     * defStyleAttr alone and layoutOrder 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconTextTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int layoutOrder) {
        mIconTextView = new IconTextView(context);
        mTvTextView = new TextView(context);

        // Default icon size: 14 converted by DimenUtil.toPixels. It also feeds the default gap and
        // the fallback text size.
        int textSize = DimenUtil.toPixels(14);
        int margin = 0;
        int marginVertical = 0;
        // -1 means no icon_padding was given; it is replaced after parsing by a quarter of the
        // icon size.
        int textMargin = -1;
        // 0 means no pure text size was given, so the label falls back to the icon size.
        int textSizeEx = 0;
        ColorStateList iconTextColor = null;
        ColorStateList textColor = null;

        mTvTextView.setGravity(Gravity.CENTER);
        mTvTextView.setMaxLines(1);
        mTvTextView.setEllipsize(TextUtils.TruncateAt.END);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconIconTextView, defStyle, 0);
            // Index of the last attribute present, or -1 when no array was returned, so the loop
            // below does not run.
            int count = typedArray == null ? -1 : typedArray.getIndexCount() - 1;
            int attr;
            for (int i = count; i >= 0; --i) {
                attr = typedArray.getIndex(i);
                if (attr == R.styleable.IconIconTextView_icon_text) {
                    CharSequence it = typedArray.getText(attr);
                    if (it != null) {
                        mIconTextView.setText(it.toString());
                    }
                } else if (attr == R.styleable.IconIconTextView_icon_textSize) {
                    textSize = typedArray.getDimensionPixelSize(attr, textSize);
                    // An explicit icon size is flagged on the icon view as fixed.
                    mIconTextView.setFixedTextSize(true);
                } else if (attr == R.styleable.IconIconTextView_icon_textColor) {
                    iconTextColor = typedArray.getColorStateList(attr);
                } else if (attr == R.styleable.IconIconTextView_icon_bkgText) {
                    String text = typedArray.getText(attr).toString();
                    if (StringUtils.isNotBlank(text)) {
                        mIconTextView.setBkgText(text);
                    }
                } else if (attr == R.styleable.IconIconTextView_icon_bkgTextColor) {
                    int color = typedArray.getColorStateList(attr).getDefaultColor();
                    mIconTextView.setBkgTextColor(color);
                } else if (attr == R.styleable.IconIconTextView_icon_order) {
                    // An icon_order attribute overrides the layoutOrder constructor argument.
                    layoutOrder = typedArray.getInt(attr, layoutOrder);
                } else if (attr == R.styleable.IconIconTextView_icon_padding) {
                    textMargin = typedArray.getDimensionPixelSize(attr, textMargin);
                } else if (attr == R.styleable.IconIconTextView_icon_pureText) {
                    CharSequence pureText = typedArray.getText(attr);
                    if (pureText != null) {
                        mTvTextView.setText(pureText);
                    }
                } else if (attr == R.styleable.IconIconTextView_icon_pureTextColor) {
                    textColor = typedArray.getColorStateList(attr);
                } else if (attr == R.styleable.IconIconTextView_icon_pureTextSize) {
                    textSizeEx = typedArray.getDimensionPixelSize(attr, textSizeEx);
                } else if (attr == R.styleable.IconIconTextView_icon_marginHorizontal) {
                    margin = typedArray.getDimensionPixelSize(attr, margin);
                } else if (attr == R.styleable.IconIconTextView_icon_marginVertical) {
                    marginVertical = typedArray.getDimensionPixelSize(attr, marginVertical);
                } else if (attr == R.styleable.IconIconTextView_icon_textStyle) {
                    int textStyle = typedArray.getInt(attr, 0);
                    try {
                        // A style of 0 leaves the label's typeface unchanged. Only the label is
                        // styled, never the icon.
                        if (textStyle != 0) {
                            mTvTextView.setTypeface(null, textStyle);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        int gravity = Gravity.CENTER;
        if (attrs != null) {
            // android:gravity is read in a separate lookup because it is not in the custom
            // styleable. Without it, the children are centred.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            if (typedArray != null) {
                gravity = typedArray.getInt(0, Gravity.CENTER);
                typedArray.recycle();
            }
        }
        setGravity(gravity);

        // LinearLayout has already read android:orientation in its constructor, so the margin and
        // padding sides below follow the XML orientation. They are not recomputed if the
        // orientation changes later.
        final int orientation = getOrientation();
        // Without an explicit padding, the gap between icon and text is a quarter of the icon size
        if (textMargin < 0) {
            // Example: an icon size of 56 px with no icon_padding gives 56 >> 2 = 14 px between
            // icon and text.
            textMargin = textSize >> 2;
        }

        // Text first: the gap is padding on the text's trailing edge, right when horizontal and
        // bottom when vertical, next to the icon.
        if (layoutOrder == 0) {
            this.addView(mTvTextView, makeLayoutParamsWithMargin(margin, marginVertical, orientation, true));
            this.addView(mIconTextView, makeLayoutParamsWithMargin(margin, marginVertical, orientation, false));
            if (orientation == HORIZONTAL) {
                mTvTextView.setPadding(0, 0, textMargin, 0);
            } else {
                mTvTextView.setPadding(0, 0, 0, textMargin);
            }
        } else {
            // Icon first: the gap moves to the text's leading edge, left or top.
            this.addView(mIconTextView, makeLayoutParamsWithMargin(margin, marginVertical, orientation, true));
            this.addView(mTvTextView, makeLayoutParamsWithMargin(margin, marginVertical, orientation, false));
            if (orientation == HORIZONTAL) {
                mTvTextView.setPadding(textMargin, 0, 0, 0);
            } else {
                mTvTextView.setPadding(0, textMargin, 0, 0);
            }
        }
        // With no icon colour given, the icon is magenta, and the label without its own colour
        // copies the icon colour.
        ColorStateList iconColor = iconTextColor != null ? iconTextColor : ColorStateList.valueOf(Color.MAGENTA);
        mIconTextView.setTextColor(iconColor);
        mIconTextView.setTextSize(textSize);
        // The label size is set in raw pixels, matching the pixel values read from the attributes.
        mTvTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeEx > 0 ? textSizeEx : textSize);
        mTvTextView.setTextColor(textColor != null ? textColor : iconColor);
    }

    /**
     * Gives each child the given margins, except on the edge the two children share along the
     * orientation axis. Example: horizontal, margin 8, vertical 4. The first child gets left 8,
     * right 0, top and bottom 4. The second gets left 0, right 8. The children touch, and only the
     * text padding separates them.
     */
    private LinearLayout.LayoutParams makeLayoutParamsWithMargin(int horizontalMargin, int verticalMargin, int orientation, boolean isFirst) {
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.leftMargin = ((orientation == HORIZONTAL && (isFirst == false)) ? 0 : horizontalMargin);
        params.rightMargin = ((orientation == HORIZONTAL && isFirst) ? 0 : horizontalMargin);
        params.topMargin = ((orientation == VERTICAL && (isFirst == false)) ? 0 : verticalMargin);
        params.bottomMargin = ((orientation == VERTICAL && isFirst) ? 0 : verticalMargin);
        return params;
    }

    /**
     * The child views are returned directly, so changes made through them bypass this class's
     * setters.
     */
    public IconTextView getIconTextView() {
        return mIconTextView;
    }

    public TextView getTextView() {
        return mTvTextView;
    }

    public void setIconAndText(int idIconText, int idText) {
        setIconText(idIconText);
        setText(idText);
    }

    public void setIconAndText(int icon, String text) {
        setIconText(icon);
        setText(text);
    }

    /**
     * Reapplies the gap on whichever side of the text faces the icon. Child order is found from
     * getChildAt(0), and the text's other padding is reset to 0.
     */
    public void setIconPadding(int padding) {
        if (getChildAt(0) == mTvTextView) {
            if (getOrientation() == HORIZONTAL) {
                mTvTextView.setPadding(0, 0, padding, 0);
            } else {
                mTvTextView.setPadding(0, 0, 0, padding);
            }
        } else {
            if (getOrientation() == HORIZONTAL) {
                mTvTextView.setPadding(padding, 0, 0, 0);
            } else {
                mTvTextView.setPadding(0, padding, 0, 0);
            }
        }
    }

    public void setIconText(int icon) {
        mIconTextView.setText(icon);
    }

    public void setIconTextColor(int color) {
        mIconTextView.setTextColor(color);
    }

    public void setIconVisibility(int visibility) {
        mIconTextView.setVisibility(visibility);
    }

    /**
     * Rebuilds both children's layout params for the current orientation. Index 0 is treated as
     * first, whichever view it is.
     */
    public void setMargin(int horizontalMargin, int verticalMargin) {
        int orientation = getOrientation();
        getChildAt(0).setLayoutParams(makeLayoutParamsWithMargin(horizontalMargin, verticalMargin, orientation, true));
        getChildAt(1).setLayoutParams(makeLayoutParamsWithMargin(horizontalMargin, verticalMargin, orientation, false));
    }

    public void setText(int id) {
        mTvTextView.setText(id);
    }

    public void setText(CharSequence text) {
        mTvTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTvTextView.setTextColor(color);
    }

    /**
     * The label receives size through TextView.setTextSize(float), which uses scaled pixels. The
     * icon receives the same number converted by DimenUtil.toPixels.
     */
    public void setTextSize(int size) {
        mTvTextView.setTextSize(size);
        mIconTextView.setTextSize(DimenUtil.toPixels(size));
    }

}
