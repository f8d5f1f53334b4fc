/*
 * Shows a parking-lot dashboard for the lot the user has selected: today's takings and traffic, a
 * usage pie, an hourly income line chart and a monthly income bar chart. Startup runs in order:
 * getParkRemote fetches the user's lots and fixes parkId and parkName. Only after that does it
 * install the refresh listener and the spinner and start the four loads: getInfomation, initHouse,
 * initYear and getToken. The same four loads run again on pull-to-refresh, on a spinner pick, on a
 * lot change returned from ParkingChangeActivity, and when the stored lot name differs on a hide
 * or show. All four requests run at once and post JSON bodies, and each callback first checks
 * isAdded so that no view is touched after the fragment has left its activity.
 */
package com.lansanex.manage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.EZOpenSDK;
import com.lansanex.manage.R;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.ParkGraphBean;
import com.lansanex.manage.entity.ParkingDayInfoBean;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.entity.UserParkYsToken;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.activity.ParkingChangeActivity;
import com.lansanex.manage.ui.activity.ParkingInCarRecordActivity;
import com.lansanex.manage.ui.base.BaseFragment;
import com.lansanex.manage.utils.ProgressDialogUtils;
import com.lansanex.manage.utils.RefreshUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.angmarch.views.SpinnerTextFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the selected lot in parkId and parkName, and also writes it into the stored UserInfo. The
 * stored copy is what onHiddenChanged and onActivityResult read back to decide what to reload.
 */
public class AFragment extends BaseFragment {

    ClassicsHeader mHeader;
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.parking_in_car)
    LinearLayout parking_in_car;

    /**
     * Id of the lot every chart and summary request is made for; it is sent as "parkId" by
     * getInfomation, initHouse, initYear and getToken, so it must be set before any of them runs.
     */
    private String parkId;
    private String parkName;


    PieChart pie;

    LineChart mLineChar;
    BarChart bar;
    /**
     * Backing list of the spinner; it is cleared and refilled from the lot query and handed to the
     * spinner by attachDataSource.
     */
    ArrayList<QueryParkBean.DataBean.ParkBean> parkData = new ArrayList<>();

    //实收
    @BindView(R.id.tv_real)
    TextView tv_real;
    //现金
    @BindView(R.id.tv_cash)
    TextView tv_cash;

    //累计
    @BindView(R.id.tv_total)
    TextView tv_total;
    //驶入
    @BindView(R.id.tv_in_car)
    TextView tv_in_car;
    //驶出
    @BindView(R.id.tv_out_car)
    TextView tv_out_car;
    //在场
    @BindView(R.id.tv_parking_car)
    TextView tv_parking_car;
    //车位
    @BindView(R.id.tv_lot_car)
    TextView tv_lot_car;

    //下拉框
    @BindView(R.id.nice_spinner)
    NiceSpinner nice_spinner;

    //选择停车场
    @BindView(R.id.ll_choose_parking)
    LinearLayout ll_choose_parking;

    //月收入
    @BindView(R.id.tv_month)
    TextView tv_month;

    //实时收入
    @BindView(R.id.tv_realPrice)
    TextView tv_realPrice;
    //环比
    @BindView(R.id.tv_compare)
    TextView tv_compare;

    //图片
    @BindView(R.id.iv_image)
    ImageView iv_image;

    //停车场名称
    @BindView(R.id.tv_parking_name)
    TextView tv_parking_name;


    //点击视频监控
    @BindView(R.id.tv_video)
    TextView tv_video;

    /**
     * Chart entry lists reused across reloads; each show_ method clears its own list before
     * refilling it, so old points never mix with new ones.
     */
    List<BarEntry> listYear = new ArrayList<>();
    List<Entry> listHouse = new ArrayList<>();
    List<PieEntry> listPie = new ArrayList<>();

    /**
     * Last detail rows returned by the monthly (dataYear) and hourly (dataHouse) graph requests,
     * replaced whole on each successful response.
     */
    List<ParkGraphBean.DataBean.DetailBean> dataYear = new ArrayList<>();
    List<ParkGraphBean.DataBean.DetailBean> dataHouse = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, null);
        ButterKnife.bind(this, view);
        // Shows any lot name already stored for the user straight away, before the network lot
        // list arrives.
        if (!TextUtils.isEmpty(UserManager.getUser(getContext()).getParkName())) {
            tv_parking_name.setText(UserManager.getUser(getContext()).getParkName());
        }
        // The refresh listener, the spinner and the data loads are all set up inside this
        // request's success path, so they stay inactive until the lot list comes back with code
        // 10000 and at least one lot.
        getParkRemote();
        tv_month.setText(getMonth() + "月份收入");
        // Starts the refresh header's loading state on the pull-to-refresh layout as the view is
        // created.
        mRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UserInfo user = UserManager.getUser(MyApplication.getInstance().getApplicationContext());
        if (!tv_parking_name.getText().equals(user.getParkName())) {
            tv_parking_name.setText(user.getParkName());
            nice_spinner.setText(user.getParkName());
            parkId = user.getParkId();
            parkName = user.getParkName();
            // Same four loads as a pull-to-refresh, now for the lot read from the stored user.
            getInfomation();
            initHouse();
            initYear();
            getToken();
        }
    }

    //获取当前月份
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: January gives 1, and the label above reads
        // "1月份收入".
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * Installs the refresh behaviour. It is called from the lot-list success path, so a pull
     * before that response does not trigger the loads.
     */
    private void init() {
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, null);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The dialog opened here is dismissed only by the initYear response or failure.
                ProgressDialogUtils.showDialog(getContext());
                getInfomation();
                initHouse();
                initYear();
                getToken();
            }
        });
    }


    @OnClick({R.id.tv_video, R.id.parking_in_car, R.id.ll_choose_parking})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video:
                ((MainActivity) getActivity()).changeTab(1);
                break;

            case R.id.parking_in_car:

                Intent intent = new Intent(getActivity(), ParkingInCarRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_choose_parking:

                Intent intent2 = new Intent(getActivity(), ParkingChangeActivity.class);
                // Started for a result so the chosen lot can be picked up in onActivityResult
                // under the same request code.
                startActivityForResult(intent2, REQUESTCODE);
                break;
        }
    }

    /**
     * Reuses ParkingChangeActivity's own constant, so the code it answers with and the code
     * checked here stay equal.
     */
    public static final int REQUESTCODE = ParkingChangeActivity.REQUESTCODE;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            // Only RESULTCODE_CHANGE triggers a reload. The new lot is read back from the stored
            // user, not from the returned Intent.
            if (resultCode == ParkingChangeActivity.RESULTCODE_CHANGE) {
                UserInfo user = UserManager.getUser(MyApplication.getInstance().getApplicationContext());
                tv_parking_name.setText(user.getParkName());
                nice_spinner.setText(user.getParkName());
                parkId = user.getParkId();
                parkName = user.getParkName();
                getInfomation();
                initHouse();
                initYear();
                getToken();
            }
        }
    }


    /**
     * @Title: getParkRemote
     * @Description: 获取各停车场名称，并保存停车场id(获取远程)
     */
    private void getParkRemote() {
        // The lot query is keyed only by the stored user's id.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserManager.getUser(MyApplication.getInstance().getApplicationContext()).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        requestApi.GetQueryPark(body).enqueue(new Callback<QueryParkBean>() {
            @Override
            public void onResponse(Call<QueryParkBean> call, Response<QueryParkBean> response) {
                // The fragment may have been detached while the call was in flight; returning here
                // keeps getContext and the views from being used without an activity.
                if (!isAdded()) {
                    return;
                }
                QueryParkBean message = response.body();
                // 10000 is the only code treated as success here and in the other four callbacks;
                // any other code, or a missing body, shows the server message or the HTTP message
                // in a toast.
                if (message != null && message.getCode() == 10000) {
                    // parkId and parkName take the user's stored park, or the first lot in the list
                    // when the user has no park saved yet; then the stored user is filled in and the name shown.
                    if (message.getData().getPark().size() != 0) {
                        // Stored lot info is cleared first and written again below, so the stored
                        // list always matches this response.
                        UserManager.clearParkInfo(getContext());
                        nice_spinner.setEnabled(true);
                        parkData.clear();
                        parkData.addAll(message.getData().getPark());
                        // The first lot is only a default; the branch below swaps in the user's
                        // saved lot when one exists.
                        parkId  = message.getData().getPark().get(0).getKey();
                        parkName = message.getData().getPark().get(0).getValue();
                        UserInfo info = UserManager.getUser(getContext());
                        if (TextUtils.isEmpty(info.getParkId())) {
                            info.setParkId(parkId);
                            info.setParkName(parkName);
                            UserManager.saveUser(getContext(), info);
                            tv_parking_name.setText(parkName);
                        } else {
                            parkId = info.getParkId();
                            parkName = info.getParkName();
                        }
                        // The cast assumes getPark returns an ArrayList; any other List type would
                        // throw a ClassCastException here.
                        UserManager.saveParkInfo(getContext(), (ArrayList<QueryParkBean.DataBean.ParkBean>) message.getData().getPark());
                        // Order matters: parkId and parkName are final at this point, so every
                        // load below uses the resolved lot.
                        init();
                        initSpinner();
                        getInfomation();
                        initHouse();
                        initYear();
                        getToken();
                    } else {
                        // With no lots the spinner is disabled and shows "请选择", and none of the
                        // data loads are started.
                        nice_spinner.setEnabled(false);
                        parkData.clear();
                        nice_spinner.setText("请选择");
                    }
                } else {
                    Toast.makeText(getContext(), message != null ? message.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QueryParkBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @Title: initSpinner
     * @Description: 初始化下拉菜单
     */
    private void initSpinner() {
        // Needs the fragment's view to exist; this runs only from the lot-list response, after the
        // isAdded check.
        final NiceSpinner spinner = getView().findViewById(R.id.nice_spinner);
        final UserInfo info = UserManager.getUser(MyApplication.getInstance().getApplicationContext());
        // Lots are shown by name (getValue); their key is kept as the id sent to the server.
        SpinnerTextFormatter formatter = new SpinnerTextFormatter<QueryParkBean.DataBean.ParkBean>() {
            @Override
            public Spannable format(QueryParkBean.DataBean.ParkBean park) {
                return new SpannableString(park.getValue());
            }
        };
        spinner.setTextColor(getResources().getColor(R.color.common_white)); //设置Spinner的字体颜色
        spinner.setBackgroundColor(getResources().getColor(R.color.main));  //设置Spinner的背景颜色
        spinner.setSpinnerTextFormatter(formatter);
        spinner.setSelectedTextFormatter(formatter);
        // A pick writes the lot into the UserInfo read when initSpinner ran, saves it, and
        // reloads. The dialog shown here is closed by initYear's callback.
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                ProgressDialogUtils.showDialog(getContext());
                // The selected item is read from the spinner itself rather than from position, so
                // it is the ParkBean that attachDataSource supplied.
                QueryParkBean.DataBean.ParkBean park = (QueryParkBean.DataBean.ParkBean) spinner.getSelectedItem();
                info.setParkId(park.getKey());
                info.setParkName(park.getValue());
                parkId = park.getKey();
                parkName = park.getValue();
                UserManager.saveUser(getContext(), info);
                nice_spinner.setText(info.getParkName());
                tv_parking_name.setText(info.getParkName());
                getInfomation();
                initHouse();
                initYear();
                getToken();
            }
        });
        // The listener is attached before the data source, so the data swap runs with the handler
        // already in place.
        spinner.attachDataSource(parkData);
        // Overrides the spinner's default display with the saved lot name, which may not be the
        // first entry in parkData.
        nice_spinner.setText(info.getParkName());
    }


    /**
     * Fetches a token for the current user and lot and installs it on the shared EZOpenSDK
     * instance.
     */
    private void getToken() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserManager.getUser(MyApplication.getInstance().getApplicationContext()).getUserId());
            object.put("parkId", parkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        requestApi.GetYsAccessToken(body).enqueue(new Callback<UserParkYsToken>() {
            @Override
            public void onResponse(Call<UserParkYsToken> call, Response<UserParkYsToken> response) {
                if (!isAdded()) {
                    return;
                }
                UserParkYsToken message = response.body();
                if (message != null && message.getCode() == 10000) {
                    // On success the token is handed to the SDK singleton; no state of this
                    // fragment changes.
                    EZOpenSDK.getInstance().setAccessToken(message.getData().getYsToken());
                    Log.d("zcz", "onResponse: 获取萤石Token成功");
                } else {
                    Toast.makeText(getContext(), message != null ? message.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    Log.d("zcz", "onResponse: 获取萤石Token失败： "+(message != null ? message.getMessage() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<UserParkYsToken> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Draws the two-slice usage pie. parked and free size the slices, and usage is a ratio from
     * div, already rounded to two places.
     */
    private void show_pie(int parked, int free, double usage) {
        listPie.clear();
        // Slice sizes come from parked and free. With percent values on, each slice is its share of
        // parked + free. The centre text uses usage, not the slice ratio.
        listPie.add(new PieEntry(parked, ""));
        listPie.add(new PieEntry(free, ""));
        // Percent mode plus PercentFormatter would label slices as shares; value drawing is
        // switched off below, so only the centre text shows numbers.
        pie.setUsePercentValues(true);
        pie.getDescription().setEnabled(false);
        pie.setExtraOffsets(5, 10, 5, 5);
        PieDataSet pieDataSet = new PieDataSet(listPie, "");
        PieData pieData = new PieData(pieDataSet);
        pieDataSet.setDrawValues(false);
        pieData.setValueFormatter(new PercentFormatter(pie));
        pie.invalidate();
        pie.setData(pieData);
        //设置颜色
        pieDataSet.setColors(new int[]{getResources().getColor(R.color.main), getResources().getColor(R.color.app_line)});
        // The hole covers 80 percent of the radius, leaving a thin ring for the two slices.
        pie.setHoleRadius(80);
        pie.setTransparentCircleRadius(61f);

        pie.setHoleColor(getResources().getColor(R.color.common_white));

        // The percentage is rounded to a whole number, so the product's floating-point error does
        // not cut it short. Example: usage 0.29 gives 28.999999999999996, which shows as "29%".
        pie.setCenterText("利用率\n" + Math.round(usage * 100) + "%");
        pie.setCenterTextColor(getResources().getColor(R.color.main));
        pie.setCenterTextSize(14);
        pie.animateY(2000);
        pie.getDescription().setEnabled(false);
        pie.getLegend().setEnabled(false);
    }


    //显示线状图
    private void show_line_chart() {
        listHouse.clear();
        // Each hourly row becomes one point, with the key as x and onPay as y. Both are parsed as
        // floats, so a non-numeric string throws NumberFormatException.
        for (int i = 0; i < dataHouse.size(); i++) {
            listHouse.add(new Entry(Float.parseFloat(dataHouse.get(i).getKey()), Float.parseFloat(dataHouse.get(i).getOnPay())));
        }
        LineDataSet lineDataSet = new LineDataSet(listHouse, "收入");
        LineData lineData = new LineData(lineDataSet);

        // Point labels keep one decimal place, for example 5 is drawn as "5.0".
        lineData.setValueFormatter(new ValueFormatter() {
            DecimalFormat fnum;

            @Override
            public String getFormattedValue(float value) {
                fnum = new DecimalFormat("##0.0");
                return fnum.format(value);
            }
        });
        mLineChar.setData(lineData);

        mLineChar.setScaleEnabled(false);
        mLineChar.getXAxis().setDrawGridLines(false);
        mLineChar.getAxisLeft().setDrawGridLines(false);
        mLineChar.setHighlightPerTapEnabled(false);
        mLineChar.setHighlightPerDragEnabled(false);
        mLineChar.getDescription().setEnabled(false);
        mLineChar.getDescription().setText("");
        mLineChar.getDescription().setTextSize(20);
        mLineChar.getDescription().setTextColor(Color.RED);
        XAxis xAxis = mLineChar.getXAxis();
        // The x-axis is fixed to 0 through 24 whatever hours the data holds, so a day always spans
        // the full width; at most 12 labels are drawn.
        xAxis.setAxisMaximum(24);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(12, false);
        mLineChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChar.getAxisLeft().setAxisMinimum(0);
        mLineChar.getAxisRight().setEnabled(false);
        lineDataSet.setLineWidth(2);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setColor(getResources().getColor(R.color.tree_blue));
        mLineChar.animateY(2000);
    }


    //显示柱状图
    private void show_tree_chart() {
        listYear.clear();
        for (int i = 0; i < dataYear.size(); i++) {
            // Each monthly row becomes one bar, with the key as x and onPay as height. Both must
            // parse as floats or NumberFormatException is thrown.
            listYear.add(new BarEntry(Float.parseFloat(dataYear.get(i).getKey()), Float.parseFloat(dataYear.get(i).getOnPay())));
        }

        BarDataSet barDataSet = new BarDataSet(listYear, "月流水报表");

        BarData barData = new BarData(barDataSet);
        bar.setData(barData);

        bar.getDescription().setEnabled(false);
        bar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        bar.getAxisRight().setEnabled(false);
        bar.setScaleEnabled(false);
        bar.setDoubleTapToZoomEnabled(true);
        bar.setDrawBorders(false);
        bar.setBackgroundColor(getResources().getColor(R.color.common_white));
        bar.getXAxis().setDrawGridLines(false);
        bar.getAxisLeft().setDrawGridLines(false);

        XAxis xAxis = bar.getXAxis();
        // Maps the axis positions 1 to 12 to month labels such as "3月"; any other position,
        // including 0 and fractional steps, gets an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "1月";
                } else if (value == 2) {
                    return "2月";
                } else if (value == 3) {
                    return "3月";
                } else if (value == 4) {
                    return "4月";
                } else if (value == 5) {
                    return "5月";
                } else if (value == 6) {
                    return "6月";
                } else if (value == 7) {
                    return "7月";
                } else if (value == 8) {
                    return "8月";
                } else if (value == 9) {
                    return "9月";
                } else if (value == 10) {
                    return "10月";
                } else if (value == 11) {
                    return "11月";
                } else if (value == 12) {
                    return "12月";
                }
                return "";
            }
        });

        xAxis.setLabelCount(12, false);
        YAxis leftAxis = bar.getAxisLeft();
        // LargeValueFormatter shortens large amounts on the left axis, for example 12000 as "12k".
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setLabelCount(10, false);
        leftAxis.setAxisMinimum(0);
        barDataSet.setColor(getResources().getColor(R.color.tree_blue));
        barDataSet.setValueTextSize(8);
        bar.invalidate();
        bar.animateY(2000);
    }

    /**
     * @Title: initHouse
     * @Description: 获取停车场按小时收费信息
     */
    private void initHouse() {
        // Hourly data request: type 0 on the shared graph endpoint, for the current parkId.
        JSONObject object = new JSONObject();
        try {
            object.put("parkId", parkId);
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        requestApi.GetParkingLotTransactionGraphicalHouse(body).enqueue(new Callback<ParkGraphBean>() {
            @Override
            public void onResponse(Call<ParkGraphBean> call, Response<ParkGraphBean> response) {
                if (!isAdded()) {
                    return;
                }
                ParkGraphBean message = response.body();
                if (message != null && message.getCode() == 10000) {
                    // The rows are copied into dataHouse before drawing, because show_line_chart
                    // reads that field rather than the response.
                    dataHouse.clear();
                    dataHouse.addAll(message.getData().getData());
                    show_line_chart();
                } else {
                    Toast.makeText(getContext(), message != null ? message.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ParkGraphBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * @Title: initYear
     * @Description: 获取停车场各月收费信息
     */
    private void initYear() {
        JSONObject object = new JSONObject();
        try {
            object.put("parkId", parkId);
            // Monthly data request: type 2, for the current parkId. Its response also carries this
            // month's and last month's totals.
            object.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);

        requestApi.GetParkingLotTransactionGraphicalYear(body).enqueue(new Callback<ParkGraphBean>() {
            @Override
            public void onResponse(Call<ParkGraphBean> call, Response<ParkGraphBean> response) {
                if (!isAdded()) {
                    return;
                }
                ParkGraphBean message = response.body();
                // The progress dialog and the pull-to-refresh are closed here, in the monthly
                // response (or its failure), before the result code is checked. The other three
                // requests leave them open.
                ProgressDialogUtils.dismissDialog();
                mRefreshLayout.finishRefresh();
                if (message != null && message.getCode() == 10000) {
                    dataYear.clear();
                    dataYear.addAll(message.getData().getData());
                    show_tree_chart();
                    // Both totals are parsed as doubles, so a non-numeric value throws here, after
                    // the dialog and refresh are already closed.
                    double to = Double.parseDouble(message.getData().getToMonthTotal());
                    double before = Double.parseDouble(message.getData().getPrevMonthTotal());
                    // The month-over-month change is (to / before - 1) * 100. Example: to 150 and
                    // before 100 give 1.5, so ans is 50. When before is 0 the quotient is infinite
                    // or NaN, but the check below hides the comparison in that case.
                    double chu = to / before;
                    double ans = (chu - 1) * 100;
                    tv_realPrice.setText("¥" + message.getData().getToMonthTotal());
                    // The comparison is shown only when both months have a nonzero total;
                    // otherwise the arrow and the percentage are hidden.
                    if (to != 0 && before != 0) {
                        tv_compare.setVisibility(View.VISIBLE);
                        if (ans > 0) {
                            //上升箭头
                            iv_image.setVisibility(View.VISIBLE);
                            iv_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_up));
                            // Truncated by keeping only the digits before the dot. Example: ans
                            // 50.0 gives "50%".
                            String x = String.valueOf(ans);
                            String[] value = x.split("\\.");
                            tv_compare.setText(value[0] + "%");
                        } else if (ans < 0) {
                            //下降箭头
                            iv_image.setVisibility(View.VISIBLE);
                            iv_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down));
                            String x = String.valueOf(ans);
                            String[] value = x.split("\\.");
                            // The minus sign becomes a space because the down arrow already shows
                            // the direction. Example: to 50 and before 100 give -50.0, split to
                            // "-50", shown as " 50%".
                            value[0] = value[0].replace("-", " ");
                            tv_compare.setText(value[0] + "%");
                        } else if (ans == 0) {
                            //0%
                            tv_compare.setText("0%");
                            iv_image.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iv_image.setVisibility(View.INVISIBLE);
                        tv_compare.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast.makeText(getContext(), message != null ? message.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ParkGraphBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                ProgressDialogUtils.dismissDialog();
                mRefreshLayout.finishRefresh();
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    //获取该停车场综合信息（获取远程）
    private void getInfomation() {
        // Daily summary request for the current lot; its response fills the pie and the seven
        // summary fields.
        JSONObject object = new JSONObject();
        try {
            object.put("parkId", parkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        requestApi.GetParkingDayInfomation(body).enqueue(new Callback<ParkingDayInfoBean>() {
            @Override
            public void onResponse(Call<ParkingDayInfoBean> call, Response<ParkingDayInfoBean> response) {
                if (!isAdded()) {
                    return;
                }
                ParkingDayInfoBean message = response.body();
                if (message != null && message.getCode() == 10000) {
                    // onPark and totalLot must be integer strings; parseInt throws on anything
                    // else.
                    int park = Integer.parseInt(message.getData().getOnPark());
                    int lot = Integer.parseInt(message.getData().getTotalLot());
                    // Usage is parked over total lots, rounded to two places. Example: 30 parked
                    // of 120 gives 0.25, so the slices are 30 and 90. With 130 parked of 120 it
                    // gives 1.08, the free slice is 0, and the centre reads "108%".
                    double usage = div(park, lot, 2);
                    // At or over capacity the free slice is passed as 0, so the pie is drawn as
                    // one full slice. Below that, the slices are parked against the free lots.
                    if (usage >= 1) {
                        show_pie(park, 0, usage);
                    } else {
                        show_pie(park, lot - park, usage);
                    }

                    // These fields show the server strings exactly as received, with no
                    // formatting.
                    tv_real.setText(message.getData().getOnPay());
                    tv_cash.setText(message.getData().getCash());
                    tv_total.setText(message.getData().getTotal());
                    tv_in_car.setText(message.getData().getParkIn());
                    tv_out_car.setText(message.getData().getParkOut());
                    // The parked count is the parsed onPark value, while the lot field below shows
                    // getLot, not the totalLot used for usage.
                    tv_parking_car.setText(String.valueOf(park));
                    tv_lot_car.setText(message.getData().getLot());
                } else {
                    Toast.makeText(getContext(), message != null ? message.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ParkingDayInfoBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param v1 被除数
     * @param v2 除数
     * @param scale 精确的小数点以后几位
     * @return double
     * @Title: div
     * @Description: 提供精确的除法运算。v1/v2精确到小数点以后scale位，之后的数字四舍五入；任一参数不大于0时返回0
     */
    public static double div(int v1, int v2, int scale) {
        // A negative scale is rejected before any division.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // A zero or negative operand returns 0, which also covers a divisor of 0. A lot with no
        // spaces or no parked cars therefore shows 0% usage.
        if (v1 <= 0 || v2 <= 0) {
            return 0d;
        }
        // Building from the decimal string gives exact BigDecimal values, so only the final
        // rounding step changes the result.
        BigDecimal b1 = new BigDecimal(Integer.toString(v1));
        BigDecimal b2 = new BigDecimal(Integer.toString(v2));
        // Rounds half up at the given scale. Example: 2 / 3 at scale 2 gives 0.67, and 1 / 8 at
        // scale 2 gives 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
