/*
 * Shows one entry record from the launching intent's string extras: the plate, park name, entry
 * time and entry photo. Tapping the back view closes it.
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

public class EntryRecorActivity extends AppCompatActivity {

  TextView tv_car;
  TextView tv_parking_name;
  TextView tv_time;
  ImageView iv_image;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_entry_recor);
    ActivityControl.getInstance().add(this);
    // Binding must come before the setText calls below, which use the fields it fills.
    ButterKnife.bind(this);
    tv_car.setText(getIntent().getStringExtra("carNo"));
    tv_parking_name.setText(getIntent().getStringExtra("parkName"));
    tv_time.setText(getIntent().getStringExtra("inTime"));
    // Glide loads the inPic string into the image view asynchronously, so the text appears before
    // the picture does.
    Glide.with(this).load(getIntent().getStringExtra("inPic")).into(iv_image);
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_view:
        finish();
        break;
    }
  }
}
