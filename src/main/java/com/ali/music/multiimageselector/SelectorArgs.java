/*
 * Wraps an Intent's extras in the Params base class, so the picker reads each argument by key with
 * a default.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.os.Bundle;

import com.youku.uiframework.params.Params;

/**
 * Reads the picker's parameters, typed extras or the String extras a page URL brings.
 */
public final class SelectorArgs extends Params {

    private SelectorArgs(Bundle extras) {
        super(extras);
    }

    /**
     * The intent must be non-null; its extras bundle is passed on as is.
     */
    public static SelectorArgs from(Intent intent) {
        return new SelectorArgs(intent.getExtras());
    }
}
