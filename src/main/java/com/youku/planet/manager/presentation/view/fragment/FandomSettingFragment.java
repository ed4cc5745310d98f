/*
 * Screen for editing a fandom's help slogan, with a live character count and a save action in the
 * action bar. FandomSettingPresenter drives it: the setting loads once onLoadFinished runs, then
 * the presenter calls back through showLoading, hideLoading, showRetry and renderContent. Save and
 * back both pass the current text to the presenter, which decides whether to show the wait dialog,
 * ask before quitting or close the page. The presenter is created before super.onViewCreated runs,
 * and registerPageLifecycles registers that instance.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.TextPair;
import com.youku.planet.manager.presentation.presenter.FandomSettingPresenter;
import com.youku.planet.manager.presentation.view.port.IFandomSettingView;
import com.youku.planet.manager.util.ConfirmDialogHelper;
import com.youku.uiframework.StateViewWithActionBarFragment;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.waiting.WaitingDialog;

public class FandomSettingFragment extends StateViewWithActionBarFragment implements IFandomSettingView {

    private TextView mTxtCount;

    private FandomSettingPresenter mPresenter;
    private EditText mEdtHelpSlogan;
    private WaitingDialog mSaveWaitingDialog;

    private long getFandomId(){
        // The fandom id comes from the "id" parameter and is 0 when it is absent.
        return getParams().getLong("id",0);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fandom_setting_layout,container, false);
        mTxtCount = (TextView) contentView.findViewById(R.id.text_count);
        mEdtHelpSlogan = (EditText) contentView.findViewById(R.id.edt_help_color);
        mEdtHelpSlogan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the card editor, this counter shows the number of characters typed, not
                // the number remaining.
                mTxtCount.setText(getString(R.string.fandom_setting_slogan_count, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return contentView;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.fandom_setting_title);
        addTextAction(R.id.fandom_action_send_post,R.string.fandom_save);
    }

    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        super.onActionClick(actionId, action);
        if(actionId == R.id.fandom_action_send_post) {
            // Passes the raw text to the presenter; no blank or length check is made here.
            mPresenter.saveSetting(mEdtHelpSlogan.getText().toString());
        }
    }

    @Override
    protected void onRetryRequested() {
        // Switches the state view to loading before reloading, since the failed state would
        // otherwise stay visible until the response arrives.
        showLoading();
        mPresenter.loadSetting(getFandomId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before the super call so that mPresenter is no longer null when the base class
        // continues its view setup.
        mPresenter = new FandomSettingPresenter(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        mPresenter.loadSetting( getFandomId());
        initWaitDialog();
    }

    @Override
    public void onBackPressed() {
        // The presenter chooses between closing the page and showing the quit dialog based on the
        // current text.
        mPresenter.handleBack(mEdtHelpSlogan.getText().toString());
    }

    private void initWaitDialog() {
        mSaveWaitingDialog = new WaitingDialog(R.string.fandom_post_sending_tip);
        // Unlike the card editor's dialog, this one can be cancelled by the user.
        mSaveWaitingDialog.setCancelable(true);
    }

    @Override
    public void registerPageLifecycles() {
        super.registerPageLifecycles();
        registerPageLifecycle(mPresenter);
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public void showLoading() {
        setState(StateView.State.LOADING);
    }

    @Override
    public void hideLoading() {
        setState(StateView.State.SUCCESS);
    }

    @Override
    public void showRetry() {
        setState(StateView.State.FAILED);
    }

    @Override
    public void closePage() {
        super.finish();
    }

    @Override
    public void showQuitDialog() {
        showQuiteDialog();
    }

    private void showQuiteDialog(){
        ConfirmDialogHelper.show(this, false, "", getString(R.string.fandom_setting_giveup_modify), new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                // Confirming discards the edit and closes the page through closePage.
                closePage();
                return true;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return true;
            }
        });
    }

    @Override
    public void renderContent(TextPair pair) {
        // setText also updates the counter through the watcher.
        mEdtHelpSlogan.setText(pair.getSlogan());
    }

    @Override
    public void showWaitDialog() {
        if(mSaveWaitingDialog != null){
            mSaveWaitingDialog.showDialog(getActivity());
        }
    }

    @Override
    public void hideWaitDialog() {
        if(mSaveWaitingDialog != null && mSaveWaitingDialog.isDialogShowing()){
            mSaveWaitingDialog.dismissDialog();
        }
    }

    @Override
    public Context getContext(){
        // Returns the hosting activity as the context, so it is null while the fragment is not
        // attached.
        return getActivity();
    }
}
