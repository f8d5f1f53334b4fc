/*
 * Lists the video devices of the user's current park in a pull-to-refresh list, plays live video
 * from one online device through the EZOpenSDK player, and sends gate open and close requests for
 * a device's passage. A refresh calls getRecordList, which posts the park id, sorts online devices
 * first, rebinds the adapter and, when the first row is online, posts MSG_ON_DEVICE_RESPONSE so
 * that mHandler calls startPlay. startPlay, the row tap handlers, the response callback and the
 * SurfaceHolder callbacks all share deviceSerial, cameraNo, mRealPlaySh and mEZPlayer, so each of
 * them sets or reads the same single player target. The view fields are filled by
 * ButterKnife.bind, so init and every later method depend on that bind having run first.
 */
package com.lansanex.manage.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.xujiaji.happybubble.BubbleDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.YingShiBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.ui.activity.CaptureActivity;
import com.lansanex.manage.ui.activity.InputCarNoActivity;
import com.lansanex.manage.ui.activity.ParkingChangeActivity;
import com.lansanex.manage.ui.base.BaseFragment;
import com.lansanex.manage.ui.ez.EZAddActivity;
import com.lansanex.manage.ui.ez.EZBackPlayActivity;
import com.lansanex.manage.ui.view.CustomOperateDialog;
import com.lansanex.manage.utils.ProgressDialogUtils;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BFragment extends BaseFragment implements SurfaceHolder.Callback {

    SmartRefreshLayout refreshLayout;
    ClassicsHeader classicsHeader;
    RecyclerView recyclerview;
    TextView tv_no_data;
    RelativeLayout ll_choose_parking;
    TextView tv_parking_name;
    ImageView iv_add;


    /**
     * Request code for InputCarNoActivity; its OK result supplies carNumber and the orderId that
     * the next gate-open request sends.
     */
    public static final int REQUESTCODE_ORDER = 74;
    /**
     * Both codes are taken from ParkingChangeActivity, so onActivityResult compares against the
     * same values that activity uses.
     */
    public static final int REQUESTCODE = ParkingChangeActivity.REQUESTCODE;
    public static final int RESULTCODE = ParkingChangeActivity.RESULTCODE_CHANGE;
    private String carNumber;
    /**
     * Backing list for commonAdapter. It is cleared and refilled on each successful refresh, with
     * online devices first.
     */
    ArrayList<YingShiBean.DataBean.VideoBean> data = new ArrayList<>();
    CommonAdapter<YingShiBean.DataBean.VideoBean> commonAdapter;
    /**
     * Device and channel for the next startPlay call. A row tap or a refresh response sets them
     * before posting MSG_ON_DEVICE_RESPONSE.
     */
    private String deviceSerial;
    /**
     * Surface that the player draws into; surfaceCreated and surfaceDestroyed keep it current.
     */
    private SurfaceHolder mRealPlaySh = null;
    private int cameraNo;
    private static final int MSG_ON_DEVICE_RESPONSE = 1;
    /**
     * At most one player is held; startPlay replaces it and onDestroy releases it.
     */
    private EZPlayer mEZPlayer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout is inflated without container layout params.
        View view = inflater.inflate(R.layout.fragment_b, null);
        ButterKnife.bind(this, view);
        // init needs the views filled by the bind call above, and it installs the refresh listener
        // that autoRefresh below triggers to load the list.
        init();
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);
        return view;
    }

    @Override
    public void onResume() {
        Log.d("zcz", "onResume: ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("zcz", "onPause: ");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending auto-play is dropped and the player is released with the fragment.
        mHandler.removeMessages(MSG_ON_DEVICE_RESPONSE);
        if (mEZPlayer != null) {
            EZOpenSDK.getInstance().releasePlayer(mEZPlayer);
        }
    }

    //碎片隐藏和显示的时候会执行的方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("zcz", "onHiddenChanged: " + hidden);
        // Re-reads the park name from UserManager each time the fragment is shown, so the label
        // and the device list follow whatever park is stored at that moment.
        if (!hidden) {
            //界面显示出来后刷新停车场名称
            Log.d("zcz", "onHiddenChanged: ");
            String parkName = UserManager.getUser(getContext()).getParkName();
            // A request is sent only when the stored name differs from the label. For example,
            // after a park switch done elsewhere the label is updated and the list reloads;
            // showing the fragment again with the same park sends nothing.
            if (!tv_parking_name.getText().toString().equals(parkName)) {
                tv_parking_name.setText(parkName);
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Reached through the click listeners that BFragment_ViewBinding installs on
     * ll_choose_parking, iv_add and iv_search.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_parking:
                startActivityForResult(new Intent(getActivity(), ParkingChangeActivity.class), REQUESTCODE);
                break;
            case R.id.iv_search:
                startActivityForResult(new Intent(getContext(), InputCarNoActivity.class), REQUESTCODE_ORDER);
                break;
            case R.id.iv_add:
                // The bubble dialog is anchored below iv_add.
                BubbleDialog bubbleDialog = new CustomOperateDialog(getContext()).setPosition(BubbleDialog.Position.BOTTOM).setClickedView(iv_add);
                ((CustomOperateDialog) bubbleDialog).setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClick(String s) {
                        // The dialog passes back the label of the tapped button. The first label
                        // opens the scanner only after the runtime camera permission is granted;
                        // the second opens EZAddActivity. Any other string does nothing.
                        if (s.equals("扫码添加")){
                            AndPermission.with(mActivity)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            goScan();
                                        }
                                    })
                                    .onDenied(new Action<List<String>>(){
                                        @Override
                                        public void onAction(List<String> data) {
                                            Toast.makeText(getContext(), "拒绝权限，无法打开相机", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .start();
                        }else if(s.equals("手动添加")){
                            Intent intent = new Intent(getContext(), EZAddActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                bubbleDialog.show();
                break;
        }
    }

    /**
     * 开启视频播放。
     */
    private void startPlay() {
        // Uses the deviceSerial, cameraNo and mRealPlaySh set by the caller. The player started
        // before is released first. Returns without playing if the SDK gives no player.
        if (mEZPlayer != null) {
            EZOpenSDK.getInstance().releasePlayer(mEZPlayer);
        }
        // The player is keyed by serial and channel; a null result leaves no player and the method
        // returns early.
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, cameraNo);
        if (null == mEZPlayer) {
            return;
        }
        // The player reports to the same handler that triggers playback. handleMessage only acts
        // on MSG_ON_DEVICE_RESPONSE, so the player's own messages pass through it unused.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
        // Closes the loading dialog that the row tap opened.
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Runs from onCreateView and again after a park change, creating a new adapter and refresh
     * listener each time.
     */
    private void init() {
        Log.d("zcz", "init: ");
        tv_parking_name.setText(UserManager.getUser(getContext()).getParkName());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRecordList();
            }
        });
        // Binds each VideoBean into one item_yingshi_video row. Rows are recycled, so each
        // visibility is set on every bind.
        commonAdapter = new CommonAdapter<YingShiBean.DataBean.VideoBean>(getContext(), R.layout.item_yingshi_video, data) {
            @Override
            protected void convert(ViewHolder holder, final YingShiBean.DataBean.VideoBean bean, int position) {
                final SurfaceView realplay_sv = holder.getView(R.id.realplay_sv);
                ImageView imageView = holder.getView(R.id.iv_image);
                ImageView playBackView = holder.getView(R.id.play_back);
                ImageView remind = holder.getView(R.id.remind);
                ImageView intercom = holder.getView(R.id.intercom);
                // This only sets the first visibility; the status block below overrides it. For
                // example, an empty picUrl with status 1 ends with the image hidden and the
                // surface shown. Only a status other than 0 or 1 keeps this result.
                if (TextUtils.isEmpty(bean.getPicUrl())) {
                    Glide.with(getActivity()).load(getResources().getDrawable(R.drawable.image_ys)).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    realplay_sv.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    realplay_sv.setVisibility(View.VISIBLE);
                }
                // A tap on the placeholder image only shows a toast and starts nothing.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getContext(), "未绑定萤石设备", Toast.LENGTH_SHORT).show();
                    }
                });
                // For an online device, the tap stores this row's serial and channel and its
                // surface, then posts the play message; startPlay runs later on the handler, not
                // inside this click.
                realplay_sv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressDialogUtils.showDialog(getContext());
                        if (bean.getStatus() == 1) {
                            realplay_sv.setBackground(null);
                            deviceSerial = bean.getDeviceSerial();
                            // channelNo must be a decimal integer string, otherwise parseInt
                            // throws NumberFormatException.
                            cameraNo = Integer.parseInt(bean.getChannelNo());
                            // 获取mRealPlaySh后才能调用startRealPlay()
                            mRealPlaySh = realplay_sv.getHolder();
                            // The fragment becomes the surface's callback, so surfaceCreated and
                            // surfaceDestroyed keep mRealPlaySh and the player in step with this
                            // row's surface.
                            mRealPlaySh.addCallback(BFragment.this);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        mHandler.sendEmptyMessage(MSG_ON_DEVICE_RESPONSE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            ProgressDialogUtils.dismissDialog();
                            Toast.makeText(getContext(), "设备离线", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Online rows show the surface and the playback, remind and intercom icons;
                // offline rows hide them all.
                if (bean.getStatus() == 1) {
                    holder.setText(R.id.tv_name, bean.getPassageName() + "(设备在线)");
                    imageView.setVisibility(View.GONE);
                    remind.setVisibility(View.VISIBLE);
                    intercom.setVisibility(View.VISIBLE);
                    realplay_sv.setVisibility(View.VISIBLE);
                    playBackView.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 0) {
                    holder.setText(R.id.tv_name, bean.getPassageName() + "(设备不在线)");
                    imageView.setVisibility(View.GONE);
                    remind.setVisibility(View.GONE);
                    intercom.setVisibility(View.GONE);
                    realplay_sv.setVisibility(View.GONE);
                    playBackView.setVisibility(View.GONE);
                }
                // Gate open and close act on the row's passageId, not on its camera channel.
                holder.setOnClickListener(R.id.tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开闸
                        openChanel(bean.getPassageId());
                    }
                });
                holder.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闸
                        closeChanel(bean.getPassageId());
                    }
                });
                //回放界面
                holder.setOnClickListener(R.id.play_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), EZBackPlayActivity.class);
                        intent.putExtra("deviceSerial", bean.getDeviceSerial());
                        intent.putExtra("cameraNo", bean.getChannelNo());
                        startActivity(intent);
                    }
                });
                // Binding the first row auto-taps it when it is online. Together with the delayed
                // message from getRecordList, this can call startPlay twice; the second call
                // releases the first player.
                if (position == 0) {
                    if (bean.getStatus() == 1) {
                        realplay_sv.performClick();
                    }
                }
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Posts {"parkId": ...} for the stored user's park and rebuilds the list from the reply.
     */
    private void getRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parkId", UserManager.getUser(getContext()).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryYingShiVideo(requestBody).enqueue(new Callback<YingShiBean>() {
            @Override
            public void onResponse(Call<YingShiBean> call, Response<YingShiBean> response) {
                // The reply can arrive after the fragment is detached; the UI is then left
                // untouched.
                if (!isAdded()) {
                    return;
                }
                YingShiBean yingShiBean = response.body();
                // Code 10000 means success; any other code, or a null body, takes the else branch.
                if (yingShiBean != null && yingShiBean.getCode() == 10000) {
                    // An empty result marks no more data. The old rows are cleared before the new
                    // ones are added.
                    if (yingShiBean.getData().getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    data.clear();
                    // 在线设备排在前面
                    ArrayList<YingShiBean.DataBean.VideoBean> videoBeans1 = new ArrayList<>();
                    ArrayList<YingShiBean.DataBean.VideoBean> videoBeans2 = new ArrayList<>();
                    for (YingShiBean.DataBean.VideoBean bean : yingShiBean.getData().getData()) {
                        if (bean.getStatus() == 1) {
                            videoBeans1.add(bean);
                        } else {
                            videoBeans2.add(bean);
                        }
                    }
                    data.addAll(videoBeans1);
                    data.addAll(videoBeans2);
                    commonAdapter.notifyDataSetChanged();
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // If the first row is offline, no device is online, because online rows sort
                    // first.
                    if (data.size() != 0) {
                        if (data.get(0).getStatus() == 1) {
                            deviceSerial = data.get(0).getDeviceSerial();
                            cameraNo = Integer.parseInt(data.get(0).getChannelNo());
                            Log.d("zcz", "onResponse: " + deviceSerial + "  cameraNo: " + cameraNo);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        // Waits 1000 ms before asking the handler to start
                                        // playback for the first row.
                                        mHandler.sendEmptyMessageDelayed(MSG_ON_DEVICE_RESPONSE, 1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                } else {
                    // The previous rows stay on failure. The message comes from the body if there
                    // is one, otherwise from the HTTP status text.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    Toast.makeText(getContext(), yingShiBean != null ? yingShiBean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(Call<YingShiBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String orderId;

    /**
     * Port 0 opens the gate; closeChanel sends port 1 to the same GetOpenGate endpoint.
     */
    private void openChanel(int channelId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserManager.getUser(getContext()).getUserId());
            jsonObject.put("channelId", channelId);
            jsonObject.put("parkId", UserManager.getUser(getContext()).getParkId());
            jsonObject.put("port", 0);
            // The orderId from the last InputCarNoActivity result is sent only when it is
            // non-empty.
            if (!TextUtils.isEmpty(orderId)) {
                jsonObject.put("orderId", orderId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetOpenGate(requestBody);
        ProgressDialogUtils.showDialog(getContext(), call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean codeBean = response.body();
                if (codeBean != null && codeBean.getCode() == 10000) {
                    Toast.makeText(getContext(), "开闸成功", Toast.LENGTH_SHORT).show();
                    // Clearing orderId after a successful open means a later open sends no orderId
                    // until a new search result arrives.
                    orderId = "";
                } else {
                    Toast.makeText(getContext(), codeBean != null ? codeBean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void closeChanel(int channelId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserManager.getUser(getContext()).getUserId());
            jsonObject.put("channelId", channelId);
            jsonObject.put("parkId", UserManager.getUser(getContext()).getParkId());
            jsonObject.put("port", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetOpenGate(requestBody);
        ProgressDialogUtils.showDialog(getContext(), call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean codeBean = response.body();
                if (codeBean != null && codeBean.getCode() == 10000) {
                    Toast.makeText(getContext(), "关闸成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), codeBean != null ? codeBean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // Tells CaptureActivity what kind of scan this is through the "TYPE" extra.
        intent.putExtra("TYPE","ES");
        startActivity(intent);
    }
        /**
         * A Handler built with no Looper argument uses the looper of the thread that creates the
         * fragment, so startPlay runs there even when the message is sent from a worker thread.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ON_DEVICE_RESPONSE) {
                    Log.d("zcz", "handleMessage: "+"MSG_ON_DEVICE_RESPONSE");
                    startPlay();
                }
            }
        };

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A player that is already running is moved onto the newly created surface.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySh = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The player is detached from the surface that is going away. With mRealPlaySh set to
        // null, a later startPlay gets no holder until surfaceCreated runs again.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_ORDER) {
            // data is read without a null check, so the activity must return an intent with this
            // result.
            if (resultCode == Activity.RESULT_OK) {
                carNumber = data.getStringExtra("result");
                orderId = data.getStringExtra("orderId");
            }
        }
        // After a park change, init rebuilds the label, adapter and refresh listener before the
        // list is reloaded for the new park.
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULTCODE) {
                init();
                refreshLayout.autoRefresh();
            }
        }

    }
}
