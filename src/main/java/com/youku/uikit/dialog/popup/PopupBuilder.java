package com.youku.uikit.dialog.popup;

/**
 * The name some callers give {@link PopupDialogBuilder}.
 */
public class PopupBuilder extends PopupDialogBuilder {
}
