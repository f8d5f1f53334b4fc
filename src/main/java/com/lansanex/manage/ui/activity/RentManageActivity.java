/*
 * Loads the park's monthly fee rules one page at a time into data, which commonAdapter draws in
 * recyclerview. A pull to refresh resets pageIndex to 1 and empties data, a pull to load more
 * raises pageIndex, and both then call getRecordList, which appends the page and closes the
 * refresh or load-more state. A failed request puts pageIndex back, so the next load more asks for
 * the same page again. onActivityResult reloads through the same refresh path, so all reloads
 * follow that route.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lansanex.manage.entity.RentListBean;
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
 * Lists the park's monthly fee rules in pages. A row opens the editor, the add button the add
 * screen; both reload the list from page 1 when they return RESULT_OK.
 */
public class RentManageActivity extends AppCompatActivity {
    /**
     * onActivityResult tells the add and edit screens apart by these codes, but it handles both
     * the same way.
     */
    public static final int REQUESTCODE_ADD = 74;
    public static final int REQUESTCODE_EDIT = 75;
    /**
     * The page number is 1-based and is shared by both listeners and getRecordList. It is raised
     * before a request and lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * This is both the page size sent to the server and the end-of-list test. With 23 rows, pages
     * 1 and 2 return 10 rows each, page 3 returns 3, and 3 < 10 stops further loading.
     */
    private int pageSize = 10;

    SmartRefreshLayout refreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RecyclerView recyclerview;
    TextView tv_no_data;

    CommonAdapter<RentListBean.DataBean> commonAdapter;
    /**
     * This is the adapter's backing list, so it must be changed in place. A refresh clears it and
     * each successful response appends to it.
     */
    ArrayList<RentListBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_manage);
        ActivityControl.getInstance().add(this);
        // The views must be bound first, because init() uses refreshLayout and recyclerview.
        ButterKnife.bind(this);
        // init() must run before autoRefresh, because the refresh listener calls commonAdapter,
        // which only exists after init().
        init();
        // The first load goes through the onRefresh listener registered in init().
        refreshLayout.autoRefresh();
        // With auto load-more off, the next page loads only when the user pulls up at the bottom,
        // not on a plain scroll to the end.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * The binding routes clicks from back_view and iv_add here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(this, RentListAddActivity.class), REQUESTCODE_ADD);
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
                // data is cleared before the request, so page 1 replaces the old rows instead of
                // being added after them.
                pageIndex = 1;
                data.clear();
                // The adapter is told at once, so the RecyclerView does not keep rows that are
                // gone from data.
                commonAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. getRecordList lowers it again if the
                // request fails.
                pageIndex = pageIndex + 1;
                getRecordList();
            }
        });

        commonAdapter = new CommonAdapter<RentListBean.DataBean>(this, R.layout.item_rent_list, data) {
            @Override
            protected void convert(ViewHolder holder, final RentListBean.DataBean dataBean, int position) {
                // Months get a suffix and price gets a ¥ prefix. For example, 3 and 200 show as
                // 3个月 and ¥200.
                holder.setText(R.id.tv_type, dataBean.getCarTypeName())
                        .setText(R.id.tv_months, dataBean.getMonths() + "个月")
                        .setText(R.id.tv_price, "¥" + dataBean.getPrice());
                holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RentManageActivity.this, RentEditActivity.class);
                        // The editor gets the row's id, months, price and car type id as extras
                        // under these keys.
                        intent.putExtra("id", dataBean.getId());
                        intent.putExtra("months", dataBean.getMonths());
                        intent.putExtra("price", dataBean.getPrice());
                        intent.putExtra("carTypeId", dataBean.getCarTypeId());
                        startActivityForResult(intent, REQUESTCODE_EDIT);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Posts park id, page and size, then appends the returned page to data. A page shorter than
     * pageSize is the last one.
     */
    private void getRecordList() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("parkId", UserManager.getUser(RentManageActivity.this).getParkId());
            jsonParam.put("pageIndex", pageIndex);
            jsonParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This logs the full request body at error level.
        Log.e("YiBo", "| " + jsonParam.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetMonthlyFeeList(requestBody).enqueue(new Callback<RentListBean>() {
            @Override
            public void onResponse(Call<RentListBean> call, Response<RentListBean> response) {
                RentListBean bean = response.body();
                // Both indicators are closed on every response, because the call may have been
                // started by either a refresh or a load more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // 10000 is this endpoint's success code. Any other code, or a body that can't be
                // parsed, goes to the else branch.
                if (bean != null && bean.getCode() == 10000) {
                    // If the last page holds exactly 10 rows, this check does not fire. The next
                    // load more then gets 0 rows, and that ends the list.
                    if (bean.getData().size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    data.addAll(bean.getData());
                    commonAdapter.notifyDataSetChanged();
                    // The empty-state text depends on the whole list, not on this page. An empty
                    // later page after earlier rows leaves it hidden.
                    if (data.size() == 0)
                        tv_no_data.setVisibility(View.VISIBLE);
                    else
                        tv_no_data.setVisibility(View.GONE);
                } else {
                    // Lowering the page lets the next load more ask for the page that failed. Page
                    // 1 is never lowered below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // The message comes from the server when a body arrived, and otherwise from
                    // the HTTP status message.
                    Toast.makeText(RentManageActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RentListBean> call, Throwable t) {
                // A network failure rolls back the page in the same way. It leaves tv_no_data and
                // data unchanged.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(RentManageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RentListAddActivity and RentEditActivity both return RESULT_OK, on back as well as
        // after saving.
        if ((requestCode == REQUESTCODE_ADD || requestCode == REQUESTCODE_EDIT) && resultCode == RESULT_OK) {
            // autoRefresh calls onRefresh, which clears the list and reloads it from page 1.
            refreshLayout.autoRefresh();
        }
    }
}
