/*
 * Screen that takes a device's serial number, very_code and type from its intent. It keeps the
 * confirm button hidden for twenty seconds after creation and then shows it. Confirm opens
 * RemoteStartActivity with the serial number and very_code, and back closes the screen.
 * searchState probes the device through EZOpenSDK on a worker thread and applies the result to the
 * button through handler1.
 */
package com.lansanex.manage.ui.ez;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.lansanex.manage.R;
import com.lansanex.manage.ui.activity.RemoteStartActivity;
import com.lansanex.manage.utils.ActivityControl;

public class EZSuccessActivity extends AppCompatActivity {
    /**
     * Assigned by EZSuccessActivity_ViewBinding during ButterKnife.bind, hence package-private.
     */
    TextView tv_confirm;
    TextView tv_no;
    private String SerialNo;
    private String very_code;
    private String deviceType;
    /**
     * Main-thread handler through which searchState's worker thread applies view changes.
     */
    private Handler handler1 = new Handler();
    /**
     * Written by searchState's worker thread and read in the runnables it posts.
     */
    private EZProbeDeviceInfoResult mEZProbeDeviceInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_success);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        SerialNo = getIntent().getStringExtra("SerialNo");
        very_code = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("deviceType");
        // Hidden first so the button cannot be tapped until the delayed runnable below shows it.
        tv_confirm.setVisibility(View.INVISIBLE);
        // A Handler made here on the main thread runs the runnable there after 20*1000 ms, which
        // is 20 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_confirm.setVisibility(View.VISIBLE);
            }
        }, 20*1000);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                // Only SerialNo and very_code are forwarded; deviceType is not.
                Intent intent = new Intent(EZSuccessActivity.this, RemoteStartActivity.class);
                intent.putExtra("SerialNo", SerialNo);
                intent.putExtra("very_code", very_code);
                startActivity(intent);
                break;
        }
    }

    /**
     * Probes on a new thread. When the result has no exception, or carries code 120020 or 120022,
     * it makes the confirm button visible and enabled; for 120022 it also sets the button text.
     * Other codes leave the button as it was.
     */
    private void searchState() {
        new Thread() {
            public void run() {
                mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(SerialNo, deviceType);
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_no.setText(mEZProbeDeviceInfo.getEZProbeDeviceInfo().getSubSerial());
                    }
                });
                Log.d("probeTrace", "-----222---");
                if (mEZProbeDeviceInfo == null) {
                    return;
                }
                if (mEZProbeDeviceInfo.getBaseException() == null) {

                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_confirm.setVisibility(View.VISIBLE);
                            tv_confirm.setEnabled(true);
                        }
                    });
                } else {
                    // Only the codes listed below change the button; a code not listed leaves it
                    // as it was.
                    switch (mEZProbeDeviceInfo.getBaseException().getErrorCode()) {

                        case 120020:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_confirm.setVisibility(View.VISIBLE);
                                    tv_confirm.setEnabled(true);
                                }
                            });
                            break;
                        case 120022:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_confirm.setVisibility(View.VISIBLE);
                                    tv_confirm.setEnabled(true);
                                    tv_confirm.setText("返回");
                                }
                            });

                            break;

                        case 120029:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mEZProbeDeviceInfo.getEZProbeDeviceInfo();
                                }
                            });

                            break;
                    }
                }
            }
        }.start();
    }
}
