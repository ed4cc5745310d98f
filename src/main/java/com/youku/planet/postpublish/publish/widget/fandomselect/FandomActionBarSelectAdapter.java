/*
 * Binds a list of FandomSelectVO items to rows that show an avatar, a name and a level, and draws
 * one row highlighted. The highlight is a single stored position that each row's position is
 * compared against during binding. setHeightLightPosition changes that position and refreshes
 * every row. The overridden hooks inflate the row layout, wrap it in a ViewHolder and bind it. Row
 * taps go to the listener given at construction, along with the row position and item.
 */
package com.youku.planet.postpublish.publish.widget.fandomselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.view.OnItemClickListener;
import com.youku.planet.postpublish.publish.common.helper.DataListBaseAdapter;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.AppContextHolder;

public class FandomActionBarSelectAdapter extends DataListBaseAdapter<FandomSelectVO, FandomActionBarSelectAdapter.ViewHolder> {
    private final OnItemClickListener<FandomSelectVO> mClickListener;

    /**
     * Starts at 0, so the first row is highlighted until another position is set. A position
     * outside the list highlights no row.
     */
    private int mHeightLightPosition;

    public FandomActionBarSelectAdapter(OnItemClickListener<FandomSelectVO> listener) {
        this.mClickListener = listener;
    }

    /**
     * Resolves colors through the application context's resources on every bind, not through the
     * row's own context.
     */
    private int getColor(int colorId) {
        return AppContextHolder.get().getResources().getColor(colorId);
    }

    /**
     * Each visual attribute is set in both states (highlighted or normal colors, visible or
     * invisible border and indicator), so a row that is bound again shows nothing left over from
     * an earlier item. The click listener is replaced on each bind, so the captured position and
     * vo always match what the row currently shows.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, final FandomSelectVO vo, final int position) {
        final boolean isHeightLight = mHeightLightPosition == position; // 是否高亮
        int nameColor = isHeightLight ? R.color.ykp_c10 : R.color.ykp_c1;
        int levelColor = isHeightLight ? R.color.ykp_c10 : R.color.ykp_c2;

        holder.avatarView.setUrl(vo.mUrl);
        holder.avatarBorderView.setVisibility(isHeightLight ? View.VISIBLE : View.INVISIBLE);

        holder.nameView.setText(vo.mName);
        holder.nameView.setTextColor(getColor(nameColor));

        holder.levelView.setText(vo.mLevel);
        holder.levelView.setTextColor(getColor(levelColor));

        holder.indicatorView.setVisibility(isHeightLight ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(position, vo, v);
            }
        });
    }

    @Override
    protected View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.publish_fragment_fansclub_select_item, parent, false);
    }

    @Override
    protected ViewHolder onCreateViewHold(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Rebinds all rows, so the previously highlighted row and the new one both redraw.
     */
    public void setHeightLightPosition(int position) {
        mHeightLightPosition = position;
        notifyDataSetChanged();
    }

    // 缓存视图
    public final static class ViewHolder {
        View            itemView;
        NetworkImageView avatarView;
        View avatarBorderView;
        TextView nameView;
        TextView levelView;
        View     indicatorView;

        /**
         * Finds the child views once per row view, so binding only reads these fields.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;

            avatarView = (NetworkImageView) itemView.findViewById(R.id.pic);
            nameView = (TextView) itemView.findViewById(R.id.text);
            levelView = (TextView) itemView.findViewById(R.id.level);
            indicatorView = itemView.findViewById(R.id.indicator);
            avatarBorderView = itemView.findViewById(R.id.user_avatar_border);
        }
    }
}
