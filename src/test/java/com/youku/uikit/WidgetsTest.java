/*
 * Checks the uikit widgets under Robolectric against a plain, set-up Activity. It covers
 * StateView's state switching and retry, IconTextTextView's child order, and SimpleGridView's
 * layout, clicks and dividers. It also covers SimpleLinearListView's weights, SquareImageView's
 * measuring and FreezableViewPager's scroll lock. Layout tests measure and lay out by hand with
 * fixed widths, so child positions come out the same on every run.
 */
package com.youku.uikit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.uiframework.widget.StateView;
import com.youku.widget.Loading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The adapter builds TextViews with fixed 50 by 40 layout params bound to the item string, so
     * positions in the layout tests depend only on the widget's own spacing.
     */
    private static SimpleLinearGridAdapter textAdapter(List<String> items) {
        return new SimpleLinearGridAdapter(items) {
            @Override
            public View createView(android.view.LayoutInflater inflater, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(50, 40));
                return view;
            }

            @Override
            protected void bindItem(View view, Object item, int position) {
                ((TextView) view).setText((String) item);
            }
        };
    }

    @Test
    public void stateViewShowsOneStateAndRetriesOnFailedTap() {
        StateView stateView = new StateView(activity);
        final int[] retries = {0};
        stateView.setOnRetryRequestListener(new StateView.OnRetryRequestListener() {
            @Override
            public void onRetryRequested() {
                retries[0]++;
            }
        });
        // Entering LOADING starts the Loading animation inside the loading view.
        stateView.setState(StateView.State.LOADING);
        View loading = stateView.getStateView(StateView.State.LOADING);
        assertTrue(((Loading) loading.findViewById(com.youku.uiframework.R.id.loading_view)).isRunning());

        // Leaving LOADING hides that view and stops its animation; a tap on the failed view
        // requests a retry only while FAILED is shown, so the tap after switching to NO_DATA
        // leaves the count at 1.
        stateView.setState(StateView.State.FAILED);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(((Loading) loading.findViewById(com.youku.uiframework.R.id.loading_view)).isRunning());
        stateView.getStateView(StateView.State.FAILED).performClick();
        assertEquals(1, retries[0]);

        stateView.setState(StateView.State.NO_DATA);
        stateView.getStateView(StateView.State.FAILED).performClick();
        assertEquals(1, retries[0]);
        assertTrue(stateView.getStateView(StateView.State.NO_DATA)
                .findViewById(com.youku.uiframework.R.id.textview_load_failed) instanceof TextView);
        // ONLY_WIFI is never set here, and getStateView returns null for it.
        assertNull(stateView.getStateView(StateView.State.ONLY_WIFI));
    }

    @Test
    public void iconTextTextViewOrdersIconAndText() {
        // The one-argument constructor puts the text first, and passing 1 puts the icon first.
        IconTextTextView textFirst = new IconTextTextView(activity);
        IconTextTextView iconFirst = new IconTextTextView(activity, 1);
        assertSame(textFirst.getTextView(), textFirst.getChildAt(0));
        assertSame(iconFirst.getIconTextView(), iconFirst.getChildAt(0));
        // setIconAndText resolves the string resource for the icon text and sets the plain text
        // separately.
        iconFirst.setIconAndText(R.string.icon_quanjudianzan, "12");
        assertEquals("12", iconFirst.getTextView().getText().toString());
        assertEquals(activity.getString(R.string.icon_quanjudianzan), iconFirst.getIconTextView().getText().toString());
    }

    @Test
    public void simpleGridViewLaysOutRowsAndReportsClicks() {
        // With two 50-wide columns in 210 pixels and a margin of 10, item 2 wraps to a new row at
        // the left edge, at least the margin below the first row's bottom.
        SimpleGridView grid = new SimpleGridView(activity);
        grid.setNumColumns(2);
        grid.setMargin(10);
        final List<Integer> clicked = new ArrayList<>();
        grid.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleGridView parent, View view, int position) {
                clicked.add(position);
            }
        });
        grid.setSimpleLinearGridAdapter(textAdapter(Arrays.asList("a", "b", "c")));
        activity.setContentView(grid, new FrameLayout.LayoutParams(210, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An exact width and an unspecified height let the grid size its height to its rows before
        // layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 210, grid.getMeasuredHeight());
        assertEquals(3, grid.getChildCount());
        View third = grid.getChildAt(2);
        assertEquals(0, third.getLeft());
        assertTrue(third.getTop() >= grid.getChildAt(0).getBottom() + 10);
        // Clicks report the adapter position of the tapped child.
        third.performClick();
        assertEquals(Arrays.asList(2), clicked);
        // Setting a new adapter replaces all children instead of adding to them.
        grid.setSimpleLinearGridAdapter(textAdapter(Arrays.asList("x")));
        assertEquals(1, grid.getChildCount());
        assertEquals("x", ((TextView) grid.getChildAt(0)).getText().toString());
    }

    @Test
    public void simpleGridViewDrawsDividersInTheGaps() {
        SimpleGridView grid = new SimpleGridView(activity);
        // Three columns and six items make two rows, and the drawables get a height of 4 and a
        // width of 6 to size the gaps they fill.
        grid.setNumColumns(3);
        ShapeDrawable horizontal = new ShapeDrawable();
        horizontal.setIntrinsicHeight(4);
        ShapeDrawable vertical = new ShapeDrawable();
        vertical.setIntrinsicWidth(6);
        grid.setHorizontalDividerDrawable(horizontal);
        grid.setVerticalDividerDrawable(vertical);
        grid.setSimpleLinearGridAdapter(textAdapter(Arrays.asList("a", "b", "c", "d", "e", "f")));
        grid.measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 210, grid.getMeasuredHeight());
        // Drawing to a bitmap canvas runs the divider code, and each ShapeDrawable keeps the
        // bounds last set for it, which is what the asserts below read.
        grid.draw(new Canvas(Bitmap.createBitmap(210, grid.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        // The last horizontal divider lies under the second row, the last vertical one between
        // columns 2 and 3.
        assertEquals(grid.getChildAt(3).getBottom(), horizontal.getBounds().top);
        assertEquals(grid.getChildAt(1).getRight(), vertical.getBounds().left);
        // The vertical divider spans exactly from the second item's right edge to the third item's
        // left edge.
        assertEquals(grid.getChildAt(2).getLeft(), vertical.getBounds().right);
    }

    @Test
    public void simpleLinearListViewSharesWidthAndRebinds() {
        SimpleLinearListView list = new SimpleLinearListView(activity);
        list.setOrientation(LinearLayout.HORIZONTAL);
        // With average width on, each horizontal child gets weight 1 so the children share the
        // width evenly.
        list.setAverageWidthWhenHorizontal(true);
        list.setSimpleLinearGridAdapter(textAdapter(Arrays.asList("a", "b")));
        assertEquals(2, list.getChildCount());
        assertEquals(1f, ((LinearLayout.LayoutParams) list.getChildAt(1).getLayoutParams()).weight, 0f);
        // A new adapter rebuilds from scratch, giving three children that start with c.
        list.setSimpleLinearGridAdapter(textAdapter(Arrays.asList("c", "d", "e")));
        assertEquals(3, list.getChildCount());
        assertEquals("c", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void squareImageViewAndFreezableViewPager() {
        SquareImageView image = new SquareImageView(activity);
        // The square view takes its measured width of 120 as its height, even with an unspecified
        // height spec.
        image.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, image.getMeasuredHeight());

        FreezableViewPager pager = new FreezableViewPager(activity);
        // While scrolling is off, scrollTo leaves the pager at 0; once it is turned on, the same
        // call moves it to 50.
        pager.setCanScroll(false);
        pager.scrollTo(50, 0);
        assertEquals(0, pager.getScrollX());
        pager.setCanScroll(true);
        pager.scrollTo(50, 0);
        assertEquals(50, pager.getScrollX());
    }
}
