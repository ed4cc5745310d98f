/*
 * Card editor screen where the user picks an image, writes up to MAX_LENGTH characters of text and
 * can pin the card to a chosen day before publishing it through SignInCardPresenter. The presenter
 * holds the date type and effective time, and the fragment reads them back to lay out the date
 * row. A non-zero "id" parameter means an existing card: loadSignInRange is expected to call
 * updateView, while a new card goes through loadDateCards and getDateCardsFinish. The host
 * CardEditActivity receives submit-button state from this fragment and calls onSumbmit and
 * onBackPressed; the presenter reports the outcome through sendSuccess or sendFail.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.domain.model.CardInfo;
import com.youku.planet.manager.presentation.presenter.SignInCardPresenter;
import com.youku.planet.manager.presentation.view.activity.CardEditActivity;
import com.youku.planet.manager.presentation.view.port.ICardView;
import com.youku.planet.manager.presentation.widget.datepicker.UltimateDatePickerView;
import com.youku.uiframework.StateViewFragment;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.IconTextView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.image.transformations.CropTransformation;
import com.youku.uikit.image.transformations.RoundedCornersTransformation;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CardEditFragment extends StateViewFragment implements View.OnClickListener, ICardView {

    /**
     * Character budget shown by the counter, which displays MAX_LENGTH minus the current text
     * length.
     */
    private static final int MAX_LENGTH = 30;
    private NetworkImageView mImgView;
    private View mAddImgView;
    private View mAddImageView2;
    private IconTextView mChooseDate;
    private View mTopBg,mLine;
    private TextView mInputCountTxt;
    private TextView mDateTxt;
    private View mTopContent, mDashLine;
    private EditText mInputEdit;
    private View mInputDefaultView;
    private View mInputLayout;
    /**
     * Local path of the chosen image; blank until the picker returns. Submit needs both this and
     * non-blank text.
     */
    private String mImagePath;
    private View mBottomView;
    private NetworkImageView mLayImgView;
    private SignInCardPresenter mCardEditPresenter;
    private WaitingDialog mWaitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids default to 0 when absent; an "id" of 0 is what onLoadFinished treats as
        // creating a new card.
        mCardEditPresenter = new SignInCardPresenter(this, getParams().getLong("fandomId", 0),getParams().getLong("id",0));
        registerPageLifecycle(mCardEditPresenter);
    }

    @Override
    protected void registerPageLifecycles(){
        super.registerPageLifecycles();
        registerPageLifecycle(mCardEditPresenter);
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manager_fandom_fragment_card_create, container, false);
        mLine = view.findViewById(R.id.divider_line_bottom);
        mBottomView = view.findViewById(R.id.date_info_layout);
        mTopBg = view.findViewById(R.id.image_layer_bg);
        mTopContent = view.findViewById(R.id.card_create_edit);
        mDashLine = view.findViewById(R.id.dash_image_devider);
        mInputDefaultView = view.findViewById(R.id.layout_default);
        mInputLayout = view.findViewById(R.id.input_layout);
        mInputEdit = (EditText) view.findViewById(R.id.input_edit);
        mAddImgView = view.findViewById(R.id.add_image);
        mAddImageView2 = view.findViewById(R.id.add_image2);
        mChooseDate = (IconTextView) view.findViewById(R.id.choose_state);
        mImgView = (NetworkImageView) view.findViewById(R.id.image_select);
        mLayImgView = (NetworkImageView) view.findViewById(R.id.image_layer);
        mDateTxt = (TextView) view.findViewById(R.id.date_txt);
        mInputCountTxt = (TextView) view.findViewById(R.id.input_count);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideInputMethod();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Listeners and the waiting dialog are set up only once loading has finished, so nothing
        // can be clicked or submitted before the views are bound.
        mAddImgView.setOnClickListener(this);
        mAddImageView2.setOnClickListener(this);
        mInputDefaultView.setOnClickListener(this);
        mChooseDate.setOnClickListener(this);
        mBottomView.setOnClickListener(this);
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count, e.g. 12 typed characters leaves 30 - 12 = 18.
                mInputCountTxt.setText(getString(R.string.fandom_topic_create_remain_count, MAX_LENGTH - s.length()));
                // Checked on every edit so the host's submit button follows both the text and the
                // image.
                refreshSubmitBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mWaitingDialog = new WaitingDialog(R.string.fandom_topic_sending_tip);
        mWaitingDialog.setCancelable(false);
        // Chooses the load path: 0 loads the date cards for a new card, any other id loads the
        // sign-in range for an existing card.
        if(getParams().getLong("id",0) == 0){
            mCardEditPresenter.loadDateCards();
        } else {
            mCardEditPresenter.loadSignInRange();
        }
    }

    @Override
    protected void onRetryRequested() {
        // Retry always reloads through loadSignInRange, whichever path the first load took.
        mCardEditPresenter.loadSignInRange();
    }

    /**
     *  刷新提交按钮状态
     */
    private void refreshSubmitBtnState() {
        // The host must be a CardEditActivity, since the activity is cast to it here.
        // Whitespace-only text counts as blank, so it keeps submit disabled.
        if (StringUtils.isNotBlank(mInputEdit.getText().toString()) && StringUtils.isNotBlank(mImagePath)) {
            ((CardEditActivity) getActivity()).setSubmitEnabled(true);
        } else {
            ((CardEditActivity) getActivity()).setSubmitEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAddImgView || v == mAddImageView2) {
            // The picker result comes back through onActivityResult.
            SignInCardPresenter.openImagePicker(this);
        } else if (v == mChooseDate) {
            // Toggles the date type between 0 and 1. Switching to 1 seeds effectiveTime with the
            // current time so a date shows at once; switching back resets effectiveTime to 0.
            if (mCardEditPresenter.getDateType() == 0) {
                mCardEditPresenter.setDateType(1);
                mCardEditPresenter.setEffectiveTime(new Date().getTime());
            } else {
                mCardEditPresenter.setDateType(0);
                mCardEditPresenter.setEffectiveTime(0l);
            }
            dealChooseDate();
        } else if (v == mBottomView) {
            // The picker is bounded by the presenter's start and end dates and opens on the
            // effective date. checkValid rejects dates the presenter reports as not selectable.
            UltimateDatePickerView.create(mCardEditPresenter.getStartDate(),mCardEditPresenter.getEffectiveDate(),mCardEditPresenter.getEndDate(),new UltimateDatePickerView.OnTimePickedListener() {

                @Override
                public boolean checkValid(Date time) {
                    if(!mCardEditPresenter.isDateSelectable(time.getTime())){
                        // Shows a toast when the presenter rejects the day; the return value below
                        // decides whether the pick is accepted.
                        ToastHelper.show("当日已被抢占");
                    }
                    return mCardEditPresenter.isDateSelectable(time.getTime());
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onTimePicked(Date time) {
                    // For type 1 the picked day, in milliseconds, is stored as the effectiveTime.
                    mCardEditPresenter.setEffectiveTime(time.getTime());
                    // Only the label is updated here; the date row's visibility stays as
                    // dealChooseDate last set it.
                    setDate(time.getTime());
                }
            }).show(getFragmentManager(), UltimateDatePickerView.class.getSimpleName());
        } else if (v == mInputDefaultView) {
            dealInput();
        }
    }

    /**
     * Swaps the placeholder for the real input field, focuses it and opens the keyboard. Colors
     * are then refreshed so the text reads correctly over an image if one is set.
     */
    private void dealInput() {
        mInputDefaultView.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        mInputEdit.requestFocus();
        showInputMethod(mInputEdit);
        changeEditColor();
    }

    /**
     * 处理日期选择相关布局
     */
    private void dealChooseDate() {
        // The date row and its divider are visible only for date type 1.
        mBottomView.setVisibility(mCardEditPresenter.getDateType() == 1 ? View.VISIBLE : View.GONE);
        mLine.setVisibility(mCardEditPresenter.getDateType() == 1 ? View.VISIBLE : View.GONE);
        // For type 0 effectiveTime is 0, which formats as the epoch day in the device time zone.
        setDate(mCardEditPresenter.getEffectiveTime());
        mChooseDate.setText(mCardEditPresenter.getDateType() == 1 ? R.string.icon_quanju_xuanzhong : R.string.icon_quanju_xuanquan);
        mChooseDate.setTextColor(getResources().getColor(mCardEditPresenter.getDateType() == 1 ? R.color.ykp_c10 : R.color.fandom_card_choose1));
    }

    private void setDate(long time) {
        // Formats as four-digit year, two-digit month and two-digit day separated by slashes, in
        // the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(time);
        mDateTxt.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker request code 4104 with a successful result is handled; a cancelled pick
        // leaves the current image in place.
        if (requestCode == 4104 && resultCode == Activity.RESULT_OK) {
            List<String> from = intent.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(from)) {
                // Only the first returned path is used; an empty result list changes nothing.
                mImagePath = from.get(0);
                setImageView();
            }
        }
    }

    /**
     *  设置图片
     */
    private void setImageView() {
        // Clears the empty-state background and dashed divider, and shows the second add button so
        // the image can be replaced.
        mTopContent.setBackgroundDrawable(null);
        mDashLine.setVisibility(View.GONE);
        refreshSubmitBtnState();
        changeEditColor();
        mAddImgView.setVisibility(View.GONE);
        mImgView.setVisibility(View.VISIBLE);
        mLayImgView.setVisibility(View.VISIBLE);
        mTopBg.setVisibility(View.VISIBLE);
        mAddImageView2.setVisibility(View.VISIBLE);
        // The same image is loaded twice: the layered view gets a crop with rounded bottom
        // corners, and the main view gets rounded top corners.
        com.bumptech.glide.Glide.with(getActivity()).load(mImagePath).bitmapTransform(new CropTransformation(getActivity()),
                new RoundedCornersTransformation(getActivity(), 3, 0, RoundedCornersTransformation.CornerType.BOTTOM)).into(mLayImgView);

        com.bumptech.glide.Glide.with(getActivity()).load(mImagePath).bitmapTransform(new RoundedCornersTransformation(getActivity(), 3, 0, RoundedCornersTransformation.CornerType.TOP)).into(mImgView);
    }

    /**
     *  修改编辑颜色
     */
    private void changeEditColor() {
        // Text turns white over an image. The else branch resets only the edit field to black; the
        // placeholder tips keep whatever color they already have.
        if (StringUtils.isNotBlank(mImagePath)) {
            ((TextView) mInputDefaultView.findViewById(R.id.card_tips)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) mInputDefaultView.findViewById(R.id.card_tips1)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) mInputDefaultView.findViewById(R.id.card_tips2)).setTextColor(getResources().getColor(R.color.white));
            ((IconTextView) mInputDefaultView.findViewById(R.id.add_content)).setTextColor(getResources().getColor(R.color.white));
            mInputEdit.setTextColor(getResources().getColor(R.color.white));
        } else {
            mInputEdit.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Called by the host. The date is checked again with the current effectiveTime because the
     * picker check may be stale. mWaitingDialog must already exist, so this expects onLoadFinished to
     * have run.
     */
    public void onSumbmit() {
        hideInputMethod();
        if(!mCardEditPresenter.isDateSelectable(mCardEditPresenter.getEffectiveTime())){
            ToastHelper.show("当日已被抢占");
            return;
        }
        mWaitingDialog.showDialog(getActivity());
        // The result arrives asynchronously through sendSuccess or sendFail, which close the
        // non-cancelable waiting dialog.
        mCardEditPresenter.publishCard(mImagePath, mInputEdit.getText().toString());
    }

    @Override
    public void sendSuccess() {
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            // Dismisses only when the dialog is showing, then closes the page.
            mWaitingDialog.dismissDialog();
        }
        finish();
    }

    @Override
    public void sendFail() {
        if (mWaitingDialog != null) {
            // The page stays open with the user's input intact, so submit can be tried again.
            mWaitingDialog.dismissDialog();
        }
    }

    public void onBackPressed() {
        hideInputMethod();
        // Asks for confirmation only if there is unsaved text or an image; an empty form closes at
        // once.
        if (StringUtils.isNotBlank(mInputEdit.getText().toString()) || StringUtils.isNotBlank(mImagePath)) {
            ChoiceDialog.newInstance(ChoiceConfig.create(
                    R.string.fandom_topic_exit,
                    R.string.sign_card_exit_tips,
                    true, R.string.fandom_confirm_ok,
                    true, R.string.fandom_confirm_cancel,
                    new ChoiceConfig.ButtonCallback() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            // Confirming the dialog discards the draft and closes the page.
                            CardEditFragment.this.finish();
                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return true;
                        }
                    }))
                    .showDialog(this);
        } else {
            super.finish();
        }
    }

    @Override
    public String getSpmB() {
        return "8280017";
    }

    @Override
    public String getAliPage() {
        return "Page_XQ_CommunityTool_Signsetting_Create";
    }

    @Override
    public void getDateCardsFinish() {
        // The new-card load path only switches the state view to content; the form starts empty.
        setState(StateView.State.SUCCESS);
    }

    /**
     * Order matters: effectiveTime and dateType are set before dealChooseDate, and mImagePath
     * before setImageView, so the layout reflects the loaded card. setText fires the watcher, which
     * updates the count and submit state, before dealInput reveals the field.
     */
    @Override
    public void updateView(CardInfo cardInfo) {
        setState(StateView.State.SUCCESS);
        this.mImagePath = cardInfo.picUrl;
        mCardEditPresenter.setEffectiveTime(cardInfo.effectiveTime);
        mCardEditPresenter.setDateType(cardInfo.dateType);
        dealChooseDate();
        setImageView();
        mInputEdit.setText(cardInfo.content);
        dealInput();
    }

    @Override
    public void getCardinfoFail() {
        // The failed state offers retry, which leads to onRetryRequested.
        setState(StateView.State.FAILED);
    }
}
