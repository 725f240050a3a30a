/*
 * Builds an AlertDialog for a native ad, either from its title and text or from a ready-made view,
 * and stores it in one static field. The show methods act on whichever dialog the last create
 * stored, so a create call must come first. Each create replaces the earlier dialog.
 */
package com.gartevan.sdk.mobad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gartevan.sdk.nativ.NativeADDataRef;
import com.gartevan.sdk.nativ.templet.NativeTempletAdViewRef;

/**
 * Shows a native ad in a dialog. Keeps the one dialog made last: create, then show.
 */
public class DialogHelper {
    private static AlertDialog dialog;

    /** The ad's title and text with a close button; shown reports the exposure, a tap on the text a click. */
    public static void createNativeDialog(Activity activity, final NativeADDataRef ref) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(ref.getTitle())
                .setMessage(ref.getDesc())
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The message view is looked up once the dialog is showing, so exposure is
                // reported when it is displayed, not when it is built.
                View content = ((AlertDialog) d).findViewById(android.R.id.message);
                ref.onExposured(content);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ref.onClicked(v);
                    }
                });
            }
        });
    }

    public static void showNativeDialog(DialogInterface.OnDismissListener listener) {
        // Set on each show, so the caller's listener hears when this display ends.
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    public static void createNativeViewDialog(Activity activity, View view) {
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton("关闭", null)
                .create();
    }

    /**
     * A template ad is shown through its own ad view.
     */
    public static void createNativeViewDialog(Activity activity, NativeTempletAdViewRef ref) {
        createNativeViewDialog(activity, ref.getAdView());
    }

    /**
     * Same as showNativeDialog; view dialogs use the same stored field.
     */
    public static void showNativeViewDialog(DialogInterface.OnDismissListener listener) {
        showNativeDialog(listener);
    }
}
