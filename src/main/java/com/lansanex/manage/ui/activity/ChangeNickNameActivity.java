/*
 * Lets the user submit a new nickname. Tapping commit posts the stored user's user name as mobile
 * and the edit text as nickName. A response with code 10000 finishes the screen with RESULT_OK. A
 * network failure shows a toast and keeps the screen open, and any other response just closes the
 * progress dialog.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNickNameActivity extends AppCompatActivity {
  @BindView(R.id.edt_nickname)
  EditText edt_nickname;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_nick_name);
    ButterKnife.bind(this);
    ActivityControl.getInstance().add(ChangeNickNameActivity.this);
  }

  @OnClick({R.id.back_view,R.id.tv_commit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_view:
        finish();
        break;
      case R.id.tv_commit:
        getCommitNickName();
        break;
    }
  }

  private void getCommitNickName() {
    JSONObject jsonObject = new JSONObject();
    try {
      // The value sent as mobile is the stored user's user name.
      jsonObject.put("mobile", UserManager.getUser(ChangeNickNameActivity.this).getUserName());
      // The text is sent exactly as typed, even when it is empty.
      jsonObject.put("nickName", edt_nickname.getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Log.e("YiBo", "| " + jsonObject.toString());
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString
        ());

    Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
        .GetEditInfo(body);
    // The dialog opens before enqueue and is dismissed first in both callbacks, so it closes on
    // every outcome.
    ProgressDialogUtils.showDialog(ChangeNickNameActivity.this, call);
    call.enqueue(new Callback<CodeBean>() {
      @Override
      public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
        ProgressDialogUtils.dismissDialog();
        CodeBean codeBean = response.body();
        if (codeBean != null && codeBean.getCode() == 10000) {
          // The result is set before finish so the activity that started this one receives
          // RESULT_OK.
          setResult(RESULT_OK);
          finish();
        }
      }

      @Override
      public void onFailure(Call<CodeBean> call, Throwable t) {
        ProgressDialogUtils.dismissDialog();
        Toast.makeText(ChangeNickNameActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
      }
    });
  }
}
