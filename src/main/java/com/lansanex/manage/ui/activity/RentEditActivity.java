/*
 * Screen for changing the fee of an existing monthly-rent entry. init fills the months and price
 * fields from the launching intent, and the confirm request carries only id, fee and parkId.
 * ChangeSpinner wires two dropdowns: choosing a group in the first runs getType, whose car-type
 * reply rebuilds the second dropdown and the lists that names are looked up in. Both network calls
 * go through Retrofit enqueue, so the lists and spinnerItems2 change only after a reply arrives on
 * the main thread. onClick checks the selections before saveData runs, and a reply code of 10000
 * closes the screen with RESULT_OK.
 */
package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CarTypeBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentEditActivity extends AppCompatActivity {
    /**
     * The view binding assigns these during ButterKnife.bind. They are null before that, so any
     * code that touches them must run after bind.
     */
    Spinner spinner1;
    Spinner spinner2;
    /**
     * This is a TextView, so months is only shown. saveData reads edt_price but never this field.
     */
    TextView edt_num;
    EditText edt_price;

    /**
     * init reads these from the intent extras, and id goes back to the server as the record key.
     * Each one is null when its extra is absent.
     */
    private String id,months, price,carTypeId;
    /**
     * The spinner1 listener sets the group name. The spinner2 listener sets typeName, and sets
     * typeId and typeCode when that name matches a type. typeName stays null until spinner2 first
     * reports a selection.
     */
    private String typeGroupName;
    private String typeName;
    private String typeCode;
    private String typeId;

    ArrayAdapter<String> spinnerAdapter1;
    ArrayAdapter<String> spinnerAdapter2;

    /**
     * Index 0 of spinnerItems2 always holds the "车辆类型" placeholder. getType replaces the whole
     * array on each successful reply.
     */
    String[] spinnerItems1;
    String[] spinnerItems2;

    /**
     * data holds every type from the last successful getType. data1 to data3 split it by the three
     * group names, and types in any other group appear only in data.
     */
    ArrayList<CarTypeBean.DataBean.TypeBean> data = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data1 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data2 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean.TypeBean> data3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind can find the views, and bind must come before
        // ChangeSpinner, which uses the spinners.
        setContentView(R.layout.activity_rent_edit);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        // The group list has a single entry, so spinner1 can only ever select position 0.
        spinnerItems1 = new String[]{"月租车组"};
        spinnerItems2 = new String[]{"车辆类型"};

        // Once spinner1 gets its adapter and is laid out, it reports its first selection. That
        // calls getType with no user action.
        ChangeSpinner();
        init();
    }

    private void init() {
        // A missing extra gives null, and setText then shows an empty field.
        months = getIntent().getStringExtra("months");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");
        carTypeId = getIntent().getStringExtra("carTypeId");

        edt_num.setText(months);
        edt_price.setText(price);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                // The caller gets an OK result even on back.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_confirm:
                if (typeGroupName.equals("车组类型")) {
                    Toast.makeText(this, "请选择车组类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // typeName is null while spinner2 has no adapter. It equals the placeholder while
                // position 0 is chosen, and both cases stop here.
                if (typeName == null || typeName.equals("车辆类型")) {
                    Toast.makeText(this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveData();
                break;
        }
    }

    private void saveData() {
        JSONObject mJsonObject = new JSONObject();
        try {
            // org.json removes a key when it is given a null value, so a missing id extra would
            // send no id key at all.
            mJsonObject.put("id", id);
            mJsonObject.put("fee", edt_price.getText().toString());
            mJsonObject.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + mJsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
        retrofit2.Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetEditMonthlyFee(requestBody);
        // Both callbacks dismiss the dialog, so it closes on every outcome.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean bean = response.body();
                // body() is null for a non-2xx reply or an empty body. Only a parsed body whose
                // code is 10000 counts as success.
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(RentEditActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // With no body, Retrofit's HTTP status message is shown instead.
                    Toast.makeText(RentEditActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(RentEditActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    * 月租车组
    * 免费车组
    * 临时车组
    * */
    public void ChangeSpinner() {
        spinnerAdapter1 = new ArrayAdapter<String>(RentEditActivity.this, R.layout.item_spinner, spinnerItems1);
        spinner1.setAdapter(spinnerAdapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each group selection starts a fresh car-type fetch.
                typeGroupName = spinnerItems1[position];
                getType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives the placeholder, which matches no type, so typeId and typeCode
                // keep their earlier values.
                typeName = spinnerItems2[position];
                // This searches all of data, not just the chosen group's subset, so the first type
                // with that name wins. For example, if a monthly type and a free type are both
                // named X, whichever comes first in the reply supplies typeId and typeCode.
                for (int i = 0; i < data.size(); i++) {
                    if (typeName.equals(data.get(i).getTypeName())) {
                        typeId =data.get(i).getCarTypeId();
                        typeCode = data.get(i).getTypeCode();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getType() {
        // The json-lib JSONObject is used here, and its put needs no try/catch, unlike the
        // org.json one in saveData.
        net.sf.json.JSONObject mJsonObject = new net.sf.json.JSONObject();
        mJsonObject.put("parkId", UserManager.getUser(this).getParkId());
        Log.e("YiBo", "| " + mJsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
        retrofit2.Call<CarTypeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getCarType(requestBody);
        call.enqueue(new Callback<CarTypeBean>() {
            @Override
            public void onResponse(Call<CarTypeBean> call, Response<CarTypeBean> response) {
                CarTypeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // All four lists are cleared before refilling, so repeated fetches do not pile
                    // up duplicates.
                    data.clear();
                    data1.clear();
                    data2.clear();
                    data3.clear();
                    data.addAll(bean.getData().getData());
                    for (int i = 0; i < data.size(); i++) {
                        // Group names must match exactly. A type with any other group name lands
                        // only in data.
                        if (data.get(i).getTypeGroupName().equals("月租车组")) {
                            data1.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("免费车组")) {
                            data2.add(data.get(i));
                        } else if (data.get(i).getTypeGroupName().equals("临时车组")) {
                            data3.add(data.get(i));
                        }
                    }
                    // Example: if data1 holds types A and B, the array becomes ["车辆类型", A, B] and
                    // position 2 selects B. With no monthly types, only the placeholder is left,
                    // so confirm always stops at the type check.
                    if (typeGroupName.equals("月租车组")) {
                        spinnerItems2 = new String[data1.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int i = 0; i < data1.size(); i++) {
                            spinnerItems2[i + 1] = data1.get(i).getTypeName();
                        }
                    }
                    if (typeGroupName.equals("免费车组")) {
                        spinnerItems2 = new String[data2.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int i = 0; i < data2.size(); i++) {
                            spinnerItems2[i + 1] = data2.get(i).getTypeName();
                        }
                    }
                    if (typeGroupName.equals("临时车组")) {
                        spinnerItems2 = new String[data3.size() + 1];
                        spinnerItems2[0] = "车辆类型";
                        for (int i = 0; i < data3.size(); i++) {
                            spinnerItems2[i + 1] = data3.get(i).getTypeName();
                        }
                    }
                    // A fresh adapter puts spinner2 back on its first entry, the placeholder.
                    spinnerAdapter2 = new ArrayAdapter<String>(RentEditActivity.this, R.layout.item_spinner, spinnerItems2);
                    spinner2.setAdapter(spinnerAdapter2);
                }else {
                    // On an error reply the lists and spinner2 keep their previous contents. On
                    // the first load that means spinner2 stays without an adapter.
                    Toast.makeText(RentEditActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CarTypeBean> call, Throwable t) {
                // A transport failure only shows a toast. Nothing retries the fetch until spinner1
                // reports another selection.
                Toast.makeText(RentEditActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
