/*
 * Checks both fields locally, then posts mobile and password as a JSON body through the shared
 * Retrofit client while a progress dialog is shown. Both callbacks close that dialog first. When
 * the body code is 10000 the user is saved and this screen is replaced by MainActivity. Otherwise
 * a message is toasted and the form stays for another try.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;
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

/**
 * Login with phone and password. The user the server returns is stored, then the main screen
 * opens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_phone;
    EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    /**
     * The binding routes clicks from tv_login and tv_forget here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login(edt_phone.getText().toString(), edt_password.getText().toString());
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Unlike the blacklist form, the values are not trimmed, so a field holding only spaces passes
     * the empty check and is sent as typed.
     */
    private void login(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + params.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        Call<UserInfo> call = RetrofitManager.getInstance().createReq(RequestApi.class).Login(body);
        // The dialog is shown before enqueue, so it covers the whole request.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                ProgressDialogUtils.dismissDialog();
                UserInfo userInfo = response.body();
                if (userInfo != null && userInfo.getCode() == 10000) {
                    // The user is saved before MainActivity starts, so later screens that read the
                    // user through UserManager find it.
                    UserManager.saveUser(LoginActivity.this, userInfo);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so Back from the main screen does not
                    // return here.
                    finish();
                } else {
                    // A null body, as with an HTTP error status, falls back to the status message.
                    Toast.makeText(LoginActivity.this, userInfo != null ? userInfo.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                // Retrofit reports network errors and bodies Gson cannot convert here. HTTP error
                // statuses reach onResponse instead.
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
