/*
 * Base class for single-row fandom binders. onCreateView inflates fandom_item_row and wires one
 * click handler. Subclasses call bind from onBindView to set the picture, the title and the link.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaBinder;
import com.youku.uikit.image.NetworkImageView;

/**
 * A row of a fandom list with a picture and a title that opens a link.
 */
public abstract class RowBinder<T> extends NuwaBinder<T> {
    private NetworkImageView mPic;
    private TextView mTitle;
    /**
     * The URL is read when the row is clicked, not when it is bound, so a tap follows the URL of
     * the latest bind.
     */
    private String mUrl;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_item_row, parent, false);
        mPic = (NetworkImageView) view.findViewById(R.id.niv_row_pic);
        mTitle = (TextView) view.findViewById(R.id.tv_row_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing; sections bound with no link depend
                // on this.
                if (!TextUtils.isEmpty(mUrl)) {
                    new NavBuilder().fromUrl(mUrl).build().navigate();
                }
            }
        });
        return view;
    }

    /** The row opens its own link, not the list's item listener. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    protected void bind(String pic, CharSequence title, String url) {
        // Only a null picture hides the image, and setUrl is still called with it. An empty string
        // keeps the image visible.
        mPic.setVisibility(pic == null ? View.GONE : View.VISIBLE);
        mPic.setUrl(pic);
        mTitle.setText(title);
        mUrl = url;
    }
}
