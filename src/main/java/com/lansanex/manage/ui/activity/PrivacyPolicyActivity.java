/*
 * Shows privacy-policy text loaded from the server and lets the user revoke authorization.
 * onCreate binds the views, registers the activity with ActivityControl and calls getData, which
 * sends an asynchronous GetRemark request and puts the returned HTML, parsed, into tv_des; any
 * other result ends in a toast. Revoking goes through a confirmation dialog whose positive button
 * sets the FirstRun flag, clears the stored user, starts LauncherActivity and then calls
 * ActivityControl.closeAll().
 */
package com.lansanex.manage.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.PrivateBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//隐私协议
public class PrivacyPolicyActivity extends AppCompatActivity {


    /**
     * Filled only from getData's success callback, so it keeps the layout's text until the request
     * returns.
     */
    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_revocation_authorization)
    TextView tv_revocation_authorization;


    /**
     * Assigned only inside the API 24+ branch of getData; on older devices it keeps its previous
     * value when passed to setText.
     */
    CharSequence charSequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        // Joining the ActivityControl registry puts this screen under the closeAll() call made
        // when authorization is revoked.
        ActivityControl.getInstance().add(this);
        // Runs after ButterKnife.bind because the callback writes into tv_des.
        getData();
    }


    @OnClick({R.id.back_view, R.id.tv_revocation_authorization})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_revocation_authorization:
                new AlertDialog.Builder(PrivacyPolicyActivity.this).setIcon(R.mipmap.ic_logo)//设置标题的图片
                        .setTitle("提示:")//设置对话框的标题
                        .setMessage("撤销授权会导致账号退出，是否撤销？")//设置对话框的内容
                        //设置对话框的按钮
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit() writes synchronously, so First=true is stored before
                                // the activity stack is torn down below.
                                getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", true).commit();
                                UserManager.clearUserInfo(PrivacyPolicyActivity.this);
                                // LauncherActivity is started before closeAll() is called on the
                                // registry this activity joined in onCreate.
                                Intent i = new Intent(PrivacyPolicyActivity.this, LauncherActivity.class);
                                startActivity(i);
                                ActivityControl.getInstance().closeAll();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;

        }
    }

    private void getData() {
        Call<PrivateBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetRemark(3);
        // The progress dialog is shown before enqueue and dismissed first in both callbacks.
        ProgressDialogUtils.showDialog(PrivacyPolicyActivity.this, call);
        call.enqueue(new Callback<PrivateBean>() {
            @Override
            public void onResponse(Call<PrivateBean> call, Response<PrivateBean> response) {
                ProgressDialogUtils.dismissDialog();
                PrivateBean bean = response.body();
                // Retrofit gives a null body for non-2xx responses, so those fall to the else
                // branch and show response.message(); a body with a code other than 20000 also
                // fails.
                if (bean != null && bean.getCode() == 20000) {
                    //再次解析
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FROM_HTML_MODE_LEGACY exists only from API 24, hence the version check.
                        charSequence = Html.fromHtml(bean.getData(), Html.FROM_HTML_MODE_LEGACY);
                    }
                    tv_des.setText(charSequence);

                } else {
                    // A parsed body shows only its numeric code, e.g. code 40001 appears as the
                    // toast "40001".
                    Toast.makeText(PrivacyPolicyActivity.this, bean != null ? String.valueOf(bean.getCode()) : response.message(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<PrivateBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                // Reached on network or conversion errors; the throwable's message is shown as is.
                Toast.makeText(PrivacyPolicyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
