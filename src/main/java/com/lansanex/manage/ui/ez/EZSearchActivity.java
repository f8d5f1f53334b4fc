/*
 * Screen that probes a device's status through EZOpenSDK on a background thread, then shows the
 * serial number and a status message. It also sets the confirm button's label to choose the next
 * step. onClick later reads that label back: one label opens RemoteStartActivity, another opens
 * EZNextActivity, and a third closes the screen. The label is both display text and state, so the
 * strings set in searchState and those compared in onClick must stay identical.
 */
package com.lansanex.manage.ui.ez;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.lansanex.manage.R;
import com.lansanex.manage.ui.activity.RemoteStartActivity;
import com.lansanex.manage.utils.ActivityControl;

public class EZSearchActivity extends AppCompatActivity {

    private static final String TAG = "YsSearchActivity";
    /**
     * These three views are assigned by EZSearchActivity_ViewBinding during ButterKnife.bind, so
     * they are package-private and null before binding and after unbind.
     */
    TextView tv_no;
    TextView tv_state;
    TextView tv_confirm;
    /**
     * Written by the probe thread and read inside the runnables it posts; holds the latest probe
     * result, or null.
     */
    private EZProbeDeviceInfoResult mEZProbeDeviceInfo = null;
    private String SerialNo;
    private String very_code;
    private String deviceType;
    /**
     * Built during construction on the main thread, so runnables posted to it run there; the probe
     * thread sends every view change through it.
     */
    private Handler handler1 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_search);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        SerialNo = getIntent().getStringExtra("SerialNo");
        very_code = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("deviceType");
        // Runs only after the extras are read, since the probe needs SerialNo and deviceType.
        searchState();
    }

    private void searchState() {
        // The probe runs on its own thread, and each view update is handed back to the main thread
        // through a posted runnable.
        new Thread() {
            public void run() {
               mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(SerialNo,deviceType);
               // The serial number is shown whatever the outcome, including when the probe returns
               // null.
               handler1.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     tv_no.setText(SerialNo);
                                 }
                             });
                // A null result leaves the status text and the button label as the layout set
                // them.
                if(mEZProbeDeviceInfo == null) {
                    return;
                }
                // With no exception, the probe counts as a success; the label set here makes
                // onClick open RemoteStartActivity.
                if(mEZProbeDeviceInfo.getBaseException() == null) {
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_confirm.setText("绑定通道");
                        }
                    });
                } else {
                    // Each listed error code picks a status message and one of the three button
                    // labels that onClick understands. A code not listed leaves both views
                    // unchanged.
                    switch (mEZProbeDeviceInfo.getBaseException().getErrorCode()) {
                        case 120023:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_state.setText("设备不在线，未被用户添加");
                                    tv_confirm.setText("连接网络");
                                }
                            });

                            break;
                        case 120024:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_confirm.setText("返回");
                                    tv_state.setText("设备不在线，已经被别的用户添加");
                                }
                            });

                            break;
                        case 120020:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_confirm.setText("绑定通道");
                                    tv_state.setText("设备在线，已经被自己添加");
                                }
                            });

                            break;
                        case 120022:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_confirm.setText("返回");
                                    tv_state.setText("设备在线，已经被别的用户添加");
                                }
                            });

                            break;
                        case 120002:
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_state.setText("设备不存在，未被用户添加");
                                    tv_confirm.setText("返回");
                                }
                            });

                            break;
                        case 120029:
                            // In this case, whether getEZProbeDeviceInfo is null decides the
                            // outcome. Null gets the label that closes the screen, and otherwise
                            // the label that leads to EZNextActivity.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mEZProbeDeviceInfo.getEZProbeDeviceInfo() == null) {

                                        handler1.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_state.setText("未查询到设备信息");
                                                tv_confirm.setText("返回");
                                            }
                                        });
                                    } else {
                                        handler1.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_state.setText("设备不在线,已经被自己添加");
                                                tv_confirm.setText("连接网络");
                                            }
                                        });
                                    }
                                }
                            });

                            break;
                    }
                }
            }
        }.start();
    }

    /**
     * Wired to tv_confirm and back_view by EZSearchActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                // If the button text matches none of the three labels, for example before the
                // probe has finished, the click does nothing.
                if (tv_confirm.getText().toString().equals("绑定通道")) {
                    // This path forwards SerialNo and very_code but not deviceType.
                    Intent intent = new Intent(EZSearchActivity.this, RemoteStartActivity.class);
                    intent.putExtra("SerialNo", SerialNo);
                    intent.putExtra("very_code", very_code);
                    startActivity(intent);
                } else if (tv_confirm.getText().toString().equals("连接网络")) {
                    Intent intent = new Intent(EZSearchActivity.this, EZNextActivity.class);
                    intent.putExtra("SerialNo", SerialNo);
                    intent.putExtra("very_code", very_code);
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else if (tv_confirm.getText().toString().equals("返回")) {
                    finish();
                }
                break;
        }
    }
}
