/*
 * Shows a centered dialog that starts fingerprint authentication as soon as it is constructed,
 * before show is called. On a match it dismisses itself, shows a success toast and then calls the
 * callback. The cancel button dismisses it, and detaching from the window cancels the shared
 * CancellationSignal, so the scan is stopped when the dialog is closed by the cancel button or by
 * a successful match.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ToastUtils;

/**
 * 指纹弹出界面
 */
public class FingerprintDialog extends Dialog {
    private Context mContext;
    private View mRoot;
    private SuccessCallBack mCallback;
    private FingerprintManager mManager;
    private CancellationSignal mCancellationSignal;

    public FingerprintDialog(Context context, SuccessCallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.mContext = context;
        this.mCallback = callBack;
        mManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        // One signal per dialog instance; once cancelled in onDetachedFromWindow, it stays
        // cancelled.
        mCancellationSignal = new CancellationSignal();
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs when the dialog is removed from its window, whether through the cancel button or a
        // successful match.
        mCancellationSignal.cancel();//取消指纹识别
    }

    private void initView(){
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_fingerprint_dialog, null);

        //取消
        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerprintDialog.this.dismiss();
            }
        });

        setContentView(mRoot);

        // Back presses and outside taps are ignored, so only the cancel button or a successful
        // match closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        //指纹识别
        mManager.authenticate(null, mCancellationSignal,
                0, mAuthCallback, null);
    }

    /**
     * Instance field initializers run before the constructor body, so this callback already exists
     * when initView passes it to authenticate.
     */
    FingerprintManager.AuthenticationCallback mAuthCallback
            = new FingerprintManager.AuthenticationCallback() {

        // Errors, help hints and failed matches all show the same error toast and leave the dialog
        // open; the cancellation that dismissing the dialog causes shows none.
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            //指纹识别出错
            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                // Cancellation comes from onDetachedFromWindow on a normal close, so it is
                // filtered out.
                ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            //指纹识别过程中的提示
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            //指纹密码验证成功
            FingerprintDialog.this.dismiss();
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_success));
            // The callback may be null; success then only closes the dialog and shows the toast.
            if(mCallback != null){
                mCallback.onSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            //指纹密码验证失败
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
        }
    };

    public interface SuccessCallBack{
        void onSuccess();
    }
}
