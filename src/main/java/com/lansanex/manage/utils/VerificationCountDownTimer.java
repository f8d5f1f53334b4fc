package com.lansanex.manage.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "send code" button: it is disabled and shows the seconds left, then gets its
 * own text back.
 */
public class VerificationCountDownTimer extends CountDownTimer {

    private TextView mView;
    private CharSequence mText;

    public VerificationCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    public void timerStart(boolean start) {
        if (start) {
            mView.setEnabled(false);
            start();
        } else {
            cancel();
            onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
