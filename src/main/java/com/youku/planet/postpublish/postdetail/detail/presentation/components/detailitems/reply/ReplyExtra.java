/*
 * Mutable holder pairing a label, empty by default, with an untyped payload, null by default.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

public final class ReplyExtra {
    public String label = "";
    public Object payload = null;
}
