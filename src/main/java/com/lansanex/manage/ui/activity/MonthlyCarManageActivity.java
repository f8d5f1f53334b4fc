/*
 * Shows a paged, searchable list of a park's monthly-rental cars and lets the user delete or edit
 * rows, or add a new one. onCreate binds the views, init sets up the adapter and the refresh and
 * load-more listeners, and autoRefresh starts the first load. Refresh and load-more both call
 * getType and getRecordList. getRecordList posts the page, the search text and the user's park id,
 * then appends the results to data, which the adapter renders. Typing in the search box restarts
 * at page 1. A successful delete, or an OK result from the add or edit screen, triggers a fresh
 * refresh. pageIndex is shared state: advanced before a load-more request and stepped back when a
 * request fails.
 */
package com.lansanex.manage.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CarTypeBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.ParkMonthlyCarListBean;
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
 * Implements TextWatcher so the activity itself can listen to its search box.
 */
public class MonthlyCarManageActivity extends AppCompatActivity implements TextWatcher {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUESTCODE_ADD = 74;
    public static final int REQUESTCODE_EDIT = 75;
    /**
     * One-based page number sent with the next list request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent as the search filter: the text in the search box since its last change, so refresh and
     * load-more keep the search.
     */
    public String content = null;
    /** The list request in flight; a newer one cancels it, so only the latest search is shown. */
    private Call<ParkMonthlyCarListBean> listCall;

    /**
     * Assigned by MonthlyCarManageActivity_ViewBinding during ButterKnife.bind and nulled by its
     * unbind.
     */
    SmartRefreshLayout refreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RecyclerView recyclerview;
    TextView tv_no_data;
    EditText input_serch;

    /**
     * Renders the data list directly, so every change to data must be followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<ParkMonthlyCarListBean.DataBean.MonthlyCarBean> commonAdapter;
    ArrayList<ParkMonthlyCarListBean.DataBean.MonthlyCarBean> data = new ArrayList<>();
    /**
     * Car types for the park, replaced as a whole on each successful getType response.
     */
    ArrayList<CarTypeBean.DataBean.TypeBean> typedata = new ArrayList<>();
    private String ownerName;
    private String ownerTel;

    /**
     * The order matters: the layout must exist before bind, bind must fill the fields before init
     * uses them, and the text listener is added after init because afterTextChanged touches
     * commonAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_fee_query);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        init();
        input_serch.addTextChangedListener(this);
        // Fires the refresh listener set in init, which performs the first page load.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * Only the back and add ids are handled; clicks from any other view do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(this, MonthlyCarAddActivity.class), REQUESTCODE_ADD);
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1 and empties the list before the request, so the
                // new results replace the rows instead of following them.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getType();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; getRecordList steps it back if the request
                // fails.
                pageIndex=pageIndex+1;
                getType();
                getRecordList();
            }
        });

        commonAdapter = new CommonAdapter<ParkMonthlyCarListBean.DataBean.MonthlyCarBean>(this, R.layout.item_monthcar_list, data) {
            @Override
            protected void convert(ViewHolder holder, ParkMonthlyCarListBean.DataBean.MonthlyCarBean dataBean, int position) {
                // Only the part before "T" is kept from each time, so a value shaped like
                // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd. A value without "T" is shown whole. The
                // two results are joined by " 至 ".
                holder.setText(R.id.tv_name, dataBean.getName())
                        .setText(R.id.tv_phone, dataBean.getTel())
                        .setText(R.id.tv_car, dataBean.getCars())
                        .setText(R.id.tv_grouptype, dataBean.getTypeCode())
                        .setText(R.id.tv_type, dataBean.getTypeName())
                        .setText(R.id.tv_date, dataBean.getStartTime().split("T")[0] + " 至 " + dataBean.getEndTime().split("T")[0]);
                // Deletion waits for the dialog's positive button; the negative button just closes
                // the dialog.
                holder.setOnClickListener(R.id.layout_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MonthlyCarManageActivity.this).setIcon(R.mipmap.ic_logo).
                                setTitle("提示:").setMessage("确认删除此月租车？").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the id of the row this holder was bound to when
                                        // the listener was set.
                                        deleteMonthlyCar(dataBean.getMId());
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                });
                holder.setOnClickListener(R.id.layout_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean and its separate fields are both passed. An OK result
                        // from the edit screen triggers a refresh in onActivityResult.
                        Intent intent = new Intent(MonthlyCarManageActivity.this, MonthlyCarEditActivity.class);
                        intent.putExtra("databean", dataBean);
                        intent.putExtra("name", dataBean.getName());
                        intent.putExtra("tel", dataBean.getTel());
                        intent.putExtra("lot", dataBean.getLot());
                        intent.putExtra("startTime", dataBean.getStartTime());
                        intent.putExtra("endTime", dataBean.getEndTime());
                        intent.putExtra("mId", dataBean.getMId());
                        intent.putExtra("typeId", dataBean.getTypeId());
                        intent.putExtra("cars", dataBean.getCars());
                        startActivityForResult(intent, REQUESTCODE_EDIT);
                    }
                });

            }
        };
        recyclerview.setAdapter(commonAdapter);

    }

    /**
     * Builds the request from pageIndex, pageSize, content and the user's park id. The previous
     * list call is cancelled before the new one is sent.
     */
    private void getRecordList() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("pageIndex", pageIndex);
            jsonParam.put("pageSize", pageSize);
            // While content is still null, this put removes the key in Android's org.json, so the
            // first load sends no content field.
            jsonParam.put("content", content);
            jsonParam.put("parkId", UserManager.getUser(MonthlyCarManageActivity.this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        if (listCall != null) {
            // A cancelled call reports through onFailure, which returns early, so a slow older
            // search cannot append its rows after a newer one.
            listCall.cancel();
        }
        listCall = RetrofitManager.getInstance().createReq(RequestApi.class).GetParkMonthlyCarList(requestBody);
        listCall.enqueue(new Callback<ParkMonthlyCarListBean>() {
            @Override
            public void onResponse(Call<ParkMonthlyCarListBean> call, Response<ParkMonthlyCarListBean> response) {
                ParkMonthlyCarListBean bean = response.body();
                // Only a body with code 10000 counts as success; a missing body or any other code
                // takes the error branch.
                if (bean != null && bean.getCode() == 10000) {
                    // Load-more is closed once the pages asked for cover the total.
                    if (pageIndex * pageSize >= bean.getData().getTotal()) {
                        // For example, with pageIndex 3, pageSize 10 and total 25, 30 >= 25 closes
                        // load-more; at pageIndex 2, 20 < 25 keeps it open.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Appends, not replaces: the refresh and search paths already cleared data,
                    // and load-more adds the next page below.
                    data.addAll(bean.getData().getData());
                    commonAdapter.notifyDataSetChanged();
                    // The empty-state text follows the whole list, not just this page.
                    if (data.size() == 0)
                        tv_no_data.setVisibility(View.VISIBLE);
                    else
                        tv_no_data.setVisibility(View.GONE);
                } else {
                    // Stepping back lets the next load-more ask for the same page again; page 1 is
                    // never decremented below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Shows the server's message when a body came back; otherwise it shows the
                    // HTTP status message.
                    Toast.makeText(MonthlyCarManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                // Both are finished because either a refresh or a load-more may have started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ParkMonthlyCarListBean> call, Throwable t) {
                // A call cancelled by a newer search leaves the UI and pageIndex to that newer
                // request.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(MonthlyCarManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Uses the net.sf.json JSONObject, whose put needs no JSONException handling, unlike the
     * org.json one above.
     */
    private void getType() {
        net.sf.json.JSONObject jsonParam = new net.sf.json.JSONObject();
        jsonParam.put("parkId", UserManager.getUser(MonthlyCarManageActivity.this).getParkId());
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getCarType(requestBody)
                .enqueue(new Callback<CarTypeBean>() {
                    @Override
                    public void onResponse(Call<CarTypeBean> call, Response<CarTypeBean> response) {
                        CarTypeBean bean = response.body();
                        if (bean != null && bean.getCode() == 10000) {
                            // Clears first so repeated refreshes do not duplicate types.
                            typedata.clear();
                            typedata.addAll(bean.getData().getData());
                        } else {
                            Toast.makeText(MonthlyCarManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CarTypeBean> call, Throwable t) {
                        Toast.makeText(MonthlyCarManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Sends only the row's mId. On success it reloads from page 1 through autoRefresh, so the
     * removed row disappears.
     */
    private void deleteMonthlyCar(String mId) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("mId", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetMonthlyCarRemove(requestBody).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(MonthlyCarManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    refreshLayout.autoRefresh();
                } else {
                    Toast.makeText(MonthlyCarManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(MonthlyCarManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both codes refresh only on RESULT_OK; a cancelled add or edit leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_ADD && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
        if (requestCode == REQUESTCODE_EDIT && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Scans from the last character back and stops at the first non-digit, so "12a" fails at once
     * on 'a'. An empty string skips the loop and returns true. Character.isDigit also accepts
     * Unicode digits outside 0-9.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Empty because only afterTextChanged reacts to the search box.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit to the search box, even one character, restarts at page 1 with the new text.
     * Together with the call cancelling in getRecordList, only the latest text's results are kept.
     */
    @Override
    public void afterTextChanged(Editable s) {
        content = s.toString();
        pageIndex = 1;
        data.clear();
        commonAdapter.notifyDataSetChanged();
        getRecordList();
    }
}
