/*
 * Shows a paged list of transaction rows for the user's park, with four aggregate totals, using
 * the same endpoint, entity and row layout as the daily screen but sending type 2. onCreate binds
 * the views, and init sets up the adapter and the refresh and load-more listeners. autoRefresh
 * then starts the first request. The listeners and getRecordList share pageIndex and data: a
 * refresh resets both, a load-more advances the page, and the response callback appends rows,
 * rewrites the totals and rolls the page back on error.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lansanex.manage.entity.DayBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessMonthlyActivity extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_price3)
    TextView tv_price3;
    @BindView(R.id.tv_price4)
    TextView tv_price4;
    /**
     * Adapter built in init over data; onRefresh notifies it, so it must exist before the first
     * refresh fires.
     */
    CommonAdapter<DayBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Accumulated rows shared with the adapter; cleared on refresh and appended to on each
     * successful page.
     */
    ArrayList<DayBean.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * Page sent to the server, starting at 1. It rises before each load-more and drops back by one
     * when that load fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_monthly);
        ActivityControl.getInstance().add(BusinessMonthlyActivity.this);
        // Views must be bound before init uses them.
        ButterKnife.bind(this);
        init();
        // Comes after init so the triggered refresh listener can notify an adapter that already
        // exists; this call performs the first fetch.
        refreshLayout.autoRefresh();
        // Disables loading on reaching the end of the list, so the next page loads only when the
        // footer is pulled.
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
        recyclerview.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page and clears the rows before fetching, so the reply
                // replaces the list. The adapter is told straight away so the view matches the
                // emptied list.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; both callbacks reverse this when the
                // request does not succeed.
                pageIndex++;
                getRecordList();
            }
        });
        commonAdapter = new CommonAdapter<DayBean.DataBeanX.DataBean>(this,
                R.layout.item_day_report, data) {
            @Override
            protected void convert(ViewHolder holder, DayBean.DataBeanX.DataBean item,
                                   int position) {
                TextView tv_date = holder.getView(R.id.tv_date);
                if (!TextUtils.isEmpty(item.getDate())) {
                    tv_date.setText(item.getDate());
                }
                TextView price1 = holder.getView(R.id.tv_price1);
                if (TextUtils.isEmpty(item.getOnPay())) {
                    price1.setText("0.00");
                } else {
                    price1.setText(item.getOnPay());
                }
                TextView price2 = holder.getView(R.id.tv_price2);
                if (TextUtils.isEmpty(item.getCash())) {
                    price2.setText("0.00");
                } else {
                    price2.setText(item.getCash());
                }
                TextView price3 = holder.getView(R.id.tv_price3);
                if (TextUtils.isEmpty(item.getOnPayDiscount())) {
                    price3.setText("0.00");
                } else {
                    price3.setText(item.getOnPayDiscount());
                }
                TextView price4 = holder.getView(R.id.tv_price4);
                if (TextUtils.isEmpty(item.getCashDiscount())) {
                    price4.setText("0.00");
                } else {
                    price4.setText(item.getCashDiscount());
                }
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Sends the current pageIndex, so callers adjust it first. The callback closes both the
     * refresh and load-more indicators on every outcome, since the same request serves both
     * gestures.
     */
    private void getRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // Type 2 is what separates this request from the daily screen's, which sends 1 to the
            // same method.
            jsonObject.put("type", 2);
            jsonObject.put("parkId", UserManager.getUser(BusinessMonthlyActivity.this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        Call<DayBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetParkingLotTransactionDay(body);
        call.enqueue(new Callback<DayBean>() {
            @Override
            public void onResponse(Call<DayBean> call, Response<DayBean> response) {
                DayBean dayBean = response.body();
                // Success needs a non-null body with code 10000. A missing body, for example on an
                // HTTP error, falls to the else branch.
                if (dayBean != null && dayBean.getCode() == 10000) {
                    // Once the pages asked for cover the total, the footer has no more data.
                    if(pageIndex * pageSize >= dayBean.getData().getTotal()){
                        // Example: page 3 with 15 rows per page covers 45 rows, so a total of 45
                        // or less ends paging and 46 or more does not.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The header totals are the response's aggregate fields and are overwritten by
                    // every successful page.
                    tv_price1.setText(dayBean.getData().getOnPay());
                    tv_price2.setText(dayBean.getData().getCash());
                    tv_price3.setText(dayBean.getData().getOnPayDiscount());
                    tv_price4.setText(dayBean.getData().getCashDiscount());
                    // Appends to what earlier pages added; only onRefresh empties the list.
                    data.addAll(dayBean.getData().getData());
                    commonAdapter.notifyDataSetChanged();
                    // Based on the whole accumulated list, so the empty text appears only when
                    // nothing has been received since the last refresh.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                } else {
                    // Undoes the increment from onLoadMore so the same page is requested next
                    // time. The guard keeps a failed refresh at page 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Uses the server message when a body exists and otherwise the HTTP status
                    // message.
                    Toast.makeText(BusinessMonthlyActivity.this,
                            dayBean != null ? dayBean.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<DayBean> call, Throwable t) {
                Toast.makeText(BusinessMonthlyActivity.this,
                        t.getMessage(), Toast.LENGTH_SHORT).show();
                // Same rollback as for an error response: a failed page 4 returns pageIndex to 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Returns today's date as yyyy-MM-dd in the default time zone, with month and day zero-padded
     * to two digits.
     */
    public String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
