/*
 * Edits an existing monthly-parking car record. initData prefills the owner name, phone, lot
 * count, validity dates, type id and a comma-separated plate list from the launching Intent.
 * getType then asks the server for the park's car types, sorts them into three car groups and
 * feeds two linked spinners, where the group picked in spinner1 sets the types listed in spinner2.
 * Plates can be added, replaced through InputCarNoActivity, selected and deleted in the list.
 * saveData checks the form, posts it as JSON together with the record's mId, and finishes with
 * RESULT_OK on success.
 */
package com.lansanex.manage.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CarTypeBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.OwnerCarNoBean;
import com.lansanex.manage.entity.ParkMonthlyCarListBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.DateUtils;
import com.lansanex.manage.utils.ProgressDialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyCarEditActivity extends AppCompatActivity {

    @BindView(R.id.edt_owner_name)
    EditText edt_owner_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.tv_date_start)
    TextView tv_date_start;
    @BindView(R.id.tv_date_end)
    TextView tv_date_end;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.edt_remark)
    EditText edt_remark;
    EditText edt_car_no;



    @BindView(R.id.spinner1)
    Spinner spinner1;    //车组
    @BindView(R.id.spinner2)
    Spinner spinner2;    //车型

    Calendar c = Calendar.getInstance();
    String[] spinnerItems1;    //车组数据源
    String[] spinnerItems2;    //车型数据源
    /**
     * One row of type names per car group, in the same order as spinnerItems1, so a spinner1
     * position indexes its row directly; getType fills all three rows.
     */
    String[][] carNames = new String[3][];
    ArrayAdapter<String> spinnerAdapter1, spinnerAdapter2;

    private String typeId;
    // The placeholders until the spinners report a choice, so saveData asks for one.
    private String typeGroupCode, typeGroupName = "车组类型";
    private String typeName = "车辆类型";

    /**
     * Replaced in getType by the server type whose typeCode equals the record's; ChangeSpinner
     * reads it to choose the initial group and type.
     */
    CarTypeBean.DataBean.TypeBean curCarType = new CarTypeBean.DataBean.TypeBean();

    /**
     * data holds every type returned for the park, with the type matching typeId moved to the
     * front; data1 to data3 hold the monthly, free and temporary groups, and a type in any other
     * group appears only in data.
     */
    ArrayList<CarTypeBean.DataBean.TypeBean> data = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data1 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data2 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data3 = new ArrayList<>();
    /**
     * Plate list shared with commonAdapter, so edits to it followed by notifyDataSetChanged redraw
     * the list; index is the selected row, or -1 when none is selected.
     */
    ArrayList<OwnerCarNoBean> ownerdata = new ArrayList<>();
    CommonAdapter<OwnerCarNoBean> commonAdapter;
    String[] carData;
    ParkMonthlyCarListBean.DataBean.MonthlyCarBean databean = null;

    /**
     * Seeded from the "lot" extra and changed only by iv_add and iv_reduce, which also rewrite
     * edt_num; saveData sends edt_num's text rather than num.
     */
    private int num = 1;
    private int index = -1;

    /**
     * Request codes that tell onActivityResult whether the returned plate is appended or replaces
     * the selected one.
     */
    public static final int REQUESTCODEUSE_ADD = 74;
    public static final int REQUESTCODEUSE_EDIT = 75;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_car_edit);
        // Views must be bound before initData, which writes the extras into them.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // initData runs first because the getType response handler reads typeId and databean;
        // getType only enqueues its request and returns, so init still creates the list adapter
        // during onCreate.
        initData();
        getType();
        init();

    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<OwnerCarNoBean>(MonthlyCarEditActivity.this, R.layout.item_car_owner, ownerdata) {
            @Override
            protected void convert(ViewHolder holder, final OwnerCarNoBean bean, final int position) {
                holder.setText(R.id.tv_car_no, bean.getCarno());
                ImageView iv_delete = holder.getView(R.id.iv_delete);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, and every list change calls
                        // notifyDataSetChanged, so the rows are rebound with current positions
                        // before the next click.
                        ownerdata.remove(position);
                        // The selection follows its plate: gone with it, or one up when a plate above goes.
                        index = position == index ? -1 : position < index ? index - 1 : index;
                        // Example with index 3: deleting row 1 makes it 2, deleting row 3 makes it
                        // -1, and deleting row 5 leaves it at 3.
                        commonAdapter.notifyDataSetChanged();
                    }
                });
                LinearLayout list_item = holder.getView(R.id.list_item);
                list_item.setSelected(bean.getSelector());
                list_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the flag on every bean; the other rows lose their highlight when
                        // notifyDataSetChanged rebinds them from these flags.
                        for (int i = 0; i < ownerdata.size(); i++) {
                            ownerdata.get(i).setSelector(false);
                            v.setSelected(false);
                        }
                        // Remembered so that layout_b knows which plate to edit and
                        // onActivityResult knows which one to replace.
                        index = position;
                        ownerdata.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    private void initData() {
        Intent intent = getIntent();

        // Used in getType to match the record's typeCode and in saveData to send its mId.
        databean = (ParkMonthlyCarListBean.DataBean.MonthlyCarBean) intent.getSerializableExtra("databean");

        edt_owner_name.setText(intent.getStringExtra("name"));
        edt_phone.setText(intent.getStringExtra("tel"));
        edt_num.setText(intent.getStringExtra("lot"));
        num = Integer.parseInt(intent.getStringExtra("lot"));
        // Each date extra is cut at 'T' and its year, month and day parts are joined as
        // year年month月day日, with the digits kept exactly as sent, giving the same shape the date
        // pickers write.
        String startDateStr = intent.getStringExtra("startTime").split("T")[0];
        String startTime = startDateStr.split("-")[0] + "年" + startDateStr.split("-")[1] + "月" + startDateStr.split("-")[2] + "日";
        String endDateStr = intent.getStringExtra("endTime").split("T")[0];
        String endTime = endDateStr.split("-")[0] + "年" + endDateStr.split("-")[1] + "月" + endDateStr.split("-")[2] + "日";

        tv_date_start.setText(startTime);
        tv_date_end.setText(endTime);

        typeId = intent.getStringExtra("typeId");

        // One bean per comma-separated plate, in order; an empty "cars" string still splits into
        // one element, so it yields a single empty plate.
        for (int i = 0; i < intent.getStringExtra("cars").split(",").length; i++) {
            OwnerCarNoBean ownerCarNoBean = new OwnerCarNoBean();
            ownerCarNoBean.setCarno(intent.getStringExtra("cars").split(",")[i]);
            ownerdata.add(ownerCarNoBean);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.layout_a:
                Intent intent = new Intent(MonthlyCarEditActivity.this, InputCarNoActivity.class);
                intent.putExtra("type", "add");
                startActivityForResult(intent, REQUESTCODEUSE_ADD);
                break;
            case R.id.tv_date_start:
                // DILOG_ID (0) opens the start-date picker; id 1 falls to the default branch of
                // onCreateDialog and opens the end-date picker.
                showDialog(DILOG_ID);
                break;
            case R.id.tv_date_end:
                showDialog(1);
                break;
            case R.id.iv_add:
                num++;
                edt_num.setText(String.valueOf(num));
                break;
            case R.id.tv_confirm:
                saveData();
                break;
            case R.id.iv_reduce:
                // Keeps the lot count at 1 or more; the matching iv_add branch has no upper bound.
                if (num <= 1) {
                    Toast.makeText(MonthlyCarEditActivity.this, "数量不可以小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                num--;
                edt_num.setText(String.valueOf(num));
                break;
            case R.id.layout_b:
                if(index==-1){
                    Toast.makeText(MonthlyCarEditActivity.this, "请选择车牌号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(MonthlyCarEditActivity.this, InputCarNoActivity.class);
                intent1.putExtra("type", "edit");
                // The selected plate is sent under "number"; the plate that comes back replaces
                // the one at index.
                intent1.putExtra("number", ownerdata.get(index).getCarno());
                startActivityForResult(intent1, REQUESTCODEUSE_EDIT);
        }
    }

    private void getType(){
        final JSONObject object=new JSONObject();
        // The request body carries only the logged-in user's parkId.
        object.put("parkId", UserManager.getUser(MonthlyCarEditActivity.this).getParkId());
        Log.e("YiBo","| "+object.toString());

        final RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        Call<CarTypeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getCarType(body);
        call.enqueue(new Callback<CarTypeBean>() {
            @Override
            public void onResponse(Call<CarTypeBean> call, Response<CarTypeBean> response) {
                CarTypeBean bean = response.body();
                // Code 10000 marks success; on any other code the server's message is shown, or
                // the HTTP message when there is no body.
                if (bean != null && bean.getCode() == 10000) {
                    data.clear();
                    data1.clear();
                    data2.clear();
                    data3.clear();
                    data.addAll(bean.getData().getData());
                    // Each type whose id equals typeId is swapped into slot 0. Example: a match at
                    // 2 swaps data[0] and data[2]. Because the group lists are built from data in
                    // order, that type then comes first in its own group.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCarTypeId().equals(typeId)) {
                            Collections.swap(data, 0, i);
                        }
                    }

                    for (int i = 0; i < data.size(); i++) {
                        // The last type whose typeCode equals the record's wins; with an empty
                        // record typeCode, curCarType stays as first set.
                        if (!TextUtils.isEmpty(databean.getTypeCode()) && databean.getTypeCode().equals(data.get(i).getTypeCode())) {
                            curCarType = data.get(i);
                        }
                        // Group names must match spinnerItems1 exactly, because the row of
                        // carNames that each list fills is found through a spinner1 position.
                        if (data.get(i).getTypeGroupName().equals("月租车组")) {
                            data1.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("免费车组")) {
                            data2.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("临时车组")) {
                            data3.add(data.get(i));
                        }
                    }
                    carNames[0] = new String[data1.size()];
                    for (int j = 0; j < data1.size(); j++) {
                        carNames[0][j] = data1.get(j).getTypeName();
                    }
                    carNames[1] = new String[data2.size()];
                    for (int j = 0; j < data2.size(); j++) {
                        carNames[1][j] = data2.get(j).getTypeName();
                    }
                    carNames[2] = new String[data3.size()];
                    for (int j = 0; j < data3.size(); j++) {
                        carNames[2][j] = data3.get(j).getTypeName();
                    }
                    // Called only after all three carNames rows are filled, since the spinners
                    // read them.
                    ChangeSpinner();
                } else {
                    Toast.makeText(MonthlyCarEditActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CarTypeBean> call, Throwable t) {
                Toast.makeText(MonthlyCarEditActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveData() {
        if (TextUtils.isEmpty(edt_owner_name.getText().toString())) {
            Toast.makeText(MonthlyCarEditActivity.this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // A temporary-group car skips the date checks, but both date texts are still sent below.
        if (!typeGroupName.equals("临时车组")) {
            if (TextUtils.isEmpty(tv_date_start.getText().toString())) {
                Toast.makeText(MonthlyCarEditActivity.this, "请输入有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tv_date_end.getText().toString())) {
                Toast.makeText(MonthlyCarEditActivity.this, "请输入有效期", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The spinner placeholders from the field declarations are still in place, meaning no
        // group or no type has been reported yet.
        if (typeGroupName.equals("车组类型")) {
            Toast.makeText(MonthlyCarEditActivity.this, "请选择车组类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (typeName.equals("车辆类型")) {
            Toast.makeText(MonthlyCarEditActivity.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
            return;
        }


        // Plates go out in list order as a JSON array under "cars".
        carData = new String[ownerdata.size()];
        for (int i = 0; i < ownerdata.size(); i++) {
            carData[i] = ownerdata.get(i).getCarno();
        }
        JSONArray jsonArray = JSONArray.fromObject(carData);

        Log.e("YiBo1", "| " + jsonArray);

        JSONObject obj = new JSONObject();
        try {
            // typeId is the id from the last spinner2 choice, or the Intent's value if spinner2
            // has reported no choice.
            obj.put("carTypeId", typeId);
            obj.put("name", edt_owner_name.getText().toString());
            obj.put("tel", edt_phone.getText().toString());
            obj.put("parkId", UserManager.getUser(MonthlyCarEditActivity.this).getParkId());
            obj.put("startTime", DateUtils.carData(tv_date_start.getText().toString()));
            obj.put("endTime", DateUtils.carData(tv_date_end.getText().toString()));
            obj.put("lot", edt_num.getText().toString());
            obj.put("cars", jsonArray);
            obj.put("remark", edt_remark.getText().toString());
            // mId from the launching record tells the server which monthly car entry to update.
            obj.put("mId", databean.getMId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + obj.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        final Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetMonthlyCarEdit(body);
        // The progress dialog is tied to this call, and both callbacks below dismiss it before
        // acting on the result.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(MonthlyCarEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK, so the caller can refresh its list.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(MonthlyCarEditActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(MonthlyCarEditActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void ChangeSpinner() {
        // This order must match the carNames rows filled in getType: monthly, free, then
        // temporary.
        spinnerItems1 = new String[]{"月租车组", "免费车组", "临时车组"};

        int groupPosition = 0;
        if (curCarType != null) {
            // Falls back to the first group when curCarType's group name is not one of the three.
            groupPosition = ArrayUtils.indexOf(spinnerItems1, curCarType.getTypeGroupName());
            if (groupPosition == ArrayUtils.INDEX_NOT_FOUND) groupPosition = 0;
        }
        int typePosition = 0;
        spinnerItems2 = carNames[groupPosition];
        if (curCarType != null) {
            // Position of curCarType's name within the chosen group's row, found by
            // ArrayUtils.indexOf.
            typePosition = ArrayUtils.indexOf(spinnerItems2, curCarType.getTypeName());
        }
        spinnerAdapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner, spinnerItems1);
        spinner1.setAdapter(spinnerAdapter1);
        spinner1.setSelection(groupPosition);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // typeGroupName is assigned only here. saveData reads it, so it keeps its
                // placeholder until spinner1 has reported a selection.
                typeGroupName = spinnerItems1[position];
                // spinner2 gets its adapter only here, rebuilt from the group's row each time.
                // Example: picking position 2 (临时车组) makes spinner2 list carNames[2].
                spinnerItems2 = carNames[position];
                spinnerAdapter2 = new ArrayAdapter<String>(MonthlyCarEditActivity.this, R.layout.item_spinner, spinnerItems2);
                spinner2.setAdapter(spinnerAdapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        spinner2.setSelection(typePosition);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // typeId is taken from the first type in data with this name, looked up across all
                // groups, so a name used in two groups maps to the one that comes earlier in data.
                typeName = spinnerItems2[position];
                for (int i = 0; i < data.size(); i++) {
                    if (typeName.equals(data.get(i).getTypeName())) {
                        typeId = data.get(i).getCarTypeId();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private int year_x;
    private int month_x;
    private int day_x;

    /**
     * DILOG_ID opens the start-date picker and any other id opens the end-date picker. Both start
     * on the date held in c, which is taken when the activity is created.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DILOG_ID:
                return new DatePickerDialog(this,
                        dpickerLisener_start, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
            default:
                return new DatePickerDialog(this,
                        dpickerLisener_end, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Start-picker dialog id; the end picker is opened with id 1.
     */
    static final int DILOG_ID = 0;
    private DatePickerDialog.OnDateSetListener dpickerLisener_start = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // year_x, month_x and day_x are shared by both listeners and hold whichever date was
            // set last.
            year_x = year;
            month_x = monthOfYear;
            day_x = dayOfMonth;
            // monthOfYear is zero-based, so 1 is added and both parts are zero-padded; month 0,
            // day 5 gives year年01月05日.
            String str = year_x + "年" + String.format("%02d", month_x + 1) + "月" + String.format("%02d", day_x) + "日";
            tv_date_start.setText(str);
        }
    };
    private DatePickerDialog.OnDateSetListener dpickerLisener_end = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            year_x = year;
            month_x = monthOfYear;
            day_x = dayOfMonth;
            String str = year_x + "年" + String.format("%02d", month_x + 1) + "月" + String.format("%02d", day_x) + "日";
            tv_date_end.setText(str);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; the plate comes back in the "result" extra and is appended at the
        // end of the list.
        if (requestCode == REQUESTCODEUSE_ADD && resultCode == Activity.RESULT_OK) {
            final String result = data.getStringExtra("result");
            OwnerCarNoBean ownerCarNoBean = new OwnerCarNoBean();
            ownerCarNoBean.setCarno(result);
            ownerdata.add(ownerCarNoBean);
            commonAdapter.notifyDataSetChanged();
        }else if(requestCode == REQUESTCODEUSE_EDIT && resultCode == Activity.RESULT_OK){
            final String result = data.getStringExtra("result");
            OwnerCarNoBean ownerCarNoBean = new OwnerCarNoBean();
            ownerCarNoBean.setCarno(result);
            // Replaces the plate at index, the row selected when layout_b opened the editor.
            ownerdata.set(index,ownerCarNoBean);
            commonAdapter.notifyDataSetChanged();
        }
    }
}
