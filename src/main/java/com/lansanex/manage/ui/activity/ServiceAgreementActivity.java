/*
 * Shows the service agreement, which comes from the server as HTML text. onCreate binds the views,
 * then getData requests remark type 2 while a progress dialog is up. The callback closes the
 * dialog and either puts the parsed HTML into tv_des or shows a toast. back_view closes the screen
 * through onClick.
 */
package com.lansanex.manage.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.entity.PrivateBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//服务协议
public class ServiceAgreementActivity extends AppCompatActivity {

    /**
     * Filled from the server with the agreement text parsed as HTML.
     */
    TextView tv_des;

    /**
     * Holds the parsed agreement between parsing and setText. It is set only on API level N and
     * above.
     */
    CharSequence charSequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        // The views are bound before getData, because the response writes into tv_des.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        getData();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    private void getData() {
        // Type 2 is the service agreement; the privacy policy screen asks for type 3.
        Call<PrivateBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetRemark(2);
        // The dialog is shown before enqueue, and both callbacks close it, so it does not stay up
        // after a reply or a failure.
        ProgressDialogUtils.showDialog(ServiceAgreementActivity.this, call);
        call.enqueue(new Callback<PrivateBean>() {
            @Override
            public void onResponse(Call<PrivateBean> call, Response<PrivateBean> response) {
                // The dialog is closed first, so it goes away on both success and error responses.
                ProgressDialogUtils.dismissDialog();
                PrivateBean bean = response.body();
                // As for the policy, 20000 is the success code of GetRemark.
                if (bean != null && bean.getCode() == 20000) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Legacy mode treats block-level HTML tags as in older Android versions
                        // when it builds the styled text.
                        charSequence = Html.fromHtml(bean.getData(), Html.FROM_HTML_MODE_LEGACY);
                    }
                    tv_des.setText(charSequence);
                } else {
                    // On a server error the toast shows the numeric code, not a message. When
                    // there is no body, it shows the HTTP status message.
                    Toast.makeText(ServiceAgreementActivity.this, bean != null ? String.valueOf(bean.getCode()) : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrivateBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ServiceAgreementActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
