/*
 * Builds the post tags row as a horizontal LinearLayout holding one TextView per tab, and colors
 * the selected tag differently.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.PostListTabVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.uiframework.nuwa.NuwaBinder;

/**
 * The post tags row; a tap on a tag goes to the list's action listener with the tag under
 * R.id.tag_view_holder.
 */
public class NuwaActorPostTagsView extends NuwaBinder<PostListTabsVO> {
    /**
     * The listener is stored until binding, because tag views are created in onBindView, not in
     * onCreateView. Tags bound before a listener is set get none.
     */
    private View.OnClickListener mListener;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostListTabsVO data) {
        LinearLayout row = (LinearLayout) convertView;
        // Rows are recycled, so the old tag views are dropped before the current tabs are added.
        row.removeAllViews();
        for (PostListTabVO tab : data.tabs) {
            TextView tag = new TextView(row.getContext());
            // Every tag gets the same id. The tabs are told apart by the PostListTabVO stored
            // under tag_view_holder.
            tag.setId(R.id.tv_actor_post_tag);
            tag.setPadding(24, 24, 24, 24);
            tag.setText(tab.tabName);
            // A tab is highlighted when its tagId equals selectedTagId. ActorPresenter sets that
            // value to max(mTagId, 0), so when no tag is chosen (-1) the tab with id 0 is
            // highlighted.
            tag.setTextColor(row.getResources().getColor(
                    tab.tagId == data.selectedTagId ? R.color.fandom_tag_selected : R.color.ykp_c1));
            tag.setTag(R.id.tag_view_holder, tab);
            tag.setOnClickListener(mListener);
            row.addView(tag);
        }
    }
}
