/*
 * Base of the rows that BaseHolderViewAdapter builds; a subclass needs a public (Context)
 * constructor and fills itself in bindData.
 */
package com.youku.uikit.adapter;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A list row built by {@link BaseHolderViewAdapter} through its (Context) constructor.
 */
public abstract class BaseHolderView extends FrameLayout {

    public BaseHolderView(Context context) {
        super(context);
    }

    public abstract void bindData(IAdapterData data, int position);
}
