/*
 * Shows one manager application and lets the viewer approve or reject it. The presenter is built
 * in onCreate from the page params and tied to the page lifecycle. Once loading finishes, the
 * fragment asks it for the detail, and the presenter calls setData to fill the text views. The
 * buttons offer the server-provided texts from the loaded detail in a popup and pass the chosen
 * one to the presenter; when the presenter reports a result, the page returns RESULT_OK and
 * closes.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FansHomeData;
import com.youku.planet.manager.presentation.model.FansItem;
import com.youku.planet.manager.presentation.model.PageInfo;
import com.youku.planet.manager.presentation.model.UserStats;
import com.youku.planet.manager.presentation.presenter.ApplyDetailPresenter;
import com.youku.planet.manager.presentation.view.port.IApplyDetailView;
import com.youku.uiframework.StateViewFragment;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One manager application (params id: fandom, applyId). Approve and reject each offer the
 * server's texts; a review returns RESULT_OK.
 */
public class ApplyDetailFragment extends StateViewFragment implements IApplyDetailView, View.OnClickListener {
    private ApplyDetailPresenter mPresenter;
    private View mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing params default to 0.
        mPresenter = new ApplyDetailPresenter(this, getParams().getLong("id", 0), getParams().getLong("applyId", 0));
        registerPageLifecycle(mPresenter);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so setData can find its text views; setData must run only after this view exists.
        mContent = inflater.inflate(R.layout.fandom_apply_detail, container, false);
        mContent.findViewById(R.id.btn_approve).setOnClickListener(this);
        mContent.findViewById(R.id.btn_reject).setOnClickListener(this);
        return mContent;
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // The first load takes the same path as a retry, so the loading state and the request live
        // in one place.
        onRetryRequested();
    }

    @Override
    protected void onRetryRequested() {
        showLoading();
        mPresenter.loadApplyDetail();
    }

    /**
     * The found view is cast, so every id passed in must name a TextView in the layout.
     */
    private void setText(int id, String text) {
        ((TextView) mContent.findViewById(id)).setText(text);
    }

    @Override
    public void setData(FansHomeData data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Both the application info and the applicant stats must be present, since every string
        // below is formatted from their fields.
        PageInfo info = data.getApplyInfo();
        UserStats stats = data.getApplicantStats();
        setText(R.id.apply_group, data.getManagerGroupName());
        setText(R.id.apply_name, getString(R.string.fandom_apply_name, info.getRealName()));
        setText(R.id.apply_contact, getString(R.string.fandom_apply_contact, info.getQq(), info.getMobilePhone(), info.getWeibo()));
        setText(R.id.apply_reason, getString(R.string.fandom_apply_reason, info.getApplyReason()));
        // The stats string takes five numbers in order: sign-in days, posts, replies, mutes and
        // blacklist count.
        setText(R.id.apply_stats, getString(R.string.fandom_apply_stats, stats.getSignInDays(), stats.getPostCount(),
                stats.getReplies(), stats.getShutupCount(), stats.getBlackCount()));
        setText(R.id.apply_time, getString(R.string.fandom_apply_time,
                format.format(data.getApplyAt()), format.format(data.getExpireAt())));
    }

    @Override
    public void onClick(View v) {
        // Any view other than the approve button counts as reject; the flag is final so the
        // anonymous listener can read it.
        final boolean approve = v.getId() == R.id.btn_approve;
        FansHomeData data = mPresenter.getApplyDetail();
        // Clicks before the detail has loaded do nothing, since the popup texts come from it.
        if (data == null) {
            return;
        }
        List<FansItem> texts = approve ? data.getApprovalTexts() : data.getRejectTexts();
        PopupDialog.getInstance(new PopupDialogBuilder()
                .setItems(texts)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(View view, IPopupAdapterData item, int position) {
                        if (approve) {
                            // The selected popup item comes from the FansItem list given to
                            // setItems, so the cast holds.
                            mPresenter.approve((FansItem) item);
                        } else {
                            mPresenter.reject((FansItem) item);
                        }
                    }
                })).showDialog(this);
    }

    @Override
    public void nofityOperateHasResult() {
        // The pending list opens this page for a result and reloads on RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
