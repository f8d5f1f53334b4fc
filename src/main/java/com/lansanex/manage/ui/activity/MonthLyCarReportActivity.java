/*
 * Shows one day's monthly-card vehicle payment records for the user's car park in a paged,
 * pull-to-refresh list. The date in tv_date is the only query filter: the left and right arrows
 * shift calendar c by a day, rewrite tv_date, empty the shared data list and refetch page 1.
 * getRecordList posts pageIndex, pageSize, park id and that date as a JSON body and appends the
 * returned rows to data, which the adapter renders directly. It ends both the refresh and
 * load-more states whether the call succeeds or fails. ButterKnife must bind the views before any
 * other step in onCreate.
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
import android.widget.ImageView;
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
import com.lansanex.manage.entity.MonthlyReportBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.DateUtils;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//月租车类型 的交易记录
public class MonthLyCarReportActivity extends AppCompatActivity {

    SmartRefreshLayout refreshLayout;
    //定义Header
    ClassicsHeader classicsHeader;
    //定义footer
    ClassicsFooter classicsFooter;
    /**
     * One-based page number sent with each request; reset to 1 whenever the list is rebuilt,
     * raised by load-more and stepped back when a request for a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    CommonAdapter<MonthlyReportBean.DataBeanX.DataBean> commonAdapter;
    TextView tv_no_data;
    RecyclerView recyclerview;


    ImageView iv_left;
    ImageView iv_right;
    TextView tv_date;
    /**
     * Starts at the moment the activity is created; addDate and reduceDate move it by one day and
     * write the result into tv_date.
     */
    Calendar c = Calendar.getInstance();

    /**
     * Backing list shared with commonAdapter: clearing or appending here and then calling
     * notifyDataSetChanged is how the screen changes.
     */
    ArrayList<MonthlyReportBean.DataBeanX.DataBean> data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_ly_car_report);
        ActivityControl.getInstance().add(this);
        // Binding must come first because getCurrentTime and init dereference tv_date,
        // recyclerview and refreshLayout, which the generated binding fills in.
        ButterKnife.bind(this);
        getCurrentTime();
        init();
        tv_date.setText(DateUtils.getCurrentTime_Today());
        // init has already installed the refresh listener and the adapter, so this automatic
        // refresh loads page 1 for the shown date.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            //  左边时间
            case R.id.iv_left:
                reduceDate();
                // A new date starts a new result set, so paging restarts at 1 and old rows are
                // removed before the fetch.
                pageIndex=1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
                break;
            case R.id.iv_right:
                addDate();
                pageIndex=1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
                break;

        }
    }

    private void init(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down rebuilds the list from page 1 rather than merging with rows already
                // shown.
                pageIndex=1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page; if it fails, the callback decrements again, e.g. a
                // failed page 3 leaves pageIndex at 2 so the next pull asks for 3 again.
                pageIndex++;
                getRecordList();
            }
        });

        commonAdapter=new CommonAdapter<MonthlyReportBean.DataBeanX.DataBean>(this,R.layout.item_month_car_report,data) {
            @Override
            protected void convert(ViewHolder holder, MonthlyReportBean.DataBeanX.DataBean dataBean, int position) {
                TextView tv_car = holder.getView(R.id.tv_car);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_month = holder.getView(R.id.tv_month);


                // Pay time is written only when non-empty; car number, price with a ¥ prefix and
                // month count with a 个月 suffix are always written, e.g. a monthly value of 3 shows
                // as "3个月".
                if (!TextUtils.isEmpty(dataBean.getPayTime())){
                    tv_time.setText(dataBean.getPayTime());
                }
                tv_car.setText(dataBean.getCarNumber());
                tv_price.setText("¥"+dataBean.getPrice());
                tv_month.setText(dataBean.getMonthly()+"个月");
            }
        };

        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * 获取月租车类型的交易记录
     */
    private  void getRecordList(){
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("parkId", UserManager.getUser(MonthLyCarReportActivity.this).getParkId());
            // startDate and endDate both take the displayed yyyy-MM-dd date, so each query covers
            // that single day.
            json.put("startDate", tv_date.getText().toString());
            json.put("endDate",tv_date.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| "+json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetParkingCarsMonthlyCardTransaction(body)
                .enqueue(new retrofit2.Callback<MonthlyReportBean>() {
                    @Override
                    public void onResponse(Call<MonthlyReportBean> call, Response<MonthlyReportBean> response) {
                        MonthlyReportBean bean = response.body();

                        // Only a non-null body whose code equals 10000 takes this branch; every
                        // other response goes to the error branch.
                        if (bean!=null && bean.getCode()==10000){
                            // An empty page means paging has ended, so load-more is closed with a
                            // no-more-data footer; the rows are still appended so the empty-state
                            // check below sees the whole list.
                            if (bean.getData().getData().size()==0){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            data.addAll(bean.getData().getData());
                            commonAdapter.notifyDataSetChanged();
                            // The empty-state label follows the accumulated list, not just the
                            // page received.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }else {
                                tv_no_data.setVisibility(View.GONE);
                            }

                        }else {
                            // Undoes the load-more increment so the same page is requested next
                            // time; page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            // 无响应体时显示 HTTP 状态信息
                            String message = bean != null ? bean.getMessage() : response.message();
                            Toast.makeText(MonthLyCarReportActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<MonthlyReportBean> call, Throwable t) {
                        // Network or parse failure: shows the throwable's message and rolls back
                        // the page the same way as the error branch.
                        Toast.makeText(MonthLyCarReportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * 时间+1
     */
    private void addDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.add rolls month and year as needed, so the last day of a month advances to the
        // first of the next.
        c.add(Calendar.DAY_OF_MONTH,1);// 日期+1天
        tv_date.setText(sdf.format(c.getTime()));
    }

    /**
     * 时间-1
     */
    private void reduceDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same rollover rule backwards: the first of a month steps to the last day of the previous
        // month.
        c.add(Calendar.DAY_OF_MONTH,-1);// 日期-1天
        tv_date.setText(sdf.format(c.getTime()));
    }

    //获取当前日期
    public String getCurrentTime() {
        // Writes today's date to tv_date as yyyy-MM-dd and returns the same string; onCreate
        // ignores the return value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv_date.setText(sdf.format(new Date()));
        return sdf.format(new Date());
    }


}
