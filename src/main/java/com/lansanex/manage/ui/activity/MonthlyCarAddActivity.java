/*
 * An Android screen that registers an owner's vehicles with the current park and posts them as
 * JSON to create a record. Picking a group in spinner1 calls getType, which fetches the park's car
 * types, sorts them by group name and rebuilds spinner2. Picking in spinner2 sets typeName and
 * typeId. Plates are added or edited in InputCarNoActivity through startActivityForResult and come
 * back in onActivityResult; editing relies on index, the row selected in the list. saveData checks
 * the form in a fixed order, then posts it, and on success sets RESULT_OK and finishes.
 */
package com.lansanex.manage.ui.activity;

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
import butterknife.OnClick;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CarTypeBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.OwnerCarNoBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.DateUtils;
import com.lansanex.manage.utils.ProgressDialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyCarAddActivity extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.iv_reduce)
    ImageView iv_reduce;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.edt_owner_name)
    EditText edt_owner_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_remark)
    EditText edt_remark;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.tv_date_start)
    TextView tv_date_start;
    @BindView(R.id.tv_date_end)
    TextView tv_date_end;

    /**
     * Renders ownerdata as rows; every change to ownerdata is followed by notifyDataSetChanged so
     * the rows match the list.
     */
    CommonAdapter<OwnerCarNoBean> commonAdapter;
    /**
     * Rebuilt from ownerdata on each saveData, so it always matches the plates shown at submit
     * time.
     */
    String[] carData;
    String[] spinnerItems1;
    String[] spinnerItems2;
    ArrayAdapter<String> spinnerAdapter1;
    ArrayAdapter<String> spinnerAdapter2;
    Calendar c = Calendar.getInstance();
    /**
     * data holds every type from the last getType response, and spinner2's listener searches it;
     * data1, data2 and data3 hold the subsets for the three group names.
     */
    ArrayList<CarTypeBean.DataBean.TypeBean> data = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data1 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data2 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data3 = new ArrayList<>();
    /**
     * Set only by spinner1's listener to one of spinnerItems1; its first entry is the placeholder
     * that saveData rejects.
     */
    private String typeGroupName;
    // The placeholder until spinner2 reports a type, so saveData asks for one.
    private String typeName = "车辆类型";
    /**
     * Looked up by name in data; when the chosen name matches no entry, as with the placeholder,
     * it keeps its previous value.
     */
    private String typeId;
    /**
     * Mirrors edt_num for the plus and minus buttons, but saveData sends edt_num's text, not this
     * field.
     */
    private int num = 1;
    /**
     * -1 means no plate is selected; otherwise it is the row that the edit button sends to
     * InputCarNoActivity and that onActivityResult overwrites.
     */
    private int index = -1;
    private int selectedPosition = -5;
    ArrayList<OwnerCarNoBean> ownerdata = new ArrayList<>();

    /**
     * Id 0 makes onCreateDialog build the start-date picker; any other id, here 1, builds the
     * end-date picker.
     */
    static final int DILOG_ID = 0;
    /**
     * Shared by both date listeners, so after any pick they hold the most recent one.
     */
    private int year_x, month_x, day_x;
    /**
     * Request codes let onActivityResult tell a new plate from an edited one.
     */
    public static final int REQUESTCODEUSE_ADD = 74;
    public static final int REQUESTCODEUSE_EDIT = 75;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind the views before ChangeSpinner touches spinner1 and spinner2, and
        // spinnerItems1 must exist before its adapter is built from it.
        setContentView(R.layout.activity_monthly_car_add);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        spinnerItems1 = new String[]{"车组类型", "月租车组", "免费车组", "临时车组"};
        spinnerItems2 = new String[]{"车辆类型"};
        ChangeSpinner();
        init();
    }

    private void init() {
        //创建布局管理
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置item增加、移除动画
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        //创建适配器，将数据传递给适配器
        commonAdapter = new CommonAdapter<OwnerCarNoBean>(this, R.layout.item_car_owner, ownerdata) {
            @Override
            protected void convert(ViewHolder holder, OwnerCarNoBean bean, final int position) {
                holder.setText(R.id.tv_car_no, bean.getCarno());
                //设置删除事件
                ImageView iv_delete = holder.getView(R.id.iv_delete);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later plates shift up by one, which is why index is adjusted right
                        // after.
                        ownerdata.remove(position);
                        // The selection follows its plate: gone with it, or one up when a plate above goes.
                        index = position == index ? -1 : position < index ? index - 1 : index;
                        commonAdapter.notifyDataSetChanged();
                    }
                });
                //设置车牌选中效果
                final LinearLayout listItem = holder.getView(R.id.list_item);
                // The highlight comes from the bean's flag, so it survives rebinding rather than
                // living only in the view.
                listItem.setSelected(bean.getSelector());
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the flag on every plate so exactly one bean is marked after the
                        // tap.
                        for (int i = 0; i < ownerdata.size(); i++) {
                            ownerdata.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        index = position;//记住选中的索引
                        ownerdata.get(position).setSelector(true);
                        view.setSelected(true);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        //recyclerview设置适配器
        recyclerview.setAdapter(commonAdapter);

    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.back_view, R.id.iv_reduce, R.id.iv_add, R.id.layout_a, R.id.layout_b, R.id.tv_date_start, R.id.tv_date_end, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_reduce:
                // Keeps the count at 1 or more; with num at 1, a tap shows the toast and leaves
                // the value at 1.
                if (num <= 1) {
                    Toast.makeText(this, "数量不可以小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                num--;
                edt_num.setText(String.valueOf(num));
                break;
            case R.id.iv_add:
                num++;
                edt_num.setText(String.valueOf(num));
                break;
            case R.id.layout_a:
                //增加车牌号
                Intent intent = new Intent(this, InputCarNoActivity.class);
                // The "type" extra tells InputCarNoActivity whether to add or edit; the result
                // comes back under "result".
                intent.putExtra("type", "add");
                startActivityForResult(intent, REQUESTCODEUSE_ADD);
                break;
            case R.id.layout_b:
                //修改车牌号
                if (index == -1) {
                    Toast.makeText(this, "请选择车牌号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(this, InputCarNoActivity.class);
                intent1.putExtra("type", "edit");
                intent1.putExtra("number", ownerdata.get(index).getCarno());
                startActivityForResult(intent1, REQUESTCODEUSE_EDIT);
                break;
            case R.id.tv_date_start:
                // showDialog passes this id to onCreateDialog, which picks the matching listener.
                showDialog(DILOG_ID);
                break;
            case R.id.tv_date_end:
                showDialog(1);
                break;
            case R.id.tv_confirm:
                saveData();
                break;
            default:
                break;
        }
    }

    //有效时间
    private DatePickerDialog.OnDateSetListener dpickerLisener_start = new DatePickerDialog.OnDateSetListener() {
        // Writes the start date as year年MM月dd日; months from DatePicker start at 0, hence the +1,
        // so monthOfYear 0 and dayOfMonth 5 print as 01月05日.
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            year_x = year;
            month_x = monthOfYear;
            day_x = dayOfMonth;
            StringBuffer sb = new StringBuffer();
            sb.append(year_x + "年");
            sb.append(String.format("%02d", month_x + 1) + "月");
            sb.append(String.format("%02d", day_x) + "日");
            tv_date_start.setText(sb.toString());
        }
    };
    /**
     * Same format as the start date; saveData converts both texts with DateUtils.carData before
     * sending.
     */
    private DatePickerDialog.OnDateSetListener dpickerLisener_end = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            year_x = year;
            month_x = monthOfYear;
            day_x = dayOfMonth;
            StringBuffer sb = new StringBuffer();
            sb.append(year_x + "年");
            sb.append(String.format("%02d", month_x + 1) + "月");
            sb.append(String.format("%02d", day_x) + "日");
            tv_date_end.setText(sb.toString());
        }
    };

    /**
     * Posts the park id and, on code 10000, refills the type lists and swaps spinner2's items for
     * the group now in typeGroupName.
     */
    private void getType() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parkId", UserManager.getUser(this).getParkId());

        Log.e("YiBo", "| " + jsonObject.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        Call<CarTypeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getCarType(body);
        call.enqueue(new Callback<CarTypeBean>() {
            @Override
            public void onResponse(Call<CarTypeBean> call, Response<CarTypeBean> response) {
                CarTypeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // Each group change fetches again, so the old lists are cleared first to avoid
                    // duplicate entries.
                    data.clear();
                    data1.clear();
                    data2.clear();
                    data3.clear();

                    data.addAll(bean.getData().getData());

                    // A type whose group name matches none of the three goes only into data, where
                    // spinner2's name lookup can still find it.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getTypeGroupName().equals("月租车组")) {
                            data1.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("免费车组")) {
                            data2.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("临时车组")) {
                            data3.add(data.get(i));
                        }
                    }

                    // Slot 0 stays the placeholder and type names fill slots 1 and up; two monthly
                    // types give an array of length 3. If the group is the placeholder, no branch
                    // matches and spinnerItems2 keeps its previous array.
                    if (typeGroupName.equals("月租车组")) {
                        spinnerItems2 = new String[data1.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int j = 0; j < data1.size(); j++) {
                            spinnerItems2[j + 1] = data1.get(j).getTypeName();
                        }
                    }
                    if (typeGroupName.equals("免费车组")) {
                        spinnerItems2 = new String[data2.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int j = 0; j < data2.size(); j++) {
                            spinnerItems2[j + 1] = data2.get(j).getTypeName();
                        }
                    }
                    if (typeGroupName.equals("临时车组")) {
                        spinnerItems2 = new String[data3.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int j = 0; j < data3.size(); j++) {
                            spinnerItems2[j + 1] = data3.get(j).getTypeName();
                        }
                    }

                    // A new adapter over the rebuilt array resets spinner2, whose listener indexes
                    // the same spinnerItems2 array.
                    spinnerAdapter2 = new ArrayAdapter<>(MonthlyCarAddActivity.this,
                            R.layout.item_spinner, spinnerItems2);
                    spinner2.setAdapter(spinnerAdapter2);
                } else {
                    // A body without code 10000 shows the server's message; an empty body falls
                    // back to the HTTP status message.
                    Toast.makeText(MonthlyCarAddActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CarTypeBean> call, Throwable t) {
                Toast.makeText(MonthlyCarAddActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each check shows a toast and returns on the first failure, so nothing is sent until all
     * checks pass.
     */
    private void saveData() {
        if (TextUtils.isEmpty(edt_owner_name.getText().toString())) {
            Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edt_phone.getText().toString())) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: any 11-character text passes.
        if (edt_phone.getText().toString().length() != 11) {
            Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // The temporary group may leave both dates empty; the date fields are still sent,
        // converted from whatever text they hold.
        if (!typeGroupName.equals("临时车组")) {
            if (TextUtils.isEmpty(tv_date_start.getText().toString())) {
                Toast.makeText(this, "请输入有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tv_date_end.getText().toString())) {
                Toast.makeText(this, "请输入有效期", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (typeGroupName.equals("车组类型")) {
            Toast.makeText(this, "请选择车组类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // typeName starts as the placeholder and returns to it whenever spinner2 is rebuilt and
        // reports slot 0.
        if (typeName.equals("车辆类型")) {
            Toast.makeText(this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Copies only the plate strings, so the server gets a JSON array of plates; with no plates
        // it is an empty array.
        carData = new String[ownerdata.size()];
        for (int i = 0; i < ownerdata.size(); i++) {
            carData[i] = ownerdata.get(i).getCarno();
        }

        JSONArray jsonArray = JSONArray.fromObject(carData);
        Log.e("YiBo1", "| " + jsonArray);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carTypeId", typeId);
            jsonObject.put("name", edt_owner_name.getText().toString());
            jsonObject.put("tel", edt_phone.getText().toString());
            jsonObject.put("parkId", UserManager.getUser(this).getParkId());
            jsonObject.put("startTime", DateUtils.carData(tv_date_start.getText().toString()));
            jsonObject.put("endTime", DateUtils.carData(tv_date_end.getText().toString()));
            // The count is sent as edt_num's text, so a value typed straight into the field is
            // what gets sent.
            jsonObject.put("lot", edt_num.getText().toString());
            jsonObject.put("cars", jsonArray);
            jsonObject.put("epcId", "");
            jsonObject.put("remark", edt_remark.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + jsonObject.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetMonthlyCarCreate(body);
        // The progress dialog is tied to this call; both callbacks dismiss it before showing any
        // toast.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(MonthlyCarAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the activity that started this one that a record was
                    // created.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(MonthlyCarAddActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(MonthlyCarAddActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Wires the two spinners: a group choice triggers a fetch, and a type choice sets the name and
     * id that saveData sends.
     */
    public void ChangeSpinner() {
        spinnerAdapter1 = new ArrayAdapter<>(this, R.layout.item_spinner, spinnerItems1);
        spinner1.setAdapter(spinnerAdapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Every group selection, including the placeholder at position 0, starts a new
                // getType request.
                typeGroupName = spinnerItems1[arg2];
                getType();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes spinnerItems2, and the id is the first match by name across
                // all groups, so a name shared by two groups resolves to the first one in server
                // order.
                typeName = spinnerItems2[arg2];
                for (int i = 0; i < data.size(); i++) {
                    if (typeName.equals(data.get(i).getTypeName())) {
                        typeId = data.get(i).getCarTypeId();
                        break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Both pickers open at the date held in c, which is taken once when the activity is created.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DILOG_ID) {
            return new DatePickerDialog(this, dpickerLisener_start,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
        } else {
            return new DatePickerDialog(this, dpickerLisener_end,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing; a new plate is
        // appended at the end.
        if (requestCode == REQUESTCODEUSE_ADD && resultCode == RESULT_OK) {
            String number = data.getStringExtra("result");
            OwnerCarNoBean bean = new OwnerCarNoBean();
            bean.setCarno(number);
            ownerdata.add(bean);
            commonAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUESTCODEUSE_EDIT && resultCode == RESULT_OK) {
            String number = data.getStringExtra("result");
            OwnerCarNoBean bean = new OwnerCarNoBean();
            bean.setCarno(number);
            // Replaces the selected row with a fresh bean holding the edited plate; index must
            // still point at the row that was sent for editing.
            ownerdata.set(index, bean);
            commonAdapter.notifyDataSetChanged();
        }
    }
}
