/*
 * Reads plain text from the first item of the system clipboard through the app context.
 */
package com.syvovia.shoppingguide.util.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syvovia.shoppingguide.App;

public class ClipboardUtil {

    /**
     * The clipboard's text, or null when it holds none.
     */
    public static String getText() {
        ClipboardManager manager = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Each empty case returns null instead of throwing: no clip, a clip with no items, or a
        // first item that has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        // Only the first item is read; any later items are ignored.
        return clip.getItemAt(0).getText().toString();
    }
}
