/*
 * Binds each EditDataVO cell in a grid of post images. A cell with an image path shows the
 * picture, animated when the data type is 1; a cell without one shows only its count text. Clicks
 * on either go to the one listener passed in, and picture clicks carry a ReplyExtra tag holding
 * the path and the holder tag. setCardHeight and setSpacing should be called before binding, since
 * both fields start at zero and size every picture cell.
 */
package com.youku.planet.postpublish.publish.widget.post.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.ReplyExtra;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.uikit.SimpleLinearGridAdapter;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.utils.StringUtils;

import java.util.List;

public final class PostImageAdapter extends SimpleLinearGridAdapter {

    private OnClickListener clickListener;
    private int cardHeight;
    private int spacing;
    /**
     * Handed back to the click listener as the payload of each picture's ReplyExtra.
     */
    private Object holderTag;

    public PostImageAdapter(List<EditDataVO> list, Object tag, OnClickListener listener) {
        super(list, R.layout.publish_post_card_image_item);

        this.clickListener = listener;
        this.holderTag = tag;
    }

    public final void setCardHeight(int height) {
        this.cardHeight = height;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    protected final void bindItem(View view, Object dataItem, int position) {
        //假设已有数据，只剩下绑定
        EditDataVO data = (EditDataVO) dataItem;
        final TextView tvCount = (TextView) view.findViewById(R.id.tv_image_count);
        final MultiGifImageView niv = (MultiGifImageView) view.findViewById(R.id.niv_post_card_image);
        final ImageView ivGif = (ImageView) view.findViewById(R.id.gif_icon);

        // A non-blank image path makes this a picture cell; otherwise the cell falls to the count
        // branch.
        if (StringUtils.isNotBlank(data.getImagePath())) {
            tvCount.setVisibility(View.GONE);
            ivGif.setVisibility(1 == data.getType() ? View.VISIBLE : View.GONE);

            //图片的点击事件，在bindItem中统一完成
            boolean isGif = (1 == data.getType());
            if (isGif) {
                //作为动图处理
                niv.asGif();
            } else {
                niv.asBitmap();
            }
            niv.setUrl(data.getImagePath());

            // 设置所有图片点击事件
            final ReplyExtra extra = new ReplyExtra();
            extra.label = data.getImagePath();
            extra.payload = this.holderTag;
            // The listener reads this tag under tag_view_holder to learn which picture was clicked
            // and for which holder.
            niv.setTag(R.id.tag_view_holder, extra);
            niv.setOnClickListener(this.clickListener);

            //修改布局尺寸
            LayoutParams lp = view.getLayoutParams();
            lp.height = this.cardHeight;
            // Width adds the spacing and the right padding takes it back, leaving a square picture
            // area: cardHeight 100 and spacing 8 give a 108-wide cell with 100 by 100 content.
            lp.width = this.cardHeight + spacing;
            view.setLayoutParams(lp);
            view.setPadding(0, 0, this.spacing, 0);
        } else {
            //没有图片url，那么就只有数字
            String countStr = data.getInputStr();
            // A blank count leaves the cell as it was, with no text or click listener set.
            if (StringUtils.isNotBlank(countStr)) {
                niv.setVisibility(View.GONE);
                ivGif.setVisibility(View.GONE);
                tvCount.setText(countStr);
                tvCount.setOnClickListener(this.clickListener);
            }
        }
    }
}
