/*
 * Builds a configurable dialog fragment from a ChoiceConfig: an optional title, one of several
 * message-area styles (plain text, text plus checkbox, text plus list, list only, text input, or a
 * caller-supplied view), and zero, one or two buttons. newInstance or setConfig stores the config
 * and cancelability; onCreate applies the dialog style and width; onCreateView inflates the base
 * layout, then configTitle, the message-style branch and configButton run in that order. The
 * message and button branches inflate ViewStubs, detach the inflated views and re-add them into
 * the message or button container. The public getters and setters read the view fields filled in
 * by onCreateView, so before the view exists they return false or null, or only store a flag.
 */
package com.youku.uikit.dialog.choice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.uikit.IconTextView;
import com.youku.uikit.R;
import com.youku.uikit.adapter.BaseHolderView;
import com.youku.uikit.adapter.BaseHolderViewAdapter;
import com.youku.uikit.adapter.IAdapterData;
import com.youku.uikit.dialog.base.UIDialogFragment;
import com.youku.utils.android.KeyboardUtils;
import com.youku.utils.android.ViewUtils;
import com.youku.utils.AppContextHolder;

/**
 * 提供常用通用的dialog组件。
 */
public class ChoiceDialog extends UIDialogFragment {
    // [start] 组件
    private ViewGroup mCdRootLayout; // 根 layout
    /**
     * The title, message and button containers are looked up once in onCreateView; later config
     * steps hide them or replace their children.
     */
    private ViewGroup mCdTitleLayout; // 标题 layout
    private ViewGroup mCdMessageLayout; // 内容 layout
    private ViewGroup mCdButtonLayout; // 按钮 layout

    /**
     * Found only when the title is visible; otherwise this stays null.
     */
    private TextView mCdTitlePrimary; // 标题主文本框
    private TextView mCdTitleSecondary; // 标题次文本框

    private TextView mCdMessageDesc; // 内容说明文本框
    /**
     * Checkable icon view whose glyph and color are swapped on each check change; isMessageChecked
     * reads its state.
     */
    private IconTextView mCdMessageCheckButton; // checkbox组件
    private TextView mCdMessageCheckDesc; // checkbox说明文本框
    /**
     * Set only in the two list styles; its height is computed from the item count in
     * configMessageMultiList.
     */
    private ListView mCdMessageMultiListView; // 列表组件
    private EditText mCdMessageInput; // 输入框组件
    /**
     * Clears the input when tapped; updateInputLimitDelete and updateMessageInputMode control
     * whether it shows.
     */
    private View mCdMessageInputDelete; // 输入框删除按钮
    private TextView mCdMessageInputLimit; // 输入框剩余字数说明

    /**
     * In single-button mode this one view is used for whichever button is visible, including the
     * negative action.
     */
    private TextView mCdButtonPositive; // 确定按钮
    private TextView mCdButtonNegative; // 取消按钮

    private View mCdTitleDivider; // 标题分隔线
    private View mCdButtonDivider; // 按钮分隔线
    // [end]

    // [start] stub 组件
    // stub 层级：最外层
    private View mCdStubButtonSingle; // 单按钮
    /**
     * Each stub field first holds the ViewStub and is then replaced by the view that inflate()
     * returns.
     */
    private View mCdStubButtonCouple; // 双按钮

    // stub 层级：内容区最外层
    private View mCdStubMessageDesc; // 仅说明
    /**
     * Inflated only for MESSAGE_STYLE_INPUT.
     */
    private View mCdStubMessageInput; // 输入框
    private View mCdStubMessageMultiList; // 多个item

    // stub 层级：内容区第二层
    private View mCdStubMessageCheckDesc; // 说明 + checkbox
    /**
     * Found inside the inflated checkbox stub, but nothing else in this class reads it.
     */
    private View mLayoutMessageCheck; // 说明 + checkbox
    // [end]

    // [start] 其他
    ChoiceConfig mConfig; // 配置

    /**
     * Returned from onCreateView and used as the search root for every stub and view lookup.
     */
    private View mRootView; // ChoiceDialog根view

    // 按钮是否可用的标志
    private boolean mButtonPositiveEnable = true;
    /**
     * These flags keep the requested enabled state so that a setter called before onCreateView
     * still takes effect when configButton creates the buttons; both default to enabled.
     */
    private boolean mButtonNegativeEnable = true;

    // 输入框删除是否可用的标志（是否是单行）
    private boolean mCdMessageInputDeleteEnable = false;
    // [end]

    /**
     * 通过自定义config构建dialog
     * 
     * @param config 自定义config
     * @return
     */
    public static ChoiceDialog newInstance(ChoiceConfig config) {
        // Uses the no-argument constructor and sets the config afterwards.
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setConfig(config);
        return dialog;
    }

    /**
     * 设置自定义config
     * 
     * @param config 自定义config
     */
    public void setConfig(ChoiceConfig config) {
        // Replacing the config after the view is built does not rebuild the UI, because every view
        // is configured only in onCreateView.
        mConfig = config;
        // A null config leaves the dialog cancelable; otherwise the config's cancelable flag
        // decides whether back presses and outside taps close it.
        setCancelable(config == null || config.cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a config, the dismiss is requested here, and onCreateView then returns no view
        // because of its own null check.
        if (mConfig == null) {
            Log.e("ChoiceDialog", "mConfig is null, dismiss dialog!");
            dismiss();
        }
        // setStyle must run before the dialog is created, so it belongs in onCreate rather than
        // onCreateDialog or onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.choiceDialog);
        // The dialog width is fixed from a dimension resource, no matter what the content
        // measures.
        setDialogSpecifyWidthPixels(getResources().getDimensionPixelSize(R.dimen.choice_dialog_default_width));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    // 创建ChoiceDialog的UI内容
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guards every later mConfig access in this method and in the config helpers it calls.
        if (mConfig == null) {
            return null;
        }
        // 公共部分
        mRootView = inflater.inflate(R.layout.uikit_choice_dialog, null, false);

        // 根 layout
        mCdRootLayout = ViewUtils.findView(mRootView, R.id.choice_dialog_root_layout);
        // 标题 layout
        mCdTitleLayout = ViewUtils.findView(mRootView, R.id.choice_dialog_title_layout);
        // 内容 layout
        mCdMessageLayout = ViewUtils.findView(mRootView, R.id.choice_dialog_message_layout);
        // 按钮 layout
        mCdButtonLayout = ViewUtils.findView(mRootView, R.id.choice_dialog_button_layout);

        // 标题分隔线
        mCdTitleDivider = ViewUtils.findView(mRootView, R.id.choice_dialog_title_divider);
        // 按钮分隔线
        mCdButtonDivider = ViewUtils.findView(mRootView, R.id.choice_dialog_button_divider);
        // The title divider follows the config flag, while the button divider starts hidden and no
        // code path in this class shows it.
        if (mConfig.titleDividerVisible) {
            mCdTitleDivider.setVisibility(View.VISIBLE);
        } else {
            mCdTitleDivider.setVisibility(View.GONE);
        }
        mCdButtonDivider.setVisibility(View.GONE);

        // config标题
        configTitle();

        // 内容页
        if (mConfig.customMessageView != null) { // 自定义内容，以自定义为准
            // A supplied custom view wins over messageStyle. It is removed from any current parent
            // first, because a view that still has a parent cannot be added to another container.
            // Any exception is swallowed, so a failure leaves the message area as it was.
            try {
                ViewGroup parent = (ViewGroup) mConfig.customMessageView.getParent();
                if (parent != null) {
                    parent.removeView(mConfig.customMessageView);
                }
                // Clears the default children and padding so that the custom view fills the
                // message area edge to edge.
                mCdMessageLayout.removeAllViews();
                mCdMessageLayout.setPadding(0, 0, 0, 0);
                mCdMessageLayout.addView(mConfig.customMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }
        } else {
            // MESSAGE_STYLE_CUSTOM keeps the layout's default message content untouched, while
            // NONE and any unmatched style hide the whole message area.
            if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_CUSTOM) {
                // 自定义样式不做处理
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_NONE) {
                mCdMessageLayout.setVisibility(View.GONE);
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC) {
                // ViewStub.inflate() swaps the stub for the inflated view in the stub's parent and
                // returns that view; the view is then moved into the message layout.
                mCdStubMessageDesc = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_desc);
                mCdStubMessageDesc = ((ViewStub) mCdStubMessageDesc).inflate();
                try {
                    ViewGroup parent = (ViewGroup) mCdStubMessageDesc.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageDesc);
                    }
                    mCdMessageLayout.removeAllViews();
                    // With no title, the text gets equal top and bottom padding from the no-title
                    // dimension; with a title, the layout's default padding stays.
                    if (!mConfig.titleVisible) {
                        mCdMessageLayout.setPadding(0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom), 0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom));
                    }
                    mCdMessageLayout.addView(mCdStubMessageDesc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                }
                // The description view is looked up inside the inflated view, not the root, so it
                // is found even after the move.
                mCdMessageDesc = ViewUtils.findView(mCdStubMessageDesc, R.id.choice_dialog_message_desc);
                configMessageDesc();
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC_CHECK) {
                // Both stubs are inflated and detached before the message layout is cleared, so
                // removeAllViews cannot drop either of them.
                mCdStubMessageDesc = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_desc);
                mCdStubMessageDesc = ((ViewStub) mCdStubMessageDesc).inflate();
                mCdStubMessageCheckDesc = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_check_desc);
                mCdStubMessageCheckDesc = ((ViewStub) mCdStubMessageCheckDesc).inflate();
                try {
                    ViewGroup parent = (ViewGroup) mCdStubMessageDesc.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageDesc);
                    }
                    parent = (ViewGroup) mCdStubMessageCheckDesc.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageCheckDesc);
                    }
                    mCdMessageLayout.removeAllViews();
                    if (!mConfig.titleVisible) {
                        mCdMessageLayout.setPadding(0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom), 0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom));
                    }
                    // Adding in this order puts the description above the checkbox row.
                    mCdMessageLayout.addView(mCdStubMessageDesc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mCdMessageLayout.addView(mCdStubMessageCheckDesc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The cast relies on mCdMessageLayout being a LinearLayout, because addView
                    // gave the child that container's layout params; the top margin spaces the
                    // checkbox row from the text.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCdStubMessageCheckDesc.getLayoutParams();
                    layoutParams.topMargin = AppContextHolder.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.choice_dialog_message_cell_vertical_gap);
                    mCdStubMessageCheckDesc.setLayoutParams(layoutParams);
                } catch (Exception e) {
                }
                mCdMessageDesc = ViewUtils.findView(mCdStubMessageDesc, R.id.choice_dialog_message_desc);
                mLayoutMessageCheck = ViewUtils.findView(mCdStubMessageCheckDesc, R.id.layout_dialog_message_check);
                mCdMessageCheckButton = ViewUtils.findView(mCdStubMessageCheckDesc, R.id.choice_dialog_message_check_button);
                mCdMessageCheckDesc = ViewUtils.findView(mCdStubMessageCheckDesc, R.id.choice_dialog_message_check_desc);
                configMessageDesc();
                configMessageCheckDesc();
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC_MULTI) {
                // Same inflate, detach and re-add sequence as the checkbox style, with the list
                // stub in place of the checkbox row.
                mCdStubMessageDesc = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_desc);
                mCdStubMessageDesc = ((ViewStub) mCdStubMessageDesc).inflate();
                mCdStubMessageMultiList = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_multi_list);
                mCdStubMessageMultiList = ((ViewStub) mCdStubMessageMultiList).inflate();
                try {
                    ViewGroup parent = (ViewGroup) mCdStubMessageDesc.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageDesc);
                    }
                    parent = (ViewGroup) mCdStubMessageMultiList.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageMultiList);
                    }
                    mCdMessageLayout.removeAllViews();
                    // Unlike the other text styles, this sets only top padding when there is no
                    // title and resets padding to zero when there is one, so the list reaches the
                    // bottom edge.
                    if (!mConfig.titleVisible) {
                        mCdMessageLayout.setPadding(0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom), 0, 0);
                    } else {
                        mCdMessageLayout.setPadding(0, 0, 0, 0);
                    }
                    mCdMessageLayout.addView(mCdStubMessageDesc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mCdMessageLayout.addView(mCdStubMessageMultiList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCdStubMessageMultiList.getLayoutParams();
                    layoutParams.topMargin = AppContextHolder.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.choice_dialog_message_cell_vertical_gap);
                    mCdStubMessageMultiList.setLayoutParams(layoutParams);
                    // Keeps the button divider hidden whenever a list is shown.
                    mCdButtonDivider.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                mCdMessageDesc = ViewUtils.findView(mCdStubMessageDesc, R.id.choice_dialog_message_desc);
                mCdMessageMultiListView = ViewUtils.findView(mCdStubMessageMultiList, R.id.choice_dialog_message_multi_list);
                configMessageDesc();
                configMessageMultiList();
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_MULTI) {
                // A list-only message uses zero padding and has no description view.
                mCdStubMessageMultiList = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_multi_list);
                mCdStubMessageMultiList = ((ViewStub) mCdStubMessageMultiList).inflate();
                try {
                    ViewGroup parent = (ViewGroup) mCdStubMessageMultiList.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageMultiList);
                    }
                    mCdMessageLayout.removeAllViews();
                    // Zero padding is set here whether or not the title is visible.
                    mCdMessageLayout.setPadding(0, 0, 0, 0);
                    mCdMessageLayout.addView(mCdStubMessageMultiList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mCdButtonDivider.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                mCdMessageMultiListView = ViewUtils.findView(mCdStubMessageMultiList, R.id.choice_dialog_message_multi_list);
                configMessageMultiList();
            } else if (mConfig.messageStyle == ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_INPUT) {
                // The input stub holds the edit field, the delete button and the limit label, and
                // all three are looked up after the move.
                mCdStubMessageInput = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_message_input);
                mCdStubMessageInput = ((ViewStub) mCdStubMessageInput).inflate();
                try {
                    ViewGroup parent = (ViewGroup) mCdStubMessageInput.getParent();
                    if (parent != null) {
                        parent.removeView(mCdStubMessageInput);
                    }
                    mCdMessageLayout.removeAllViews();
                    if (!mConfig.titleVisible) {
                        mCdMessageLayout.setPadding(0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom), 0, AppContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom));
                    }
                    mCdMessageLayout.addView(mCdStubMessageInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                }
                mCdMessageInput = ViewUtils.findView(mCdStubMessageInput, R.id.choice_dialog_message_input);
                mCdMessageInputDelete = ViewUtils.findView(mCdStubMessageInput, R.id.choice_dialog_message_input_delete);
                mCdMessageInputLimit = ViewUtils.findView(mCdStubMessageInput, R.id.choice_dialog_message_input_limit);
                // The keyboard request comes before configMessageInput, which gives the field
                // focus and places the cursor.
                KeyboardUtils.showSoftInput(AppContextHolder.getContext(), mCdMessageInput);
                // Sets the text, hint, line mode and listeners, and decides whether the delete
                // button is in use.
                configMessageInput();
            } else {
                mCdMessageLayout.setVisibility(View.GONE);
            }
        }

        // 按钮
        configButton();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // mCdMessageInput is non-null only for the input style, so the keyboard is hidden only
        // when an input field was built.
        if (mCdMessageInput != null) {
            KeyboardUtils.hideSoftInput(AppContextHolder.getContext(), mCdMessageInput);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * config标题
     */
    private void configTitle() {
        // A hidden title hides the whole title layout and skips every lookup, so both title fields
        // stay null.
        if (!mConfig.titleVisible) {
            mCdTitleLayout.setVisibility(View.GONE);
            return;
        }
        // Both title views are looked up from the root layout, because the title is not
        // stub-based.
        mCdTitlePrimary = ViewUtils.findView(mRootView, R.id.choice_dialog_title_primary);
        mCdTitleSecondary = ViewUtils.findView(mRootView, R.id.choice_dialog_title_secondary);
        if (mCdTitlePrimary != null) {
            if (mConfig.titleVisible) {
                mCdTitlePrimary.setVisibility(View.VISIBLE);
                mCdTitlePrimary.setGravity(mConfig.titlePrimaryGravity);
                // default ""
                mCdTitlePrimary.setText(mConfig.titlePrimary != null ? mConfig.titlePrimary : "");
                // Line rule also used for the description and checkbox text: zero or less wraps
                // freely, 1 is single-line with a trailing ellipsis, and a larger value, such as
                // 3, wraps up to 3 lines and then ends with an ellipsis.
                if (mConfig.titlePrimaryMaxLines <= 0) {// 自动换行
                    mCdTitlePrimary.setSingleLine(false);
                } else if (mConfig.titlePrimaryMaxLines == 1) {// 单行
                    mCdTitlePrimary.setSingleLine(true);
                    mCdTitlePrimary.setEllipsize(TextUtils.TruncateAt.END);
                } else {// 多行，设置maxLines
                    mCdTitlePrimary.setSingleLine(false);
                    mCdTitlePrimary.setEllipsize(TextUtils.TruncateAt.END);
                    mCdTitlePrimary.setMaxLines(mConfig.titlePrimaryMaxLines);
                }
                // Registering a click listener makes the title clickable, so taps on it are
                // handled here instead of reaching the views behind it.
                mCdTitlePrimary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                mCdTitlePrimary.setVisibility(View.GONE);
            }
        }
        // The secondary title is always hidden, whatever the config holds.
        if (mCdTitleSecondary != null) {
            // 直接隐藏
            mCdTitleSecondary.setVisibility(View.GONE);
        }
    }

    /**
     * config按钮
     */
    private void configButton() {
        // 两个按钮都显示
        if (mConfig.positiveButtonVisible && mConfig.negativeButtonVisible) {
            // Two visible buttons use the couple stub, which holds separate positive and negative
            // views.
            mCdStubButtonCouple = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_button_couple);
            mCdStubButtonCouple = ((ViewStub) mCdStubButtonCouple).inflate();
            // 调整到父布局
            try {
                // The inflated button row is moved into the button layout and replaces its default
                // children; exceptions are swallowed, as in the message branches.
                ViewGroup parent = (ViewGroup) mCdStubButtonCouple.getParent();
                if (parent != null) {
                    parent.removeView(mCdStubButtonCouple);
                }
                mCdButtonLayout.removeAllViews();
                mCdButtonLayout.addView(mCdStubButtonCouple, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }

            // positive & negative
            mCdButtonPositive = ViewUtils.findView(mCdStubButtonCouple, R.id.choice_dialog_button_positive);
            mCdButtonNegative = ViewUtils.findView(mCdStubButtonCouple, R.id.choice_dialog_button_negative);
            // Applies any enabled state set through the public setters before the view existed.
            mCdButtonPositive.setEnabled(mButtonPositiveEnable);
            mCdButtonNegative.setEnabled(mButtonNegativeEnable);

            // positive 默认文案
            mCdButtonPositive.setText(mConfig.positiveButtonText != null ? mConfig.positiveButtonText : AppContextHolder.getContext().getString(R.string.choice_dialog_positive_button));
            // negative 默认文案
            mCdButtonNegative.setText(mConfig.negativeButtonText != null ? mConfig.negativeButtonText : AppContextHolder.getContext().getString(R.string.choice_dialog_negative_button));

            // The config listener's return value decides the outcome: true dismisses the dialog,
            // false keeps it open. With no listener, every click dismisses.
            mCdButtonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss starts as true, so a null buttonClickListener still closes the
                    // dialog.
                    boolean dismiss = true;
                    if (mConfig.buttonClickListener != null) {
                        dismiss = mConfig.buttonClickListener.onPositiveButtonClick();
                    }
                    if (dismiss) {
                        dismissDialog();
                    }
                }
            });
            mCdButtonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean dismiss = true;
                    if (mConfig.buttonClickListener != null) {
                        dismiss = mConfig.buttonClickListener.onNegativeButtonClick();
                    }
                    if (dismiss) {
                        dismissDialog();
                    }
                }
            });
        } else if (mConfig.positiveButtonVisible || mConfig.negativeButtonVisible) { // 只有一个按钮显示
            // With exactly one visible button, the single stub is used and its only view, found by
            // the positive id, carries whichever action is configured.
            mCdStubButtonSingle = ViewUtils.findView(mRootView, R.id.choice_dialog_stub_button_single);
            mCdStubButtonSingle = ((ViewStub) mCdStubButtonSingle).inflate();
            // 调整到父布局
            try {
                ViewGroup parent = (ViewGroup) mCdStubButtonSingle.getParent();
                if (parent != null) {
                    parent.removeView(mCdStubButtonSingle);
                }
                mCdButtonLayout.removeAllViews();
                mCdButtonLayout.addView(mCdStubButtonSingle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }

            // button
            mCdButtonPositive = ViewUtils.findView(mCdStubButtonSingle, R.id.choice_dialog_button_positive);

            // 只有一个按钮显示
            if (mConfig.positiveButtonVisible) {
                // default text confirm
                mCdButtonPositive.setText(mConfig.positiveButtonText != null ? mConfig.positiveButtonText : AppContextHolder.getContext().getString(R.string.choice_dialog_positive_button));
                // Only the positive case applies mButtonPositiveEnable here; mCdButtonNegative
                // stays null in single-button mode.
                mCdButtonPositive.setEnabled(mButtonPositiveEnable);
                mCdButtonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean dismiss = true;
                        if (mConfig.buttonClickListener != null) {
                            dismiss = mConfig.buttonClickListener.onPositiveButtonClick();
                        }
                        if (dismiss) {
                            dismissDialog();
                        }
                    }
                });
            } else if (mConfig.negativeButtonVisible) {
                // default text cancel
                mCdButtonPositive.setText(mConfig.negativeButtonText != null ? mConfig.negativeButtonText : AppContextHolder.getContext().getString(R.string.choice_dialog_negative_button));
                // The shared view shows the negative text, or the default cancel string, and calls
                // onNegativeButtonClick, with the same dismiss rule as the two-button case.
                mCdButtonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean dismiss = true;
                        if (mConfig.buttonClickListener != null) {
                            dismiss = mConfig.buttonClickListener.onNegativeButtonClick();
                        }
                        if (dismiss) {
                            dismissDialog();
                        }
                    }
                });
            }
        } else { // 按钮都隐藏，所以按钮区域也隐藏
            // With neither button visible, the whole button area is hidden and both button fields
            // stay null, so the enable getters return false.
            mCdButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * config说明文本
     */
    private void configMessageDesc() {
        // Null unless one of the three text styles ran, so this helper does nothing for the
        // list-only and input styles.
        if (mCdMessageDesc != null) {
            mCdMessageDesc.setVisibility(View.VISIBLE);
            mCdMessageDesc.setGravity(mConfig.messageDescGravity);
            // default ""
            mCdMessageDesc.setText(mConfig.messageDesc != null ? mConfig.messageDesc : "");
            // Example: messageDescMaxLines of 0 wraps without limit; 1 shows one line ending in an
            // ellipsis; 4 shows at most four lines.
            if (mConfig.messageDescMaxLines <= 0) {// 自动换行
                mCdMessageDesc.setSingleLine(false);
            } else if (mConfig.messageDescMaxLines == 1) {// 单行
                mCdMessageDesc.setSingleLine(true);
                mCdMessageDesc.setEllipsize(TextUtils.TruncateAt.END);
            } else {// 多行，设置maxLines
                mCdMessageDesc.setSingleLine(false);
                mCdMessageDesc.setEllipsize(TextUtils.TruncateAt.END);
                mCdMessageDesc.setMaxLines(mConfig.messageDescMaxLines);
            }
            // The listener makes the description clickable, so taps on it stay on this view.
            mCdMessageDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * config说明文本+checkbox
     */
    private void configMessageCheckDesc() {
        // The checkbox starts unchecked, with the unchecked glyph and color, and
        // setCheckable(true) lets taps toggle it.
        if (mCdMessageCheckButton != null) {
            mCdMessageCheckButton.setVisibility(View.VISIBLE);
            // 初始为未选中
            mCdMessageCheckButton.setText(R.string.icon_quanju_xuanquan);
            mCdMessageCheckButton.setTextColor(getResources().getColor(R.color.ykp_c5));
            mCdMessageCheckButton.setCheckable(true);
            // On every change the glyph and color switch together: checked uses the selected icon
            // with one color, unchecked goes back to the outline icon and the starting color.
            mCdMessageCheckButton.setOnCheckedChangeListener(new IconTextView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(IconTextView buttonView, boolean isChecked, boolean firstCheck) {
                    mCdMessageCheckButton.setText(isChecked ? R.string.icon_quanju_xuanzhong : R.string.icon_quanju_xuanquan);
                    mCdMessageCheckButton.setTextColor(getResources().getColor(isChecked ? R.color.ykp_c10 : R.color.ykp_c5));
                }
            });
        }
        // The checkbox label follows the same null-to-empty and max-line rules as the description.
        if (mCdMessageCheckDesc != null) {
            mCdMessageCheckDesc.setVisibility(View.VISIBLE);
            mCdMessageCheckDesc.setGravity(mConfig.messageCheckDescGravity);
            // default ""
            mCdMessageCheckDesc.setText(mConfig.messageCheckDesc != null ? mConfig.messageCheckDesc : "");
            if (mConfig.messageCheckDescMaxLines <= 0) {// 自动换行
                mCdMessageCheckDesc.setSingleLine(false);
            } else if (mConfig.messageCheckDescMaxLines == 1) {// 单行
                mCdMessageCheckDesc.setSingleLine(true);
                mCdMessageCheckDesc.setEllipsize(TextUtils.TruncateAt.END);
            } else {// 多行，设置maxLines
                mCdMessageCheckDesc.setSingleLine(false);
                mCdMessageCheckDesc.setEllipsize(TextUtils.TruncateAt.END);
                mCdMessageCheckDesc.setMaxLines(mConfig.messageCheckDescMaxLines);
            }
            mCdMessageCheckDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 设置取消按钮是否可用
     */
    public void setButtonNegativeEnable(boolean buttonNegativeEnable) {
        // The flag is stored first, so a call made before onCreateView is applied later by
        // configButton; after creation it also updates the live view.
        mButtonNegativeEnable = buttonNegativeEnable;
        if (mCdButtonNegative != null) {
            mCdButtonNegative.setEnabled(mButtonNegativeEnable);
        }
    }

    /**
     * 获取取消按钮是否可用
     * 
     * @return
     */
    public boolean isButtonNegativeEnable() {
        // Reads the view rather than the flag, so this returns false before the view exists or
        // when no separate negative button was built.
        return mCdButtonNegative != null ? mCdButtonNegative.isEnabled() : false;
    }

    /**
     * 设置确定按钮是否可用
     */
    public void setButtonPositiveEnable(boolean buttonPositiveEnable) {
        // The flag is stored first, so a call made before onCreateView is applied later by
        // configButton.
        mButtonPositiveEnable = buttonPositiveEnable;
        if (mCdButtonPositive != null) {
            mCdButtonPositive.setEnabled(mButtonPositiveEnable);
        }
    }

    /**
     * 获取确定按钮是否可用
     * 
     * @return
     */
    public boolean isButtonPositiveEnable() {
        // Returns false until onCreateView has built a button, or when no button is visible.
        return mCdButtonPositive != null ? mCdButtonPositive.isEnabled() : false;
    }

    /**
     * 获取checkbox是否选中
     * 
     * @return
     */
    public boolean isMessageChecked() {
        // False when the dialog has no checkbox style or has not built its view yet.
        return mCdMessageCheckButton != null ? mCdMessageCheckButton.isChecked() : false;
    }

    /**
     * config列表
     */
    private void configMessageMultiList() {
        // Items come from mConfig.multiItems, and each row is rendered by MultiItemHolderView
        // through the holder adapter.
        if (mCdMessageMultiListView != null) {
            mCdMessageMultiListView.setVisibility(View.VISIBLE);
            // The holder callback attaches a per-item click callback to every row as the adapter
            // binds it.
            BaseHolderViewAdapter adapter = new BaseHolderViewAdapter(AppContextHolder.getContext(), mConfig.multiItems, MultiItemHolderView.class);
            adapter.setHolderViewCallback(new BaseHolderViewAdapter.HolderViewCallback() {
                @Override
                public void onHolderViewInvalidate(BaseHolderView holderView, int position) {
                    // 监听每个item的点击
                    if (holderView != null) {
                        ((MultiItemHolderView) holderView).setCallback(new MultiItemHolderView.Callback() {
                            @Override
                            public void onMultiItemClick(IAdapterData itemData, int position) {
                            }
                        });
                    }
                }
            });
            mCdMessageMultiListView.setAdapter(adapter);

            // 自定义高度
            float multiItemSize = mConfig.multiItemMaxVisibleCount;
            // The visible-row count is limited both by the config and by the real number of items.
            int size = adapter.getCount();
            // Clamps the configured count to the range 1 to 6, so 0 becomes 1, 9 becomes 6 and a
            // fractional 2.5 stays 2.5.
            multiItemSize = multiItemSize > 6 ? 6 : (multiItemSize < 1 ? 1 : multiItemSize);
            // Example: a configured 4 with only 2 items gives 2 rows; with 0 items the height
            // becomes 0.
            multiItemSize = Math.min(multiItemSize, size);

            ViewGroup.LayoutParams lp = mCdMessageMultiListView.getLayoutParams();
            // The height is the row count times the item-height dimension, for example 2.5 rows ×
            // 48 px = 120 px, cast to int; more rows than that scroll inside the list.
            lp.height = (int) (multiItemSize * AppContextHolder.getContext().getResources()
            .getDimensionPixelSize(R.dimen.choice_dialog_message_multi_item_height));
            mCdMessageMultiListView.setLayoutParams(lp);
        }
    }

    /**
     * config输入框
     */
    private void configMessageInput() {
        // Null unless the input style ran; the text and hint fall back to empty strings when the
        // config leaves them null.
        if (mCdMessageInput != null) {
            mCdMessageInput.setVisibility(View.VISIBLE);
            mCdMessageInput.setGravity(mConfig.messageInputGravity);
            // default ""
            mCdMessageInput.setText(mConfig.messageInput != null ? mConfig.messageInput : "");
            // hint
            mCdMessageInput.setHint(mConfig.messageInputHint != null ? mConfig.messageInputHint : "");

            // The field takes focus so the soft keyboard requested in onCreateView has a target.
            mCdMessageInput.requestFocus();
            mCdMessageInput.requestFocusFromTouch();

            // Placing the cursor is posted to the view's message queue so that it runs after the
            // current setup finishes, putting it at the end of the preset text, for example index
            // 5 for a five-character value.
            mCdMessageInput.post(new Runnable() {
                @Override
                public void run() {
                    int length = mCdMessageInput.getText() != null ? mCdMessageInput.getText().length() : 0;
                    mCdMessageInput.setSelection(length);
                }
            });
            // Only the single-line mode (maxLines == 1) turns on the delete button; wrapping and
            // multi-line modes turn it off and add a right margin in updateMessageInputMode.
            if (mConfig.messageInputMaxLines <= 0) {// 自动换行
                mCdMessageInput.setSingleLine(false);
                updateMessageInputMode(false);
            } else if (mConfig.messageInputMaxLines == 1) {// 单行
                mCdMessageInput.setSingleLine(true);
                mCdMessageInput.setEllipsize(TextUtils.TruncateAt.END);
                updateMessageInputMode(true);
            } else {// 多行时设置maxLines
                // A value above 1, such as 3, caps the field at that many lines.
                mCdMessageInput.setMaxLines(mConfig.messageInputMaxLines);
                updateMessageInputMode(false);
            }
            // 设置监听
            mCdMessageInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Clearing the text fires the TextWatcher below, which hides the delete button again.
            mCdMessageInputDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCdMessageInput.setText("");
                }
            });
            // After each edit, the limit label and the delete button's visibility are refreshed.
            mCdMessageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateInputLimit();
                    updateInputLimitDelete();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // 剩余字符限制
        if (mCdMessageInputLimit != null) {
            // The limit label is always hidden. The delete button's first visibility is set here,
            // after updateMessageInputMode has chosen the mode, because the watcher runs only on
            // later edits.
            mCdMessageInputLimit.setVisibility(View.GONE);
            updateInputLimitDelete();
        }
    }

    /**
     * Called after every edit but does nothing, so the limit label keeps the state set above.
     */
    private void updateInputLimit() {
        // 暂不处理字数限制
    }

    /**
     * 更新删除按钮可视状态
     */
    private void updateInputLimitDelete() {
        // Acts only in single-line mode; in multi-line mode updateMessageInputMode has already
        // hidden the button and left it hidden.
        if (mCdMessageInputDeleteEnable && mCdMessageInput != null && mCdMessageInputDelete != null) {
            Editable editable = mCdMessageInput.getText();
            int length = editable != null ? editable.length() : 0;
            // An empty field makes the button INVISIBLE rather than GONE, so it keeps its layout
            // space and the field width does not change as text appears.
            if (length <= 0) {
                mCdMessageInputDelete.setVisibility(View.INVISIBLE);
            } else {
                mCdMessageInputDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置输入框state
     * 
     * @param singleLine true单行，false多行（没有删除按钮）
     */
    private void updateMessageInputMode(boolean singleLine) {
        // The mode is kept in mCdMessageInputDeleteEnable, which updateInputLimitDelete checks on
        // each edit.
        if (singleLine) {// 单行
            mCdMessageInputDeleteEnable = true;
        } else { // 多行
            mCdMessageInputDeleteEnable = false;
            // The cast relies on the input sitting in a RelativeLayout; the right margin fills the
            // space where the removed delete button would be.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCdMessageInput.getLayoutParams();
            params.rightMargin = AppContextHolder.getContext().getResources()
            .getDimensionPixelSize(R.dimen.choice_dialog_message_input_edit_margin_horizontal);
            mCdMessageInput.setLayoutParams(params);
            mCdMessageInputDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 提供获取输入框内容的方法
     * 
     * @return
     */
    public String getMessageInputText() {
        // Returns null when no input field was built, for example for other message styles or
        // before onCreateView; an empty field returns an empty string.
        String text = null;
        if (mCdMessageInput != null) {
            Editable editable = mCdMessageInput.getText();
            if (editable != null) {
                text = editable.toString();
            }
        }
        return text;
    }
}
