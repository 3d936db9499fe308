/*
 * A title-less dialog built from a layout that holds an image and two buttons; a button appears
 * only if a listener was set for it. The Builder collects texts and listeners, create() inflates
 * the layout and wires the buttons, and setIma loads a picture into the image view that create()
 * found. create() must run before setIma, because the image view is null until then.
 */
package com.ralnonia.mcms.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnonia.mcms.R;

/**
 * Shows a picked picture with confirm and cancel buttons before the screen uses it.
 */
public class PreviewDialog extends Dialog {

    public PreviewDialog(Context context) {
        // The dialog uses the context's default dialog theme.
        super(context);
    }

    /**
     * Builds the dialog: set the buttons, create() and show it, then setIma(path) to load the
     * picture.
     */
    public static class Builder {
        private final Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set by create(); it stays null until then, so setIma has no view to load into.
         */
        private ImageView imageView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Loads the picture at path into the dialog made by create().
         */
        public void setIma(String path) {
            // Glide loads the path asynchronously and scales it to fit inside the view; if loading
            // fails, loading_fail is shown instead.
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.drawable.loading_fail)
                    .into(imageView);
        }

        public PreviewDialog create() {
            final PreviewDialog dialog = new PreviewDialog(context);
            // requestWindowFeature has to come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ryx_preview_dialog);
            imageView = (ImageView) dialog.findViewById(R.id.iv_ryx_preview);
            // Each button passes its own DialogInterface constant, so one shared listener can tell
            // which button was tapped.
            bindButton((Button) dialog.findViewById(R.id.btn_ryx_preview_positive), positiveText,
                    positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            bindButton((Button) dialog.findViewById(R.id.btn_ryx_preview_negative), negativeText,
                    negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Shows the button with text when a listener was set; the listener gets the dialog and
         * which button was tapped.
         */
        private void bindButton(Button button, String text, final DialogInterface.OnClickListener listener,
                                final PreviewDialog dialog, final int which) {
            // A button without a listener stays hidden even if text was set.
            if (listener == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here, so the listener has to dismiss it if it
                    // should close.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
