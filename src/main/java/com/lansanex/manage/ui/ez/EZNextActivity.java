/*
 * Screen that reads a device's SerialNo, very_code and deviceType extras from its starting intent.
 * When confirmed, it passes the same three extras on to EZWifeActivity. The back view closes it.
 */
package com.lansanex.manage.ui.ez;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

public class EZNextActivity extends AppCompatActivity {
    private String SerialNo;
    private String very_code;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_s_next);
        ButterKnife.bind(this);
        // Registers this screen with the ActivityControl singleton before any extras are read.
        ActivityControl.getInstance().add(this);
        // getStringExtra yields null for an absent key, so a missing extra is stored as null and
        // forwarded as null on confirm.
        SerialNo=getIntent().getStringExtra("SerialNo");
        very_code=getIntent().getStringExtra("very_code");
        deviceType=getIntent().getStringExtra("deviceType");
    }

    /**
     * Wired to back_view and tv_confirm by EZNextActivity_ViewBinding; any other view id matches
     * no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent=new Intent(EZNextActivity.this,EZWifeActivity.class);
                intent.putExtra("SerialNo",SerialNo);
                intent.putExtra("very_code",very_code);
                intent.putExtra("deviceType",deviceType);
                // This screen stays on the back stack under EZWifeActivity, because it is not
                // finished here.
                startActivity(intent);
                break;
        }
    }
}
