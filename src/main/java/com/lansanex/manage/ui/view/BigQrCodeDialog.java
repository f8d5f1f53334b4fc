/*
 * Shows a full-screen dialog holding a QR code image built from the string given at construction.
 * The constructor stores the content and calls initView, which inflates the layout, renders the
 * bitmap once and sizes the window to fill the screen. A tap anywhere on the root closes it, while
 * back presses and outside touches are ignored.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ZXingUtils;

/**
 * 放大显示二维码的对话框
 */
public class BigQrCodeDialog extends Dialog{
    private Context mContext;
    private View mRoot;
    private String mContent;
    private ImageView mIvQrCode;

    public BigQrCodeDialog(Context context, String content) {
        super(context, R.style.CommonDialogStyle);
        this.mContext = context;
        this.mContent = content;
        initView();
    }

    private void initView(){
        // Inflated without a parent; setContentView below attaches it to the dialog.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_big_qr_code, null);
        mIvQrCode = mRoot.findViewById(R.id.iv_code);

        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigQrCodeDialog.this.dismiss();
            }
        });

        // Rendered once at 500 by 500 pixels, so the content is never re-read after construction.
        Bitmap bitmap = ZXingUtils.createQRImage(mContent,
                500,
                500);
        mIvQrCode.setImageBitmap(bitmap);

        setContentView(mRoot);

        // With both disabled, the root tap listener is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }
}
