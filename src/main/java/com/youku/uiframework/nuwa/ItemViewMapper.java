/*
 * Keeps two parallel lists, item classes and holder classes, where the same index links a pair;
 * that index is the view type an adapter gets from getViewType and passes back to createHolder.
 */
package com.youku.uiframework.nuwa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each item class to the holder class that shows it; the view type of an item is the index
 * of its registration.
 */
public class ItemViewMapper {
    private final List<Class> mItemTypes = new ArrayList<Class>();
    private final List<Class> mHolderTypes = new ArrayList<Class>();

    public void register(Class itemType, Class holderType) {
        // Registering a class again swaps its holder but keeps its index, so existing view types
        // stay valid.
        int index = mItemTypes.indexOf(itemType);
        if (index >= 0) {
            mHolderTypes.set(index, holderType);
        } else {
            mItemTypes.add(itemType);
            mHolderTypes.add(holderType);
        }
    }

    public int getViewTypeCount() {
        return Math.max(1, mItemTypes.size());
    }

    /**
     * The exact class first, else the first registered supertype.
     */
    public int getViewType(Object item) {
        int index = mItemTypes.indexOf(item.getClass());
        // E.g. with Object at 0 and String at 1, "a" matches String exactly and gives 1, while an
        // Integer falls back to Object and gives 0.
        for (int i = 0; index < 0 && i < mItemTypes.size(); i++) {
            if (mItemTypes.get(i).isInstance(item)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalArgumentException("no item view registered for " + item.getClass());
        }
        return index;
    }

    public BaseItemHolder createHolder(int viewType, Context context) {
        Class type = mHolderTypes.get(viewType);
        try {
            try {
                // The Context constructor wins when both exist; getConstructor finds only a public
                // one.
                return (BaseItemHolder) type.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return (BaseItemHolder) type.newInstance();
            }
        } catch (Exception e) {
            // Any other failure, including an exception thrown by the constructor, becomes an
            // IllegalStateException.
            throw new IllegalStateException("cannot create " + type, e);
        }
    }
}
