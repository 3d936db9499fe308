/*
 * Builds and shows platform AlertDialogs: showSimpleDialog hands over to showViewDialog with no
 * view, showViewDialog sets only the parts it is given, and showCommonSelected builds a list to
 * pick from. Every method shows its dialog at once and returns nothing, so a caller has no handle
 * to dismiss it later.
 */
package com.ralnonia.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Ready-made alert dialogs. They are plain android.app.AlertDialog instances (no subclass), so
 * a button listener may reach Dialog's fields through getClass().getSuperclass(), as the
 * unbind dialog does to stay open.
 */
public class CommonDialog {

    /**
     * Receives the index and the text of the picked entry.
     */
    public interface ICommonSelectedListener {
        /**
         * key is the index of the picked entry in the items array.
         */
        void selectedKey(int key, String value);
    }

    /**
     * Shows a title and a message with up to two buttons; a button whose text is empty is left
     * out.
     */
    public static void showSimpleDialog(Context context, String title, String message,
                                        String positiveText, String negativeText,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener,
                                        boolean cancelable) {
        showViewDialog(context, title, message, null, positiveText, negativeText,
                positiveListener, negativeListener, cancelable);
    }

    /**
     * Like showSimpleDialog, with view shown under the message.
     */
    public static void showViewDialog(Context context, String title, String message, View view,
                                      String positiveText, String negativeText,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener,
                                      boolean cancelable) {
        // context must be able to show windows, normally an Activity; with an application context,
        // show fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (view != null) {
            builder.setView(view);
        }
        // With both texts empty and cancelable false, nothing can close the dialog, so in that
        // case the caller must give at least one button text.
        if (!TextUtils.isEmpty(positiveText)) {
            // A null listener is allowed; the button still dismisses the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.create().show();
    }

    /**
     * Shows items as a list; a tap closes the dialog and reports the position and text picked.
     */
    public static void showCommonSelected(Context context, String title, final String[] items,
                                          final ICommonSelectedListener listener) {
        // The dialog stays cancelable, so Back or a tap outside closes it without calling the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position, so items[which] is its text; the list
                        // dismisses itself after the tap.
                        listener.selectedKey(which, items[which]);
                    }
                })
                .create()
                .show();
    }
}
