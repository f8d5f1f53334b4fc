/*
 * Shows the customer-service screen, which closes on the back view and passes the number shown in
 * tv_phone to the phone dialer when it is tapped.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

public class CustomerServiceActivity extends AppCompatActivity {


    TextView tv_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Binding must happen before any click, because OnClick reads tv_phone, which stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_phone:
                callPhone(tv_phone.getText().toString());
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
