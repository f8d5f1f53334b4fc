/*
 * Lets the user pick a passage from a paged, three-column grid loaded from the server and then
 * register a camera device with it. onCreate reads the SerialNo, very_code and deviceType extras,
 * installs the refresh and load-more listeners and the adapter in init, then triggers autoRefresh,
 * which runs getAisleList for page 1. Tapping a tile stores its id in passageId and sets flag to
 * 1, and tv_confirm refuses to call addES until then. addES posts the device serial, validation
 * code, passage and the stored user's ids, and on success returns to MainActivity. A background
 * thread also calls EZOpenSDK.setDeviceEncryptStatus with false.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.RemoteListBean;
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

//远程启动
public class RemoteStartActivity extends AppCompatActivity {
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.input_serch)
    EditText input_serch;


    /**
     * Adapter and list share one ArrayList; each ChannelBean's selector flag is what drives a
     * tile's selected state when convert runs.
     */
    CommonAdapter<RemoteListBean.DataBean.ChannelBean> commonAdapter;
    /**
     * Emptied on refresh and appended to by every successful page, so it holds all pages loaded so
     * far.
     */
    ArrayList<RemoteListBean.DataBean.ChannelBean> data = new ArrayList<>();

    private String SerialNo;
    private String very_code;

    /**
     * One-based page number sent to GetQueryChannel; refresh sets it to 1, load-more adds one
     * before the request.
     */
    private int pageIndex = 1;
    /**
     * Nine items fill three rows of the three-column grid.
     */
    private int pageSize = 9;
    /**
     * Holds the id of the last tapped tile and is sent as passageId by addES; refresh resets
     * neither it nor flag.
     */
    private String passageId;
    /**
     * 0 until a tile is tapped, 1 afterwards; tv_confirm checks it before calling addES.
     */
    private int flag = 0;
    private int currentPosition = 0;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_start);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        // SerialNo and very_code are sent unchanged with the add request and the encryption call;
        // deviceType is only kept. A missing extra arrives as null.
        SerialNo = getIntent().getStringExtra("SerialNo");
        very_code = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("deviceType");

        init();
        // autoRefresh fires the OnRefreshListener installed in init, so init must run first.
        refreshLayout.autoRefresh();
        // With auto load-more off, a new page is requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);

        /**
         * 设置设备加密状态，true：加密， false：不加密
         */
        new Thread(){
            @Override
            public void run() {
                try {
                    // The SDK call runs off the main thread; a BaseException is only printed and
                    // the screen carries on either way.
                    EZOpenSDK.getInstance().setDeviceEncryptStatus(SerialNo, very_code, false);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }



    private void init() {
        recyclerview.setLayoutManager(new GridLayoutManager(this,3));
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page and list are reset before fetching, so the refreshed result replaces the
                // grid instead of being appended.
                pageIndex = 1;
                data.clear();
                getAisleList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onFailure steps it back.
                pageIndex++;
                getAisleList();
            }
        });

        commonAdapter = new CommonAdapter<RemoteListBean.DataBean.ChannelBean>(this, R.layout.item_aisle_list, data) {

            @Override
            protected void convert(ViewHolder holder, RemoteListBean.DataBean.ChannelBean channelBean, final int position) {

                holder.setText(R.id.tv_aisle_name, channelBean.getName());
                View view = holder.getView(R.id.layout_click);
                // Selection is read from the bean, not the view, because recycled holders would
                // otherwise carry another tile's state.
                view.setSelected(channelBean.getSelector());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every bean's selector so only one passage stays selected.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        passageId = data.get(position).getId();
                        data.get(position).setSelector(true);
                        view.setSelected(true);
                        // Rebinding every tile through convert applies the new selector flags to
                        // the visible views.
                        commonAdapter.notifyDataSetChanged();
                        flag = 1;
                    }
                });
            }

        };
        recyclerview.setAdapter(commonAdapter);

    }

    private void getAisleList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // parkId and the paging fields form the JSON body, posted with an application/json
            // media type.
            jsonObject.put("parkId", UserManager.getUser(RemoteStartActivity.this).getParkId());
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<RemoteListBean> listCall = RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryChannel(requestBody);
        listCall.enqueue(new Callback<RemoteListBean>() {
            @Override
            public void onResponse(Call<RemoteListBean> call, Response<RemoteListBean> response) {
                RemoteListBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // A total of 0 switches the footer to no-more-data; the returned items are
                    // still appended and the adapter refreshed.
                    if (bean.getData().getTotal() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    data.addAll(bean.getData().getData());
                    commonAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(RemoteStartActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
                // Both are finished whatever started the request, so a refresh or load-more
                // indicator never stays open.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<RemoteListBean> call, Throwable t) {
                Toast.makeText(RemoteStartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // The failed page is asked for again by the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }

    @OnClick({R.id.back_view,
            R.id.tv_confirm,
            R.id.cancel_img,
            R.id.tv_no
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                // Stops the add request from being sent without a chosen passage.
                if (flag == 0) {
                    Toast.makeText(RemoteStartActivity.this, "请选通道口", Toast.LENGTH_SHORT).show();
                    return;
                }
                addES();
                break;

            case R.id.cancel_img:
                // Clears the search field only; the grid is not filtered or reloaded.
                input_serch.setText("");
                break;

            case R.id.tv_no:
                Intent intent = new Intent();
                intent.setClass(RemoteStartActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes
                // the activities above it; the extra type=back is passed along.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", "back");
                startActivity(intent);
                finish();
                break;

        }
    }

    private void addES() {
        JSONObject jsonObject = new JSONObject();
        try {
            // getUser is read twice, for userId and parkId, from the stored user.
            jsonObject.put("userId", UserManager.getUser(RemoteStartActivity.this).getUserId());
            jsonObject.put("deviceSerial", SerialNo);
            jsonObject.put("validateCode", very_code);
            jsonObject.put("passageId", passageId);
            jsonObject.put("parkId", UserManager.getUser(RemoteStartActivity.this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<CodeBean> yingShiVideo = RetrofitManager.getInstance().createReq(RequestApi.class).CreateYingShiVideo(requestBody);
        yingShiVideo.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // Code 10000 counts as success and leads to the same navigation as tv_no; any
                // other result keeps the screen open with a toast.
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(RemoteStartActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(RemoteStartActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", "back");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(RemoteStartActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                // On network failure only the message is shown; the selection is kept so the user
                // can press confirm again.
                Toast.makeText(RemoteStartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }
}
