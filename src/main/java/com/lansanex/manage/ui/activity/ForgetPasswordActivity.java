/*
 * Runs the password-reset screen in two server steps. The send-code button posts the phone number,
 * and only a reply with code 10000 starts a 60-second countdown on the send-code label. The
 * confirm button first checks the new password on the device, then posts phone, code and new
 * password, and closes the screen on success. ButterKnife fills the view fields in onCreate, and
 * the countdown must be built there before any send-code reply arrives. Each request hands its
 * call to a progress dialog, which both callbacks dismiss.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;
import com.lansanex.manage.utils.VerificationCountDownTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {

    EditText edt_phone;
    EditText edt_password_new;
    EditText edt_password_again;
    EditText edt_code;
    TextView tv_sendcode;

    /**
     * Shared by onCreate, which builds it, and the send-code callback, which starts it only after
     * a successful reply.
     */
    private VerificationCountDownTimer countDownTimerl;//倒计时类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run before the timer is built, because tv_sendcode stays null until the binding
        // fills it.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(ForgetPasswordActivity.this);

        // Runs 60000 ms in total with a 1000 ms step, so the label gets 60 ticks.
        countDownTimerl = new VerificationCountDownTimer(tv_sendcode, 60000, 1000);

    }

    /**
     * The binding class sends clicks from three ids here, and any other id falls to the empty
     * default.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_sendcode:
                getCode();
                break;
            case R.id.tv_confirm:
                getUpdatePassword(edt_phone.getText().toString(), edt_password_new.getText().toString(), edt_password_again.getText().toString(), edt_code.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone number is not checked on the device, so an empty field is sent as an empty
        // "mobile" value.
        final String phone = edt_phone.getText().toString();
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + params.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).sendCode(body);
        // The dialog gets the call itself, and both callbacks below dismiss it before anything
        // else.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean reg = response.body();
                // Only a non-null body with code 10000 starts the countdown. Any other code or a
                // null body just closes the dialog and shows nothing.
                if (reg != null && reg.getCode() == 10000) {
                    countDownTimerl.timerStart(true);
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ForgetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void getUpdatePassword(final String phone, String password1, String password2, String code) {
        // Length is tested first, 8 to 12 inclusive. "abc1234" (7 chars) gets the length message.
        // "abcd 1234" (9 chars) passes this test but fails isPassword on the space and gets the
        // illegal-characters message.
        if (password1.length() < 8 || password1.length() > 12) {
            Toast.makeText(ForgetPasswordActivity.this, "请输入8-12位数字和字母/符号组合的密码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!isPassword(password1)) {
                Toast.makeText(ForgetPasswordActivity.this, "您输入的密码包含非法字符,请重新输入!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Compared only after the first password passes both checks. The code field is never
        // checked on the device.
        if (!password1.equals(password2)) {
            Toast.makeText(ForgetPasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
            params.put("code", code);
            params.put("newPassword", password1);
            params.put("updateType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        Call<CodeBean> modifyPassword = RetrofitManager.getInstance().createReq(RequestApi.class).getUpdatePassword(body);
        ProgressDialogUtils.showDialog(this, modifyPassword);
        modifyPassword.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean reg = response.body();
                // On success it toasts and finishes. Any other code shows the server's message. A
                // null body leaves the screen as it was, with the dialog already closed.
                if (reg != null && reg.getCode() == 10000) {
                    Toast.makeText(ForgetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (reg != null) {
                    Toast.makeText(ForgetPasswordActivity.this, reg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ForgetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    //判断密码是否合法
    public boolean isPassword(String str) {
        // Allows digits, ASCII letters and the listed symbols (the '|' inside the class is
        // literal), 8 to 12 chars in total. It does not require a mix, so "12345678" matches. The
        // pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[0-9A-Za-z~!@#$^&|*\\-_+=.?,]{8,12}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

}
