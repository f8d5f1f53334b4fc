/*
 * Shows a paged list of vehicle records for the signed-in user's park and two counters for the
 * day. The list and the counters come from two separate requests. A pull-down refresh resets
 * pageIndex to 1, empties the shared data list, then asks for the first page and the counters. A
 * pull-up load raises pageIndex and asks only for the next page. Every list response appends to
 * data, which the adapter displays, and a failed response steps pageIndex back so the same page is
 * asked for again next time.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.ParkingDayInfoBean;
import com.lansanex.manage.entity.ParkingInCarBean;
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

public class ParkingInCarRecordActivity extends AppCompatActivity {

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_num1)
    TextView tv_num1;

    @BindView(R.id.tv_num2)
    TextView tv_num2;

    /**
     * One-based page number sent with each list request. It is raised before a load-more request
     * and lowered again if that request fails, so it never drops below 1.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page; also used with the server's total to decide when no pages remain.
     */
    private int pageSize = 15;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    ArrayList<ParkingInCarBean.DataBean.ParkingRecordBean> data = new ArrayList<>();

    CommonAdapter<ParkingInCarBean.DataBean.ParkingRecordBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_in_car_record);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        init();
        // init must run first: the refresh this starts calls the onRefresh listener, which uses
        // commonAdapter.
        refreshLayout.autoRefresh();
        // Loading the next page then needs an explicit pull-up instead of starting when the list
        // reaches its end.
        refreshLayout.setEnableAutoLoadMore(false);

    }

    @OnClick({R.id.back_view})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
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
                // Resetting before the request makes the response to page 1 land in an empty list,
                // so it replaces the old rows instead of adding to them.
                pageIndex = 1;
                data.clear();
                // Notifying right after the clear keeps the RecyclerView from showing rows that
                // are no longer in data while the request is pending.
                commonAdapter.notifyDataSetChanged();
                // The two requests run in parallel, and only the list callback ends the refresh
                // animation; the counters update whenever their own reply arrives.
                getRecordList();
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, going from page 2 to 3; if that request fails, the callbacks set it
                // back to 2.
                pageIndex++;
                getRecordList();
            }
        });

        // Each row shows three fields of one record: the car number, the entry time and the
        // passage name.
        commonAdapter = new CommonAdapter<ParkingInCarBean.DataBean.ParkingRecordBean>(this, R.layout.item_parking_in, data) {
            @Override
            protected void convert(ViewHolder holder, ParkingInCarBean.DataBean.ParkingRecordBean bean, int position) {
                holder.setText(R.id.tv_car, bean.getCarNo())
                        .setText(R.id.tv_time, bean.getInTime())
                        .setText(R.id.tv_channel, bean.getPassageName());
            }
        };

        recyclerview.setAdapter(commonAdapter);
    }


    //获取车辆列表
    private void getRecordList() {
        // The request body is a JSON object holding the page number, the page size and the park id
        // of the stored user.
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ParkingInCarBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetParkingInTransaction(requestBody);
        call.enqueue(new Callback<ParkingInCarBean>() {
            @Override
            public void onResponse(Call<ParkingInCarBean> call, Response<ParkingInCarBean> response) {
                ParkingInCarBean bean = response.body();
                // A response counts as success only when it has a body whose code is 10000;
                // anything else takes the else branch below.
                if (bean != null && bean.getCode() == 10000) {

                    // The footer switches to no-more-data once the pages asked for cover the
                    // total.
                    if (pageIndex * pageSize >= bean.getData().getTotal()) {
                        // With pageSize 15 and a total of 40, page 2 asks for up to 30 rows, which
                        // is less than 40, so more may follow; page 3 asks for up to 45, which is
                        // at least 40, so the footer stops.
                        refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                    }

                    // Rows are appended, so pages build up in order; after a refresh the list was
                    // cleared first, so page 1 stands alone.
                    data.addAll(bean.getData().getData());
                    commonAdapter.notifyDataSetChanged();

                    // The empty view depends on the whole accumulated list, so an empty later page
                    // does not hide rows already shown.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }

                } else {
                    // The rollback stops at 1, so a failed first page keeps pageIndex at 1. The
                    // message shown is the body's own message when a body exists, and otherwise
                    // the HTTP status message.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toast.makeText(ParkingInCarRecordActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
                // The same callback serves both refresh and load-more, so both are finished to end
                // whichever animation started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFailure(Call<ParkingInCarBean> call, Throwable t) {
                Toast.makeText(ParkingInCarRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // This follows the same rollback as the error branch above, so the next pull-up
                // asks for the page that failed.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    //获取当日车场数据
    private void getData() {
        // Only the park id is sent; the reply fills the two counters and does not touch the list
        // or the refresh state.
        JSONObject json = new JSONObject();
        try {
            json.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ParkingDayInfoBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetParkingDayInfomation(requestBody);
        call.enqueue(new Callback<ParkingDayInfoBean>() {
            @Override
            public void onResponse(Call<ParkingDayInfoBean> call, Response<ParkingDayInfoBean> response) {
                ParkingDayInfoBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    tv_num1.setText(bean.getData().getParkIn());
                    tv_num2.setText(bean.getData().getLot());
                } else {
                    Toast.makeText(ParkingInCarRecordActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ParkingDayInfoBean> call, Throwable t) {
                Toast.makeText(ParkingInCarRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
