/*
 * List header that shows a post's fandom. It is inflated against the list without being attached,
 * starts GONE, and is filled by bindData, which also keeps the data for getData. The static bind
 * fills icon, name and counts into any view with the same ids, and FandomInfoView reuses it.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.uikit.image.NetworkImageView;

/**
 * The fandom a post belongs to, above the post: icon, name and counts; tapping it opens the
 * fandom. Hidden until bound.
 */
public class FandomInfoHeader {
    private final View mView;
    private FandomInfoVO mData;

    public FandomInfoHeader(Context context, ListView listView, int layoutId, int type) {
        mView = LayoutInflater.from(context).inflate(layoutId, listView, false);
        // bindData does not make the header visible; it stays GONE until something outside this
        // class shows it.
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public Object getData() {
        return mData;
    }

    public void setClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.ll_post_fans).setOnClickListener(listener);
    }

    public void bindData(FandomInfoVO data) {
        mData = data;
        bind(mView, data);
    }

    /**
     * Static, so FandomInfoView can fill its row with the same code. The count string takes
     * fansCount and then postCount as its two format arguments.
     */
    static void bind(View view, FandomInfoVO data) {
        ((NetworkImageView) view.findViewById(R.id.niv_fandom_icon)).setUrl(data.iconUrl);
        ((TextView) view.findViewById(R.id.tv_fandom_name)).setText(data.name);
        ((TextView) view.findViewById(R.id.tv_fandom_count)).setText(view.getContext()
                .getString(R.string.post_detail_fandom_count, data.fansCount, data.postCount));
    }
}
