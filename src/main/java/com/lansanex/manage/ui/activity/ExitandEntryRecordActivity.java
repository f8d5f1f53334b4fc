/*
 * Lists a park's vehicle entry and exit records page by page, with pull-to-refresh and load-more,
 * and shows two day counts above the list. A refresh resets to page one, clears the shared data
 * list and requests both the first page and the day information. A load-more asks for the next
 * page and appends it. Tapping a row opens EntryRecorActivity or ExitRecorActivity with the
 * record's fields as intent extras. pageIndex is state shared between the listeners and the
 * response callbacks, which roll it back when a later page fails.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.lansanex.manage.entity.ExitRecordBean;
import com.lansanex.manage.entity.ParkingDayInfoBean;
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

public class ExitandEntryRecordActivity extends AppCompatActivity {

  SmartRefreshLayout refreshLayout;
  ClassicsHeader classicsHeader;
  ClassicsFooter classicsFooter;

  TextView tv_no_data;
  RecyclerView recyclerview;

  TextView tv_num1;
  TextView tv_num2;


  /**
   * Backing list for the adapter, cleared only on refresh and grown by one page on each successful
   * response.
   */
  ArrayList<ExitRecordBean.DataBeanX.DataBean> data = new ArrayList<>();
  CommonAdapter<ExitRecordBean.DataBeanX.DataBean> commonAdapter;

  /**
   * One-based page number sent with each request. Load-more raises it before the call and a failed
   * request lowers it again, so it never drops below 1.
   */
  private int pageIndex = 1;
  private int pageSize = 15;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exitand_entry_record);
    ActivityControl.getInstance().add(this);
    // Order matters here. Binding fills the views, init builds the adapter and listeners, and only
    // then does autoRefresh trigger onRefresh, which calls notifyDataSetChanged on commonAdapter
    // and would fail while that is still null.
    ButterKnife.bind(this);
    init();
    refreshLayout.autoRefresh();
    // With this off, load-more starts only when the user pulls up, not when the list scrolls to
    // its end.
    refreshLayout.setEnableAutoLoadMore(false);
  }

  public void OnClick(View v) {
    switch (v.getId()) {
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
      public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting before the request makes the first page replace the old rows instead of
        // following them. Notifying now empties the list on screen while the request runs.
        pageIndex = 1;
        data.clear();
        commonAdapter.notifyDataSetChanged();
        getRecordList();
        // The day counts are fetched only on refresh, never on load-more.
        getData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request so getRecordList sends the next page; the callbacks undo this
        // if the request fails.
        pageIndex += 1;
        getRecordList();
      }
    });

    // Each row's click listener captures that row's bean, so the detail screen receives the record
    // that was tapped.
    commonAdapter = new CommonAdapter<ExitRecordBean.DataBeanX.DataBean>(this, R.layout.item_exit_and_entry, data) {
      @Override
      protected void convert(ViewHolder holder, final ExitRecordBean.DataBeanX.DataBean bean, int position) {
        // Times are split at fixed positions: characters 0–9 go on the first line and 11 to the
        // end on the second, dropping the one at 10. A 19-character value gives 10 + 8. A car still
        // in the park has no out time and shows none.
        holder.setText(R.id.tv_car, bean.getCarNo())
                .setText(R.id.tv_time, bean.getInTime().substring(0, 10) + "\n  " + bean.getInTime().substring(11, bean.getInTime().length()))
                .setText(R.id.tv_type, TextUtils.isEmpty(bean.getOutTime()) ? "" : bean.getOutTime().substring(0, 10) + "\n  " + bean.getOutTime().substring(11, bean.getOutTime().length()));
        holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A type equal to the literal here opens the entry detail with four extras. Any other
            // type opens the exit detail with the full set: times, photos, park time, car type
            // name, and the cash and online amounts with their discounts.
            if (bean.getType().equals("进场")) {
              Intent intent = new Intent(ExitandEntryRecordActivity.this, EntryRecorActivity.class);
              intent.putExtra("carNo", bean.getCarNo());
              intent.putExtra("parkName", bean.getParkName());
              intent.putExtra("inTime", bean.getInTime());
              intent.putExtra("inPic", bean.getInPic());
              startActivity(intent);
            } else {
              Intent intent = new Intent(ExitandEntryRecordActivity.this, ExitRecorActivity.class);
              intent.putExtra("carNo", bean.getCarNo());
              intent.putExtra("parkName", bean.getParkName());
              intent.putExtra("inTime", bean.getInTime());
              intent.putExtra("inPic", bean.getInPic());
              intent.putExtra("outTime", bean.getOutTime());
              intent.putExtra("outPic", bean.getOutPic());
              intent.putExtra("parkTime", bean.getParkTime());
              intent.putExtra("carTypeName", bean.getCarTypeName());
              intent.putExtra("cash", bean.getCash());
              intent.putExtra("cashDiscount", bean.getCashDiscount());
              intent.putExtra("onPay", bean.getOnPay());
              intent.putExtra("onPayDiscount", bean.getOnPayDiscount());
              startActivity(intent);
            }

          }
        });
      }
    };
    recyclerview.setAdapter(commonAdapter);
  }

  /**
   * @获取进出场记录
   */
  private void getRecordList() {
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("pageIndex", pageIndex);
      paramsObject.put("pageSize", pageSize);
      paramsObject.put("parkId", UserManager.getUser(this).getParkId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.e("YiBo", "| " + paramsObject.toString());
    // The parameters go as a JSON body, so page 2, for example, sends pageIndex 2 and pageSize 15
    // with the stored user's park id. A JSONException would leave out the later keys, but the
    // request is still sent.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsObject.toString());

    RetrofitManager.getInstance().createReq(RequestApi.class)
            .GetParkOutTransaction(body)
            .enqueue(new Callback<ExitRecordBean>() {
              @Override
              public void onResponse(Call<ExitRecordBean> call, Response<ExitRecordBean> response) {
                ExitRecordBean bean = response.body();
                // A code of 10000 counts as success, while any other code or a missing body is
                // reported by a toast.
                if (bean != null && bean.getCode() == 10000) {
                  // Once the pages asked for cover the total, load-more is disabled.
                  if (pageIndex * pageSize >= bean.getData().getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                  }
                  // Rows are appended after the check, so the last page still shows. With pageSize
                  // 15 and a total of 40, page 3 covers up to 45, so no-more-data is flagged and
                  // the remaining rows are still added.
                  data.addAll(bean.getData().getData());
                  commonAdapter.notifyDataSetChanged();
                  // The empty-data text is updated only after a successful response; a failure
                  // leaves it as it was.
                  if (data.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                  } else {
                    tv_no_data.setVisibility(View.GONE);
                  }
                } else {
                  // Undoes the load-more increment so the next pull-up asks for the same page
                  // again; page 1 is never lowered.
                  if (pageIndex > 1) {
                      pageIndex--;
                  }
                  Toast.makeText(ExitandEntryRecordActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run on every outcome, so neither the refresh header nor the
                // load-more footer is left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
              }

              @Override
              public void onFailure(Call<ExitRecordBean> call, Throwable t) {
                Toast.makeText(ExitandEntryRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // Applies the same rollback as for an error code, here for network or conversion
                // failures.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
              }
            });
  }

  /**
   * Requests the park's day information using only parkId and puts its parkIn and lot values into
   * the two count views. It does not touch pageIndex or the refresh state.
   */
  private void getData() {
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("parkId", UserManager.getUser(this).getParkId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.e("YiBo", "| " + paramsObject.toString());
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsObject.toString());

    RetrofitManager.getInstance().createReq(RequestApi.class)
            .GetParkingDayInfomation(body)
            .enqueue(new Callback<ParkingDayInfoBean>() {
              @Override
              public void onResponse(Call<ParkingDayInfoBean> call, Response<ParkingDayInfoBean> response) {
                ParkingDayInfoBean bean = response.body();
                // Uses the same success code as the record list; on any other result the counts
                // keep their previous text.
                if (bean != null && bean.getCode() == 10000) {
                  tv_num1.setText(bean.getData().getParkIn());
                  tv_num2.setText(bean.getData().getLot());
                } else {
                  Toast.makeText(ExitandEntryRecordActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
              }

              @Override
              public void onFailure(Call<ParkingDayInfoBean> call, Throwable t) {
                Toast.makeText(ExitandEntryRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
              }
            });
  }
}
