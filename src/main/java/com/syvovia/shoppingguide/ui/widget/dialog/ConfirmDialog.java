/*
 * Wraps the support AlertDialog.Builder so that callers set a message and two buttons through
 * chained calls, each passing straight to the wrapped builder, and then build the dialog with
 * create.
 */
package com.syvovia.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with a confirm and a cancel button.
 */
public class ConfirmDialog {

    public static class Builder {
        /**
         * Every setter writes into this one builder, so create reflects all calls made before it.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Returns the built dialog without showing it; the caller still has to call show.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
