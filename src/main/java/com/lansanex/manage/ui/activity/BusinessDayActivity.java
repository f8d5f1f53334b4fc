/*
 * Shows a paged list of daily transaction rows for the user's park, with four aggregate amount
 * totals above the list. onCreate binds the views, and init wires the adapter and the
 * pull-to-refresh and load-more listeners. autoRefresh then triggers the first fetch. Both
 * listeners share pageIndex and the data list with getRecordList. That method posts pageIndex,
 * pageSize, type 1 and the park id as JSON, and its callback appends rows, sets the header totals,
 * toggles the empty-state text and ends the refresh or load-more animation.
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

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessDayActivity extends AppCompatActivity {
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
     * Adapter over data, created in init; it must exist before any refresh runs, because onRefresh
     * notifies it.
     */
    CommonAdapter<DayBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Rows gathered across pages: cleared on refresh and appended to by each successful response.
     * It is the same list the adapter reads, so changes appear after notifyDataSetChanged.
     */
    ArrayList<DayBean.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. onLoadMore advances it before a request, and
     * a failed request steps it back by one so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_day);
        ActivityControl.getInstance().add(BusinessDayActivity.this);
        // Binding must come before init, which configures the bound RecyclerView and refresh
        // layout.
        ButterKnife.bind(this);
        init();
        // Runs after init so that the refresh listener it triggers finds commonAdapter already
        // built; the first page is fetched through that listener.
        refreshLayout.autoRefresh();
        // Stops pages from loading just because the list reaches its end, so further pages load
        // only when the user pulls up the footer.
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
        RefreshUtils.initRefresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and empties the list first, so the response
                // replaces the rows rather than extending them. Notifying at once keeps the
                // RecyclerView in step with the cleared list while the request is pending.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so getRecordList sends the next page; the
                // callbacks undo this if the request fails.
                pageIndex++;
                getRecordList();
            }
        });
        commonAdapter = new CommonAdapter<DayBean.DataBeanX.DataBean>(this,
                R.layout.item_day_report, data) {
            @Override
            protected void convert(ViewHolder holder, DayBean.DataBeanX.DataBean item,int position) {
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
     * Builds the request from the current pageIndex, so callers set pageIndex before calling. The
     * reply arrives asynchronously, and both callbacks end the refresh and load-more states,
     * whichever gesture started the request.
     */
    private void getRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // This screen sends type 1; the monthly screen sends 2 to the same endpoint.
            jsonObject.put("type", 1);
            jsonObject.put("parkId", UserManager.getUser(BusinessDayActivity.this).getParkId());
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
                // Only a non-null body with code 10000 takes this branch. Anything else, including
                // an HTTP error that has no body, goes to the else branch.
                if (dayBean != null && dayBean.getCode() == 10000) {
                    // Once the pages asked for cover the total, the footer has no more data.
                    if(pageIndex * pageSize >= dayBean.getData().getTotal()){
                        // For example, page 2 with 15 rows per page covers 30 rows: a total of 27
                        // ends paging here, while a total of 40 keeps load-more enabled.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The four header totals come from the response's aggregate fields and are
                    // rewritten on every successful page.
                    tv_price1.setText(dayBean.getData().getOnPay());
                    tv_price2.setText(dayBean.getData().getCash());
                    tv_price3.setText(dayBean.getData().getOnPayDiscount());
                    tv_price4.setText(dayBean.getData().getCashDiscount());
                    // Appends rather than replaces, so a refresh depends on onRefresh having
                    // cleared data beforehand.
                    data.addAll(dayBean.getData().getData());
                    commonAdapter.notifyDataSetChanged();
                    // Checks the gathered list, not just this page, so the empty text shows only
                    // while no rows at all have arrived.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                } else {
                    // Rolls back the page that onLoadMore advanced, so the next pull asks for it
                    // again. Page 1 is never lowered, so pageIndex stays at least 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Prefers the server's message and falls back to the HTTP status message when
                    // there is no body.
                    Toast.makeText(BusinessDayActivity.this,
                            dayBean != null ? dayBean.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onFailure(Call<DayBean> call, Throwable t) {
                Toast.makeText(BusinessDayActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // Same rollback as the error branch: a failed load of page 3 leaves pageIndex at
                // 2, and a failed refresh stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
