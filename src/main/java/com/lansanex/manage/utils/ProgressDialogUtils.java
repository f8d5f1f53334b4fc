/*
 * Holds the single dialog in a static field. showDialog always dismisses any earlier dialog before
 * building and showing a new one, and dismissDialog both hides the dialog and drops the reference.
 */
package com.lansanex.manage.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import retrofit2.Call;

/**
 * One waiting dialog at a time. When the user cancels it (back key), the given request is cancelled
 * too.
 */
public class ProgressDialogUtils {

    private static ProgressDialog mDialog;

    public static void showDialog(Context context) {
        showDialog(context, null);
    }

    public static void showDialog(Context context, final Call<?> call) {
        dismissDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
        // Touches outside the dialog do not cancel it, so they never reach the cancel listener
        // below.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (call != null) {
                    call.cancel();
                }
            }
        });
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a later dismiss does nothing.
        mDialog = null;
    }
}
