/*
 * Changes an EditText the way an emoji keyboard would, either inserting a code at the selection or
 * pressing delete.
 */
package com.youku.planet.postpublish.publish.base.emotion;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Types an emoji code at the cursor of an edit box, or deletes backwards.
 */
public final class EmotionInputHelper {
    private EmotionInputHelper() {
    }

    public static void insertEmotion(String code, boolean isDelete, EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        if (isDelete) {
            // A DEL down and up pair lets the edit box delete as a hardware backspace would.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable editable = editText.getText();
        // A code that would not fit is dropped whole. For example, with maxLength 100, 98
        // characters typed and a 7-character code, 105 > 100, so nothing is inserted.
        if (code == null || editable.length() + code.length() > maxLength) {
            return;
        }
        // A selection of -1 is clamped to 0, and min and max put a backward selection in order
        // before the selected range is replaced by the code.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), code);
    }
}
