/*
 * Ties the paging list page to a StreamFetchPresenter. The base class asks for page numbers, and
 * this class turns page 1 into loadData and every later page into loadMore, leaving the presenter
 * to remember where the list ended. The subclass's onCreatePresenter makes the presenter once, on
 * first use. Tapping the action bar's menu action builds a fresh list of popup items through
 * onCreatePopupMenu and sends the user's pick to onPopupMenuSelected.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.page;

import android.view.View;

import com.youku.planet.postpublish.postdetail.detail.presentation.view.PagingListWithActionBarFragment;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page driven by its presenter: page 1 is the presenter's loadData, later pages its
 * loadMore. The action bar's menu action opens a popup of the items onCreatePopupMenu lists.
 */
public abstract class StreamFetchForActionBarFragment extends PagingListWithActionBarFragment {
    private StreamFetchPresenter mPresenter;

    protected abstract StreamFetchPresenter onCreatePresenter();

    public StreamFetchPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        return mPresenter;
    }

    @Override
    protected void registerPageLifecycles() {
        // Creates the presenter before the base class registers its lifecycles, so it already
        // exists by then.
        getPresenter();
        super.registerPageLifecycles();
    }

    @Override
    public void onReloadData(int pageNo, boolean turnPage) {
        // Only the page number picks the call. turnPage is ignored and later pages carry no
        // number, so the presenter must track its own position.
        if (pageNo <= 1) {
            getPresenter().loadData();
        } else {
            getPresenter().loadMore();
        }
    }

    protected void onCreatePopupMenu(List<ActionMenuItem> popupList) {
    }

    /**
     * True when the item was handled here.
     */
    protected boolean onPopupMenuSelected(View contextView, ActionMenuItem menuItem, int index) {
        return false;
    }

    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        super.onActionClick(actionId, action);
        if (actionId == ActionBarLayout.ACTION_MENU) {
            final List<ActionMenuItem> items = new ArrayList<>();
            // The list is built anew on every tap, so the items can change between openings; when
            // onCreatePopupMenu adds nothing, the popup opens empty.
            onCreatePopupMenu(items);
            PopupDialogBuilder config = new PopupDialogBuilder();
            config.setItems(items);
            config.setTitle("");
            config.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(View view, IPopupAdapterData data, int position) {
                    // The cast holds because the popup was given only ActionMenuItem entries; the
                    // returned flag is not used.
                    onPopupMenuSelected(view, (ActionMenuItem) data, position);
                }
            });
            PopupDialog.getInstance(config).show(getFragmentManager(), "menu");
        }
    }
}
