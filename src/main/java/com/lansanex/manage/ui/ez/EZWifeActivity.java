/*
 * Collects Wi-Fi credentials for a device setup flow and passes them on to EZConnectActivity.
 * onCreate binds the views, registers the screen with ActivityControl, pre-fills the network name
 * from the current connection, and keeps the device serial, code and type it was started with.
 * onClick then forwards these values, together with whatever the user typed, to the next screen.
 */
package com.lansanex.manage.ui.ez;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

public class EZWifeActivity extends AppCompatActivity{
    private String SerialNo;
    private String very_code;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_wife);
        ButterKnife.bind(this);
        // Registers this screen with the shared ActivityControl instance.
        ActivityControl.getInstance().add(this);
        String curWIFIName = getCurWIFIName(this);
        // ButterKnife.bind above must run first, or edt_name is still null here; a null name
        // leaves the field empty.
        edt_name.setText(curWIFIName);
        // Any of these three extras is null if the starting intent omitted it, and it is forwarded
        // as null.
        SerialNo = getIntent().getStringExtra("SerialNo");
        very_code = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("deviceType");
    }

    /**
     * Left non-private so the binding class can assign it during ButterKnife.bind.
     */
    EditText edt_name;


    EditText edt_pwd;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            // Sends the typed name and password, which may be empty, plus the three stored extras
            // unchanged.
            case R.id.tv_confirm:
                Intent intent = new Intent(this, EZConnectActivity.class);
                intent.putExtra("wifiName", edt_name.getText().toString());
                intent.putExtra("wifiPWD", edt_pwd.getText().toString());
                intent.putExtra("SerialNo", SerialNo);
                intent.putExtra("very_code", very_code);
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
                break;
        }
    }


    /** Returns the SSID of the currently connected network, or null if Wi-Fi is off or the SSID is unknown. */
    public String getCurWIFIName(Context context) {
        String wifiName = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Any state other than enabled, including enabling, gives null.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return wifiName;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID wraps readable names in quotes, so a value written with quotes around Home
            // becomes Home.
            wifiName = wifiInfo.getSSID().replace("\"", "");
        }
        // The platform's placeholder text counts as no name.
        if (wifiName == null || wifiName.equals("<unknown ssid>")) {
            return null;
        }
        return wifiName;
    }
}
