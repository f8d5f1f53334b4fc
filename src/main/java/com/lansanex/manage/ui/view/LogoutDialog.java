/*
 * Confirmation dialog with an OK button and a phone number text. onCreate sets the layout, binds
 * views through ButterKnife and wires OK to call ok() and then dismiss. The binding class routes
 * taps on the phone text to OnClick, which opens the dialer with that text filled in.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;

/**
 * 确认注销
 */

public class LogoutDialog extends Dialog{
    private CancelDialogCallBack callBack;

    /**
     * Package-private so the binding class can assign it during ButterKnife.bind.
     */
    TextView tv_phone;

    public LogoutDialog(Context context, CancelDialogCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        // Must follow setContentView, so the views exist when they are bound.
        ButterKnife.bind(this);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs without a null check, so the constructor needs a non-null callBack.
                callBack.ok();
                LogoutDialog.this.dismiss();
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Only the phone view is handled; any other id falls through.
                callPhone(tv_phone.getText().toString());
                break;
        }
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        getContext().startActivity(phoneIntent);
    }


    public interface CancelDialogCallBack {
        void ok();
    }
}
