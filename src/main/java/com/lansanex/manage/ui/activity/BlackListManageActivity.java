/*
 * Keeps a park's vehicle blacklist in step with the server. Each request is a JSON POST sent
 * through the shared Retrofit client. A successful add or delete calls refreshLayout.autoRefresh,
 * whose listener runs getRecordList, so data is only ever rebuilt from a server reply and never
 * edited locally. A reply counts as success only when its body code is 10000. Otherwise the body's
 * message, or the HTTP status message when the body is null, is toasted.
 */
package com.lansanex.manage.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.BlackListBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the park's blacklisted plates. A plate typed in edt_car_number is added with tv_add, a
 * row's delete removes it; both reload the list.
 */
public class BlackListManageActivity extends AppCompatActivity {

    /**
     * These views are filled by BlackListManageActivity_ViewBinding when ButterKnife.bind runs.
     * They are null before that and again after unbind.
     */
    SmartRefreshLayout refreshLayout;
    ClassicsHeader classicsHeader;
    RecyclerView recyclerview;
    TextView tv_no_data;
    EditText edt_car_number;

    /**
     * Draws one item_black_list row per entry of data and wires each row's delete button to a
     * confirm dialog.
     */
    CommonAdapter<BlackListBean.DataBean> commonAdapter;
    /**
     * The adapter reads this same list object, so getRecordList refills it in place with clear and
     * addAll and never assigns a new list.
     */
    ArrayList<BlackListBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list_manage);
        ActivityControl.getInstance().add(this);
        // Must come after setContentView, which provides the views, and before init, which uses
        // refreshLayout and recyclerview; otherwise those fields are still null.
        ButterKnife.bind(this);
        init();
        // The first load goes through the onRefresh listener registered in init().
        refreshLayout.autoRefresh();
    }

    /**
     * The binding routes clicks from back_view and tv_add here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_add:
                // Trimmed, so input made only of spaces counts as empty in addBlack and no padded
                // plate is sent.
                addBlack(edt_car_number.getText().toString().trim());
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, null);
        // Every pull-down and every autoRefresh call lands here. getRecordList stops the header by
        // calling finishRefresh in both of its callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList();
            }
        });

        commonAdapter = new CommonAdapter<BlackListBean.DataBean>(this, R.layout.item_black_list, data) {
            @Override
            protected void convert(ViewHolder holder, final BlackListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_car, dataBean.getCarNumber())
                        .setText(R.id.tv_time, dataBean.getCreateTime());
                // dataBean is final and captured per row, so the click and the dialog act on that
                // row's record rather than looking it up by position later.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(BlackListManageActivity.this).setIcon(R.mipmap.ic_logo).
                                setTitle("提示:").setMessage("确认将此车牌移出黑名单？").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button deletes. The negative button's
                                        // listener is empty, so it just closes the dialog.
                                        deleteBlack(dataBean.getId());
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Posts the park id and replaces data with the returned list.
     */
    private void getRecordList() {
        JSONObject jsonParam = new JSONObject();
        try {
            // The park id comes from the user object that UserManager returns for this activity.
            jsonParam.put("parkId", UserManager.getUser(BlackListManageActivity.this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonParam.toString());
        // Sent as a raw application/json body, not as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetBlackList(requestBody).enqueue(new Callback<BlackListBean>() {
            @Override
            public void onResponse(Call<BlackListBean> call, Response<BlackListBean> response) {
                BlackListBean bean = response.body();
                // Called before the code check, so the refresh header stops whatever the outcome.
                refreshLayout.finishRefresh();
                if (bean != null && bean.getCode() == 10000) {
                    data.clear();
                    data.addAll(bean.getData());
                    commonAdapter.notifyDataSetChanged();
                    // For example, a reply with an empty data array clears the list and shows
                    // tv_no_data, while three entries fill three rows and hide it.
                    if (data.size() == 0)
                        tv_no_data.setVisibility(View.VISIBLE);
                    else
                        tv_no_data.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BlackListManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    // The placeholder is shown, but rows from an earlier successful load stay in
                    // data and on screen.
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BlackListBean> call, Throwable t) {
                // A network or parse failure leaves data and the placeholder as they were.
                refreshLayout.finishRefresh();
                Toast.makeText(BlackListManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addBlack(String carNumber) {
        // Only emptiness is checked here. Any non-empty text is sent as the plate without a format
        // check.
        if (TextUtils.isEmpty(carNumber)) {
            Toast.makeText(this, "请输入车牌号码", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("parkId", UserManager.getUser(BlackListManageActivity.this).getParkId());
            jsonParam.put("carNumber", carNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetBlackListAdd(requestBody).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(BlackListManageActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // The input is cleared only on success, so after a failed add the typed plate
                    // is still there for another try.
                    edt_car_number.setText("");
                    // Reloads through the refresh listener so the new plate appears with the time
                    // the server sets.
                    refreshLayout.autoRefresh();
                } else {
                    Toast.makeText(BlackListManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(BlackListManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removes one blacklist entry by the server id held in the row's DataBean. The park id is not
     * sent.
     */
    private void deleteBlack(String id) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetBlackListRemove(requestBody).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(BlackListManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // A reload follows the delete, so the removed row goes away only once the
                    // server list no longer contains it.
                    refreshLayout.autoRefresh();
                } else {
                    Toast.makeText(BlackListManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(BlackListManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
