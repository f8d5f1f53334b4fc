package com.lansanex.manage.ui.ez;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

/**
 * Adding a camera by hand: the serial number and verify code printed on the device are typed in
 * and EZSearchActivity probes the device. The device type is not known here, so it goes on empty.
 */
public class EZAddActivity extends AppCompatActivity {
    EditText edt_serial;
    EditText edt_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_add);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                String serialNo = edt_serial.getText().toString().trim();
                String code = edt_code.getText().toString().trim();
                if (TextUtils.isEmpty(serialNo)) {
                    Toast.makeText(this, "请输入设备序列号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入设备验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, EZSearchActivity.class);
                intent.putExtra("SerialNo", serialNo);
                intent.putExtra("very_code", code);
                intent.putExtra("deviceType", "");
                startActivity(intent);
                break;
        }
    }
}
