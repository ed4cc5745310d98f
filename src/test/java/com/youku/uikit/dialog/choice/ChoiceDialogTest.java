/*
 * Robolectric tests for ChoiceDialog configured through ChoiceConfig in its message styles:
 * description, custom view, input, check, multi-item list and title only. Each test builds a
 * config, shows the dialog in a FragmentActivity through show(), then inspects views by id and
 * clicks buttons. The shared callback counts clicks, and its return values decide whether the
 * dialog dismisses.
 */
package com.youku.uikit.dialog.choice;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.uikit.IconTextView;
import com.youku.uikit.R;
import com.youku.uikit.adapter.IAdapterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and zeroed click
     * counters.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Index 0 counts positive clicks and index 1 counts negative clicks.
     */
    private final int[] clicks = new int[2];

    /**
     * Positive returns the given flag and negative always returns true. Returning true dismisses
     * the dialog, which the tests check through isDialogShowing.
     */
    private ChoiceConfig.ButtonCallback callback(final boolean dismissOnPositive) {
        return new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                clicks[0]++;
                return dismissOnPositive;
            }

            @Override
            public boolean onNegativeButtonClick() {
                clicks[1]++;
                return true;
            }
        };
    }

    /**
     * Idling lets the fragment transaction complete so getView returns the inflated layout.
     */
    private View show(ChoiceDialog dialog) {
        dialog.showDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void descDialogRunsButtonCallbacksAndDismissesOnTrue() {
        ChoiceConfig config = ChoiceConfig.create("标题", "内容", true, "好", true, "不", callback(false));
        // Set after create but before newInstance, and expected to make the dialog non-cancelable.
        config.cancelable = false;
        ChoiceDialog dialog = ChoiceDialog.newInstance(config);
        View root = show(dialog);
        assertEquals("标题", text(root, R.id.choice_dialog_title_primary));
        assertEquals("内容", text(root, R.id.choice_dialog_message_desc));
        assertFalse(dialog.isCancelable());

        // The positive callback returns false, so the dialog stays open. The negative callback
        // returns true and closes it, with each counter ending at 1.
        root.findViewById(R.id.choice_dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isDialogShowing());
        root.findViewById(R.id.choice_dialog_button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isDialogShowing());
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void customViewWithoutTitleAndSingleButton() {
        ChoiceConfig config = new ChoiceConfig(ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_CUSTOM);
        View custom = new TextView(activity);
        config.customMessageView = custom;
        config.titleVisible = false;
        config.negativeButtonVisible = false;
        config.positiveButtonText = "恢复";
        config.buttonClickListener = callback(true);
        // Uses the no-argument constructor with setConfig instead of newInstance; the result must
        // match.
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setConfig(config);
        View root = show(dialog);
        assertEquals(View.GONE, root.findViewById(R.id.choice_dialog_title_layout).getVisibility());
        // The custom view must be added directly into the message layout.
        assertSame(root.findViewById(R.id.choice_dialog_message_layout), custom.getParent());
        assertEquals("恢复", text(root, R.id.choice_dialog_button_positive));
        root.findViewById(R.id.choice_dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void inputStyleDeleteClearsAndCheckStyleToggles() {
        ChoiceConfig input = new ChoiceConfig(ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_INPUT);
        // Prefilled text makes the delete button visible. Clicking it must empty the input and set
        // the button INVISIBLE, not GONE.
        input.messageInput = "abc";
        ChoiceDialog inputDialog = ChoiceDialog.newInstance(input);
        View root = show(inputDialog);
        View delete = root.findViewById(R.id.choice_dialog_message_input_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("", inputDialog.getMessageInputText());
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // Dismissed before the second dialog is shown on the same activity.
        inputDialog.dismissDialog();

        ChoiceConfig check = new ChoiceConfig(ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC_CHECK);
        check.messageCheckDesc = "不再提示";
        ChoiceDialog checkDialog = ChoiceDialog.newInstance(check);
        root = show(checkDialog);
        assertEquals("不再提示", text(root, R.id.choice_dialog_message_check_desc));
        IconTextView box = (IconTextView) root.findViewById(R.id.choice_dialog_message_check_button);
        // One click must mark the box checked and switch its glyph to the selected icon string.
        box.performClick();
        assertTrue(checkDialog.isMessageChecked());
        assertEquals(activity.getString(R.string.icon_quanju_xuanzhong), box.getText().toString());
    }

    @Test
    public void listStyleShowsTheConfiguredItems() {
        ChoiceConfig config = new ChoiceConfig(ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_MULTI);
        config.multiItems = Arrays.asList(new Item(), new Item());
        ListView list = (ListView) show(ChoiceDialog.newInstance(config)).findViewById(R.id.choice_dialog_message_multi_list);
        assertEquals(2, list.getAdapter().getCount());
        // List height is item count times the item height dimension, so with 2 items it is 2 ×
        // that pixel size.
        assertEquals(2 * activity.getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_multi_item_height),
                list.getLayoutParams().height);
    }

    @Test
    public void titleOnlyConfigHidesMessage() {
        // The overload without a message must hide the message layout. The first child of the
        // button layout is expected to hold two children.
        ChoiceConfig config = ChoiceConfig.create("是否删除", true, "删除", true, "取消", null);
        View root = show(ChoiceDialog.newInstance(config));
        assertEquals(View.GONE, root.findViewById(R.id.choice_dialog_message_layout).getVisibility());
        assertEquals(2, ((ViewGroup) ((ViewGroup) root.findViewById(R.id.choice_dialog_button_layout)).getChildAt(0)).getChildCount());
    }

    /**
     * Empty adapter data; the list only counts the items.
     */
    private static class Item implements IAdapterData {
    }
}
