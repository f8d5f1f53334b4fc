/*
 * Shows one day's parking payments for the user's park as a paged list with the day's total.
 * localDate starts at today; the arrow buttons shift it by a day and call autoRefresh, whose
 * listener clears the list and calls getRecordList for page 1, while load-more fetches later pages
 * into the same list. Each successful response sets the total, appends rows, ends paging once
 * pageIndex times pageSize covers the server's total, and toggles the empty-list notice.
 */
package com.lansanex.manage.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.ParkingSettleAccountsDayBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkingCapitalReportActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that.
     */
    @BindView(R.id.tv_date)
    TextView                                              tv_date;
    @BindView(R.id.refreshLayout) SmartRefreshLayout                            refreshLayout;
    @BindView(R.id.recyclerview)  RecyclerView                                  recyclerview;
    @BindView(R.id.header)        ClassicsHeader                                classicsHeader;
    @BindView(R.id.footer)        ClassicsFooter                                classicsFooter;
    @BindView(R.id.iv_left)       ImageView                                     iv_left  ;
    @BindView(R.id.iv_right)      ImageView                                     iv_right  ;
    @BindView(R.id.tv_total)      TextView                                      tv_total  ;
    @BindView(R.id.tv_no_data)    TextView                                      tv_no_data  ;
    CommonAdapter<ParkingSettleAccountsDayBean.DataBean.DetailBean> commonAdapter;

    private int pageIndex = 1;
    private int pageSize  = 15;

     /**
      * Day being reported; every request covers this date from its first to its last instant.
      */
     LocalDate localDate = LocalDate.now();

    /**
     * Rows of all pages loaded for localDate, shared with the adapter.
     */
    ArrayList<ParkingSettleAccountsDayBean.DataBean.DetailBean>  data = new ArrayList<>( );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_capital_report);
        ActivityControl.getInstance().add(this);
        // bind must precede init, which configures recyclerview and refreshLayout.
        ButterKnife.bind(this);
        init();
        tv_date.setText(localDate.toString());
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);//禁用自动加载更多

    }

    /**
     * iv_left and iv_right change the day and start over at page 1; autoRefresh runs onRefresh,
     * which also clears the previous day's rows.
     */
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;

            case R.id.iv_left:

                reduceDate();

                pageIndex = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_right:

                addDate();
                pageIndex = 1;
                refreshLayout.autoRefresh();

                break;
        }
    }


    private void init() {


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                data.clear();
                // Notifying right after the clear empties the list on screen while the new request
                // is in flight.
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Rolled back in onFailure and on a non-success code, so a retry asks for the same
                // page.
                pageIndex++;
                getRecordList();
            }
        });

        commonAdapter = new CommonAdapter<ParkingSettleAccountsDayBean.DataBean.DetailBean>(this, R.layout.item_capital_report, data) {
            @Override
            protected void convert(ViewHolder holder, ParkingSettleAccountsDayBean.DataBean.DetailBean detailBean, int position) {
                TextView tv_car = holder.getView(R.id.tv_car);
                tv_car.setText(detailBean.getCarNo());
                TextView tv_pay_time = holder.getView(R.id.tv_pay_time);
                TextView tv_pay = holder.getView(R.id.tv_pay);

                // Pay time and amount are set only when present, while the car number is always
                // set.
                if (!TextUtils.isEmpty(detailBean.getPayTime())) {
                    tv_pay_time.setText(detailBean.getPayTime());

                }
                if (!TextUtils.isEmpty(detailBean.getOnPay())) {
                    tv_pay.setText(detailBean.getOnPay());
                }

            }
        };


        recyclerview.setAdapter(commonAdapter);

    }


    /**
     * Posts paging, the day's time range and parkId as JSON, and the callback appends the rows to
     * data. startTime is localDate at LocalTime.MIN (00:00) and endTime is localDate at
     * LocalTime.MAX (23:59:59.999999999).
     */
    private void getRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("startTime", LocalDateTime.of(localDate, LocalTime.MIN));
            jsonObject.put("endTime", LocalDateTime.of(localDate, LocalTime.MAX));

            jsonObject.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + jsonObject.toString());

        RequestBody resBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        RetrofitManager.getInstance().createReq(RequestApi.class).GetParkSettleAccountsDay(resBody).enqueue(new Callback<ParkingSettleAccountsDayBean>() {
            @Override
            public void onResponse(Call<ParkingSettleAccountsDayBean> call, Response<ParkingSettleAccountsDayBean> response) {
                ParkingSettleAccountsDayBean dataBean = response.body();
                if (dataBean != null) {
                    if (dataBean.getCode() == 10000) {

                        // Stops load-more once the fetched pages cover the total: with a total of
                        // 32 and 15 per page, pages 1 and 2 (15, 30) continue and page 3 (45) ends
                        // paging.
                        if (pageIndex * pageSize >= dataBean.getData().getTotal()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The day's total comes from the response, not from summing the loaded
                        // rows.
                        tv_total.setText(dataBean.getData().getOnPay());
                        data.addAll(dataBean.getData().getData());
                        commonAdapter.notifyDataSetChanged();
                        // Checked after appending, so the notice shows only when the whole result
                        // for the day is empty.
                        if (data.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(ParkingCapitalReportActivity.this, dataBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every response, so whichever of refresh or load-more started the
                // request stops its animation.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ParkingSettleAccountsDayBean> call, Throwable t) {
                Toast.makeText(ParkingCapitalReportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * plusDays handles month and year boundaries, so the last day of a month plus one gives the
     * first of the next. This only moves the date and label; the caller starts the reload.
     */
    private void addDate() {
        localDate = localDate.plusDays(1);
        tv_date.setText(localDate.toString());
    }

    private void reduceDate() {
        localDate = localDate.minusDays(1);
        tv_date.setText(localDate.toString());

    }

}
