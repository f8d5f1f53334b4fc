/*
 * Privacy consent dialog whose description gets two clickable, colored character ranges, and whose
 * two buttons report cancel or OK before dismissing. onCreate sets the layout, binds tv_des and
 * copies its text into a SpannableStringBuilder. It then adds link and color spans over fixed
 * character ranges and turns on link movement so the spans receive taps.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;

public class PrivacyDialog extends Dialog{
    private ClearDialogCallBack callBack;
    private CancelDialogCallBack cancel;
    private FirstDialogCallBack first;
    private SecondDialogCallBack second;
    TextView tv_des;

    /**
     * Each callback hears of its button or link; a null one is skipped.
     */
    public PrivacyDialog(Context context, ClearDialogCallBack callBack,CancelDialogCallBack cancel,FirstDialogCallBack first,SecondDialogCallBack second) {
        super(context);
        this.callBack = callBack;
        this.cancel = cancel;
        this.first = first;
        this.second = second;
    }

    /**
     * With this constructor every callback stays null: the buttons only close the dialog and the
     * links do nothing.
     */
    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The spans go onto a copy of the layout's text, and the fixed ranges below need at least
        // 120 characters, or setSpan throws.
        builder.append(tv_des.getText().toString());
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //协议1
                if (first != null) first.first();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //协议2
                if (second != null) second.second();
            }
        };
        // End offsets are exclusive, so the links cover characters 107 to 112 and 114 to 119, and
        // character 113 belongs to neither.
        builder.setSpan(clickableSpan1, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set again below after the color spans are added; that later call is the one
        // that shows both kinds of span.
        tv_des.setText(builder);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#287BFF"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#287BFF"));
        builder.setSpan(foregroundColorSpan, 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan2, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_des.setText(builder);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                if (cancel != null) cancel.cancel();
                PrivacyDialog.this.dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) callBack.ok();
                PrivacyDialog.this.dismiss();
            }
        });
    }


    public interface CancelDialogCallBack {
        void cancel();
    }
    public interface ClearDialogCallBack {
        void ok();
    }
    public interface FirstDialogCallBack {
        void first();
    }

    public interface SecondDialogCallBack {
        void second();
    }
}
