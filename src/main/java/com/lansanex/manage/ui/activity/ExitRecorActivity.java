/*
 * Shows one exit record from the launching intent's string extras. These are the plate, park name,
 * entry and exit times, and park time, plus the cash and online payment amounts with their
 * discounts and both the entry and exit photos. Tapping back_view closes it.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

public class ExitRecorActivity extends AppCompatActivity {
  TextView tv_car;
  TextView tv_parking_name;
  TextView tv_in_time;
  TextView tv_out_time;
  TextView tv_time;
  ImageView iv_in_image;
  ImageView iv_out_image;
  TextView tv_cash;
  TextView tv_cashdis;
  TextView tv_onpay;
  TextView tv_onpaydis;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit_recor);
    ActivityControl.getInstance().add(this);
    // Binding has to come before the setText calls, and each extra key is read exactly as the list
    // screen writes it.
    ButterKnife.bind(this);

    tv_car.setText(getIntent().getStringExtra("carNo"));
    tv_parking_name.setText(getIntent().getStringExtra("parkName"));
    tv_in_time.setText(getIntent().getStringExtra("inTime"));
    tv_out_time.setText(getIntent().getStringExtra("outTime"));
    tv_onpay.setText(getIntent().getStringExtra("onPay"));
    tv_cash.setText(getIntent().getStringExtra("cash"));
    // Each text view takes the extra of the matching name, so onPayDiscount goes to tv_onpaydis
    // and cashDiscount goes to tv_cashdis. An absent extra yields null, which TextView shows as
    // empty text.
    tv_onpaydis.setText(getIntent().getStringExtra("onPayDiscount"));
    tv_cashdis.setText(getIntent().getStringExtra("cashDiscount"));
    Glide.with(this).load(getIntent().getStringExtra("inPic")).into(iv_in_image);
    tv_time.setText(getIntent().getStringExtra("parkTime"));
    Glide.with(this).load(getIntent().getStringExtra("outPic")).into(iv_out_image);
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_view:
        finish();
        break;
    }
  }
}
