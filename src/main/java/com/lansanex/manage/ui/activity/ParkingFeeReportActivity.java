/*
 * Shows a paged list of parking transactions for one day of the current user's park. The arrows
 * move localDate one day back or forward, and each change triggers a refresh. onRefresh clears the
 * list, and getRecordList posts the day's time range with page index and size, then appends the
 * returned rows to data, which the adapter displays. Load-more increments pageIndex before
 * requesting, and a failed or rejected request undoes that increment so the same page is asked for
 * again. Tapping a row's description opens a dialog for that record.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.lansanex.manage.entity.ParkingFeeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.ui.view.ParkingFeeDialog;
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

public class ParkingFeeReportActivity extends AppCompatActivity {

    SmartRefreshLayout refreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    TextView tv_no_data;
    RecyclerView recyclerview;
    ImageView iv_left;
    ImageView iv_right;
    TextView tv_date;
    /**
     * 1-based number of the page last requested; after a successful load, data holds pages 1
     * through pageIndex.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    CommonAdapter<ParkingFeeBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Day being reported, starting today; only addDate and reduceDate change it.
     */
    LocalDate localDate = LocalDate.now();
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<ParkingFeeBean.DataBeanX.DataBean> data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_fee_report);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        // init must run before autoRefresh, because it sets up the refresh listener and the
        // commonAdapter that the listener touches.
        init();
        tv_date.setText(localDate.toString());

        refreshLayout.autoRefresh();//第一次进入触发自动刷新
        // With auto load-more off, further pages load only when the user pulls up at the end of
        // the list.
        refreshLayout.setEnableAutoLoadMore(false);

    }






    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_left:
                reduceDate();
                pageIndex = 1;

                // autoRefresh runs the refresh listener, which clears the previous day's rows and
                // requests page 1 for the new date.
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
        recyclerview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // Rows are cleared and the adapter notified before the request, so the list shows
                // empty while the new day or page loads.
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request because getRecordList reads pageIndex
                // when it builds the body.
                pageIndex++;
                getRecordList();
            }
        });
        commonAdapter = new CommonAdapter<ParkingFeeBean.DataBeanX.DataBean>(this, R.layout.item_fee_report, data) {


            @Override
            protected void convert(ViewHolder holder, ParkingFeeBean.DataBeanX.DataBean model, int position) {
                TextView tv_car = holder.getView(R.id.tv_car);
                tv_car.setText(model.getCarNo());
                TextView tv_in_time = holder.getView(R.id.tv_in_time);
                TextView tv_out_time = holder.getView(R.id.tv_out_time);
                if (!TextUtils.isEmpty(model.getInTime())){
                    tv_in_time.setText(model.getInTime());
                }
                if (!TextUtils.isEmpty(model.getOutTime())){
                    tv_out_time.setText(model.getOutTime());
                }

                holder.getView(R.id.tv_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // The dialog receives the tapped row's record and cannot be dismissed by
                        // touching outside it.
                        ParkingFeeDialog dialog = new ParkingFeeDialog(ParkingFeeReportActivity.this, model, new ParkingFeeDialog.CancelDialogCallBack() {
                            @Override
                            public void ok() {


                            }


                        });


                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
            }
        };

        recyclerview.setAdapter(commonAdapter);
    }

    private void getRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // The range covers the whole selected day, from LocalTime.MIN (00:00) to LocalTime.MAX
            // (23:59:59.999999999).
            jsonObject.put("startTime", LocalDateTime.of(localDate, LocalTime.MIN));
            jsonObject.put("endTime", LocalDateTime.of(localDate, LocalTime.MAX));
            // The park id is read from the saved user on each request, so a park change made
            // elsewhere applies to the next load.
            jsonObject.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ParkManage", "| " + jsonObject.toString());
        MediaType json = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(json, jsonObject.toString());

        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetParkingLotTransactionFee(body)
                .enqueue(new Callback<ParkingFeeBean>() {
                    @Override
                    public void onResponse(Call<ParkingFeeBean> call, Response<ParkingFeeBean> response) {
                        ParkingFeeBean bean = response.body();
                        // Only a parsed body with code 10000 counts as success; anything else goes
                        // to the error branch.
                        if (bean != null && bean.getCode() == 10000) {
                            // Load-more stops once the pages asked for cover the total.
                            if (pageIndex * pageSize >= bean.getData().getTotal()){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Rows are appended, so after a refresh clears data the list holds
                            // exactly the pages loaded since.
                            data.addAll(bean.getData().getData());

                            commonAdapter.notifyDataSetChanged();
                            // The empty label shows only when no rows exist across all loaded
                            // pages.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }else {
                                tv_no_data.setVisibility(View.GONE);
                            }

                        } else {
                            // Undoes the load-more increment so the next pull asks for the same
                            // page; page 1 is never decremented.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            // an HTTP error response has no body
                            String message = bean != null ? bean.getMessage() : response.message();
                            Toast.makeText(ParkingFeeReportActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        // Both finish calls run whichever action started the request, ending the
                        // spinner of either a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<ParkingFeeBean> call, Throwable t) {
                        Toast.makeText(ParkingFeeReportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        // Same rollback as in the rejected-response branch, so a network failure
                        // does not skip a page.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void addDate() {
        // The new date is shown at once; its data loads only after the caller triggers a refresh.
        localDate = localDate.plusDays(1);
        tv_date.setText(localDate.toString());
    }

    private void reduceDate() {
        localDate = localDate.minusDays(1);
        tv_date.setText(localDate.toString());
    }
}
