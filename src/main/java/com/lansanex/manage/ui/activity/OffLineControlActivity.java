/*
 * Lists a park's gate channels in a paged three-column grid and, once one is picked, sends that
 * channel a command over UDP through the phone's Wi‑Fi connection. onCreate creates a Wi‑Fi
 * multicast lock and binds one DatagramSocket to local port 4006, then init starts a receiver
 * thread on that socket and sets up refresh paging, which calls getChannelInfoList. Tapping a cell
 * stores the channel in curChannel and sets flag, and onClick requires flag before UDPSend builds
 * a command from the channel's account and password. Send failures and every received datagram
 * reach myHandler on the main thread, which shows the outcome as a toast.
 */
package com.lansanex.manage.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lansanex.manage.entity.ChannelWithACCountAndPSWBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.RefreshUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffLineControlActivity extends AppCompatActivity {

    /**
     * These view fields, and input_serch below, are filled by ButterKnife.bind through
     * OffLineControlActivity_ViewBinding, so they stay null until onCreate calls it.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView         recyclerview;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    /**
     * Backing list shared by the adapter, the paging callbacks and the click handler; refresh
     * clears it and each page appends to it.
     */
    ArrayList<ChannelWithACCountAndPSWBean.DataBean.ChannelBean>   data = new ArrayList<>();
    CommonAdapter<ChannelWithACCountAndPSWBean.DataBean.ChannelBean> commonAdapter;
    EditText   input_serch;
   /**
    * Channel picked in the grid, read by onClick for its account and password; it stays null until
    * a cell is tapped.
    */
   private  ChannelWithACCountAndPSWBean.DataBean.ChannelBean curChannel = null;

    private int pageIndex = 1;
    /**
     * Nine items per page fill three rows of the three-column grid.
     */
    private int pageSize  = 9;
    /**
     * 0 until a channel is tapped, then 1; onClick refuses to send while it is 0.
     */
    private int flag = 0;

    /**
     * Used by UDPSend and by the receiver thread, so replies arrive on the same local port the
     * commands leave from.
     */
    private DatagramSocket ds   = null;//实例化套接字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_control);

        // The lock and socket must exist before init, because init starts the receiver thread that
        // acquires the lock and blocks on ds. localSendPort already holds 4006 here because field
        // initializers run at construction.
        WifiManager    wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("UDPwifi");
        try {
            ds = new DatagramSocket(localSendPort);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Binding comes before init, which uses recyclerview and refreshLayout.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        init();
        // autoRefresh triggers onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(false);//禁用自动加载更多

    }


    private void init() {
        // initIp fills IP from the current Wi‑Fi address, and only when Wi‑Fi is switched on.
        initIp();
        UDPReceiver();
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        RefreshUtils.initRefresh(refreshLayout, classicsHeader, classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1 and drops old rows so that page 1 is not
                // appended twice.
                pageIndex = 1;
                data.clear();
                getChannelInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page; onFailure steps pageIndex back so a retry asks
                // for the same page.
                pageIndex++;
                getChannelInfoList();
            }
        });

        commonAdapter = new CommonAdapter<ChannelWithACCountAndPSWBean.DataBean.ChannelBean>(this, R.layout.item_aisle_list, data) {
            @Override
            protected void convert(ViewHolder holder, ChannelWithACCountAndPSWBean.DataBean.ChannelBean channelBean, int position) {
                holder.setText(R.id.tv_aisle_name, channelBean.getName());
                View v = holder.getView(R.id.layout_click);
                // Selection state lives in the bean, not in the recycled view, so it is restored
                // each time a cell is bound.
                v.setSelected(channelBean.getSelector());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clears every bean's selection so only the tapped channel stays selected
                        // after notifyDataSetChanged rebinds the cells.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        curChannel = channelBean;
                        passageId = data.get(position).getId();
                        data.get(position).setSelector(true);
                        view.setSelected(true);
                        commonAdapter.notifyDataSetChanged();

                        flag =1;
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);

    }

    /**
     * Posts parkId, userId, pageIndex and pageSize as a JSON body; the Retrofit callback appends
     * the returned channels to data.
     */
    private void getChannelInfoList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parkId", UserManager.getUser(this).getParkId());
            jsonObject.put("userId", UserManager.getUser(this).getUserId());
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + jsonObject.toString());

        RequestBody resBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryChannelACCountAndPSW(resBody).enqueue(new Callback<ChannelWithACCountAndPSWBean>() {
            @Override
            public void onResponse(Call<ChannelWithACCountAndPSWBean> call, Response<ChannelWithACCountAndPSWBean> response) {
                ChannelWithACCountAndPSWBean dataBean = response.body();
                if (dataBean != null) {
                    // 10000 is the success code; any other code shows the server's message
                    // instead.
                    if (dataBean.getCode() == 10000) {

                        // Paging is marked finished only when the server reports a total of zero;
                        // otherwise load-more stays enabled.
                        if (dataBean.getData().getTotal() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        data.addAll(dataBean.getData().getData());
                        commonAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(OffLineControlActivity.this, dataBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Both finish calls run on every response, so whichever of refresh or load-more
                // started the request stops its spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ChannelWithACCountAndPSWBean> call, Throwable t) {
                Toast.makeText(OffLineControlActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Clicks on back_view, tv_always, tv_discontinued and cancel_img are routed here by the view
     * binding.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_always:

                // flag guards curChannel, which is null until a cell is tapped.
                if (flag == 0) {
                    Toast.makeText(this, "请选通道口", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A channel lacking either an account or a password gets a toast instead of a
                // command.
                if (TextUtils.isEmpty(curChannel.getFgAccount()) || TextUtils.isEmpty(curChannel.getFgPassword())) {
                    Toast.makeText(this, "该通道口暂不支持离线控制", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The command is '#', the account, the password, then "&AZ#"; for example account
                // "a1" and password "p2" give "#a1p2&AZ#".
                UDPSend("#" + curChannel.getFgAccount() + curChannel.getFgPassword() + "&AZ#");

                break;

            case R.id.tv_discontinued:

                if (flag == 0) {
                    Toast.makeText(this, "请选通道口", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(curChannel.getFgAccount()) || TextUtils.isEmpty(curChannel.getFgPassword())) {
                    Toast.makeText(this, "该通道口暂不支持离线控制", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same layout as the tv_always command, with the suffix "&AX#".
                UDPSend("#" + curChannel.getFgAccount() + curChannel.getFgPassword() + "&AX#");
                break;

            case R.id.cancel_img:
                input_serch.setText("");
                break;
        }
    }

    private WifiManager.MulticastLock multicastLock;
    private String                    passageId;

    /**
     * Network I/O cannot run on the main thread, so each send gets its own thread; the datagram
     * goes through ds to the host in R.string.gate_host on port 1081.
     */
    private void UDPSend(final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Acquired and released in finally around every send, so the lock count stays
                    // balanced even when the send throws.
                    multicastLock.acquire();

                    byte[] sendData = data.getBytes();
                    InetAddress inetAddress = InetAddress.getByName(getString(R.string.gate_host));
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, 1081);

                    ds.send(sendPacket);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty message carries no "receive" string, so handleMessage shows the
                    // failure toast.
                    myHandler.sendEmptyMessage(0);// 发送失败：空消息提示设置失败
                } finally {
                    multicastLock.release();
                }
            }
        }).start();
    }

    /**
     * Bound to the main looper because the activity creates it on the UI thread, so toasts
     * requested by both worker threads run here.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null for a send failure and empty for an empty datagram; both count as failure.
            String  rec = msg.getData().getString("receive");
            if (TextUtils.isEmpty(rec)) {
                Toast.makeText(OffLineControlActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            } else {
                // Tests the character after the second '$': for "x$y$Z" select returns 3 and
                // charAt(4) is 'Z'. With fewer than two '$', select returns -1 and the first
                // character is tested.
                int position = select(rec, 2, '$');
                if (rec.charAt(position + 1) == 'Z') {
                    Toast.makeText(OffLineControlActivity.this, "设置常开成功", Toast.LENGTH_SHORT).show();
                }
                if (rec.charAt(position + 1) == 'C') {
                    Toast.makeText(OffLineControlActivity.this, "设置点开成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Blocks on ds.receive in an endless loop and forwards each datagram's text to myHandler; the
     * loop ends only when receive throws, for example after onDestroy closes ds.
     */
    private void UDPReceiver() {    //接收线程
        new Thread() {
            public void run() {
                try {
                    String rec; //接收
                    multicastLock.acquire();
                    // One buffer is reused for every packet; the String copy made before the next
                    // receive keeps earlier messages intact, and datagrams longer than 1024 bytes
                    // are cut to that length.
                    byte[] by = new byte[1024];
                    while (true) {
                        DatagramPacket dp = new DatagramPacket(by, by.length);
                        ds.receive(dp);
                        rec = new String(dp.getData(), 0, dp.getLength());
                        Message ms = Message.obtain();
                        Bundle  b  = new Bundle();
                        b.putString("receive", rec);
                        ms.setData(b);
                        myHandler.sendMessage(ms);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    multicastLock.release();
                }
            }
        }.start();
    }


    private int     localReceivePort = 8023;//接收端口
    private int     localSendPort    = 4006;//发送端口
    private String  IP;


    private void initIp() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm.isWifiEnabled()) {  //WIFI开关是否打开
            WifiInfo     wifiInfo     = wm.getConnectionInfo();
            int          ipAddres     = wifiInfo.getIpAddress();
            IP = getIpString(ipAddres);
        }
    }

    private String getIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns the index of the n-th occurrence of c: each pass searches from just after the
     * previous hit, and indexOf treats the starting -1 as 0.
     */
    private int select(String key, int n, char c) {    // 找到第N个 指定的字符 并返回位置

        int index = -1;
        for (int i = 1; i <= n; i++) {
            index = key.indexOf(c, index);
            index++;
        }
        return index - 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket makes the blocked receive in the receiver thread throw, which ends
        // that thread and releases its multicast lock.
        if (ds != null) {
            ds.close();
        }

    }
}
