/*
 * ListView adapter for a post page: its rows are AdapterItems drawn by holders from an
 * ItemViewMapper. getView creates a holder for each new row view, caches it on the view's tag and
 * remembers it. Because of that, the page's onResume, onPause and onDestroy reach every holder
 * created so far. insertFirstReplyData and cleanInsertData add, and later remove, replies written
 * on this page without touching the rest of the list.
 */
package com.youku.planet.postpublish.postdetail.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.publish.widget.draglistview.PagingListAdapter;
import com.youku.uiframework.nuwa.BaseItemHolder;
import com.youku.uiframework.nuwa.ItemViewMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a post page: each row is shown by the item view its class is registered for. Rows
 * follow the page's lifecycle; replies the viewer just wrote can be put first and taken out again.
 */
public class NuwaPageListAdapter extends PagingListAdapter<AdapterItem> {
    private final Context mContext;
    private final ItemViewMapper mMapper;
    /**
     * Every holder made by getView, kept until onDestroy so lifecycle calls can be passed on. It
     * grows with the number of row views created, not with the number of rows.
     */
    private final List<BaseItemHolder> mHolders = new ArrayList<>();
    /**
     * Replies added through insertFirstReplyData, tracked so cleanInsertData can remove them.
     */
    private final List<PostReplyModel> mInserted = new ArrayList<>();
    private View.OnClickListener mClickListener;

    public NuwaPageListAdapter(Context context, ItemViewMapper mapper) {
        mContext = context;
        mMapper = mapper;
        mDataList = new ArrayList<>();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return mMapper.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMapper.getViewType(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when a reply is inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a holder tag is dropped and a fresh view and holder are made, as
        // if convertView were null.
        BaseItemHolder holder = convertView == null ? null : (BaseItemHolder) convertView.getTag(R.id.tag_view_holder);
        View view = convertView;
        if (holder == null) {
            holder = mMapper.createHolder(getItemViewType(position), mContext);
            view = holder.onCreateView(null, parent, LayoutInflater.from(mContext));
            view.setTag(R.id.tag_view_holder, holder);
            // The click listener is captured when the holder is made, so a later
            // setOnClickListener call reaches only holders created after it.
            holder.setOnClickListener(mClickListener);
            mHolders.add(holder);
        }
        holder.onBindView(position, view, parent, getItem(position));
        return view;
    }

    /**
     * Puts a new reply first in the full reply list, right below the sort row (at the end when
     * there is none); returns its position.
     */
    public int insertFirstReplyData(PostReplyModel reply) {
        // The default is the end of the list. With rows [header, post, sort, reply], the new reply
        // goes to position 3, ahead of the older reply.
        int position = mDataList.size();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i) instanceof ReplySortItem) {
                position = i + 1;
                break;
            }
        }
        mDataList.add(position, reply);
        mInserted.add(reply);
        notifyDataSetChanged();
        return position;
    }

    public void cleanInsertData() {
        // removeAll matches by equals, so loaded rows equal to an inserted reply are removed as
        // well.
        mDataList.removeAll(mInserted);
        mInserted.clear();
        notifyDataSetChanged();
    }

    public void onResume() {
        for (BaseItemHolder holder : mHolders) {
            holder.onResume();
        }
    }

    public void onPause() {
        for (BaseItemHolder holder : mHolders) {
            holder.onPause();
        }
    }

    public void onDestroy() {
        for (BaseItemHolder holder : mHolders) {
            holder.onDestroy();
        }
        // Cleared after destroy, so later onResume or onPause calls reach none of the old holders.
        mHolders.clear();
    }
}
