/*
 * Draws one image or GIF in the chat media strip with a delete button, tagging both views so
 * ChatEditLayout's single click listener can tell a preview click from a delete and act on the
 * right item.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.BaseItemHolder;
import com.ali.music.multiimageselector.view.MultiGifImageView;

public class ChatImageHolder extends BaseItemHolder {
    private MultiGifImageView image;
    private String url;
    private View deleteIcon;
    private ImageView gifIcon;

    @Override
    public void setOnClickListener(OnClickListener listener){
        deleteIcon.setOnClickListener(listener);
        image.setOnClickListener(listener);
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object itemValue) {
        final ChatImageItem imageItem = (ChatImageItem) itemValue;
        deleteIcon.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        url = imageItem.path;
        // The position becomes the starting index of the image preview.
        image.setTag(R.id.tag_view_holder, Integer.valueOf(position));
        // The delete handler reads this item back to remove it from the adapter and the layout's
        // list.
        deleteIcon.setTag(R.id.tag_view_holder, imageItem);
        // Case-sensitive suffix check: a path ending in ".GIF" is shown as a still bitmap without
        // the GIF badge.
        if (url.endsWith(".gif")) {
            gifIcon.setVisibility(View.VISIBLE);
            image.asGif();
        } else {
            gifIcon.setVisibility(View.GONE);
            image.asBitmap();
        }
        image.setUrl(url);
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = convertView;
        // Views are looked up only when inflating; a reused convertView relies on the fields found
        // when this holder created it.
        if (view == null) {
            view = inflater.inflate(R.layout.publish_chat_image_item, parent, false);
            image = (MultiGifImageView) view.findViewById(R.id.publish_iv_post_add_image);
            deleteIcon = view.findViewById(R.id.publish_iv_delete_icon);
            gifIcon = view.findViewById(R.id.gif_icon);
        }
        return view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
