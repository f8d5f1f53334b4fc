package com.lansanex.manage.ui.ez;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

/**
 * Hands the Wi-Fi name and password from EZWifeActivity to the device through the SDK. When the
 * SDK reports that the device is on the network, EZSuccessActivity opens with the device
 * identifiers and this screen closes.
 */
public class EZConnectActivity extends AppCompatActivity {
    TextView tv_state;
    private String SerialNo;
    private String very_code;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_connect);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        String wifiName = getIntent().getStringExtra("wifiName");
        String wifiPWD = getIntent().getStringExtra("wifiPWD");
        SerialNo = getIntent().getStringExtra("SerialNo");
        very_code = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("deviceType");
        tv_state.setText("正在将设备连接到网络 " + wifiName + "，请稍候...");
        EZOpenSDK.getInstance().startConfigWifi(SerialNo, wifiName, wifiPWD, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onConfigSuccess(String deviceSerial) {
                Intent intent = new Intent(EZConnectActivity.this, EZSuccessActivity.class);
                intent.putExtra("SerialNo", SerialNo);
                intent.putExtra("very_code", very_code);
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the set-up, so no success arrives for a closed screen.
        EZOpenSDK.getInstance().stopConfigWifi();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }
}
