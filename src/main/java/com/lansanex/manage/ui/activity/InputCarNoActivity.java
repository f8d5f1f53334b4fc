/*
 * Lets the user type a license plate on LicensePlateView, with its keyboard shown in mContainer,
 * then acts on the "type" extra. With "add" or "edit" it asks the server whether the plate already
 * exists in the user's park, and returns the plate as the result only when it does not. With no
 * type it looks up an order for the plate, fills the detail rows and sets a result with the plate
 * and orderId, but leaves the screen open. The activity is also the plate view's input listener,
 * which switches the confirm button's background as input is completed or deleted.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.winterpei.LicensePlateView;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CarOderBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.ProgressDialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputCarNoActivity extends AppCompatActivity implements LicensePlateView.InputListener {

    RelativeLayout mContainer;
    LicensePlateView mPlateView;
    TextView tv_confirm;
    CheckBox check_box;
    LinearLayout layout_result;
    TextView tv_no;
    LinearLayout layout_detail;
    TextView tv_car;
    TextView tv_parking_name;
    TextView tv_time;
    TextView tv_realprice;

    /**
     * Set by each successful order search and copied into the result intent. Stays "" until then.
     */
    private String orderId = "";
    /**
     * Read once in onCreate. Null or empty selects order search, and "add" or "edit" selects the
     * existence check.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_car_no);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(InputCarNoActivity.this);

        mPlateView.setInputListener(this);
        mPlateView.setKeyboardContainerLayout(mContainer);
        // The last plate cell starts hidden, and clicks on check_box show or hide it again.
        mPlateView.hideLastView();

        // getStringExtra returns null when the caller passed no "number" extra, and that value
        // goes to setName unchanged.
        mPlateView.setName(getIntent().getStringExtra("number"));
        type = getIntent().getStringExtra("type");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                // Checks run in this order: not empty, 7 or 8 chars, second char not a digit. For
                // "京A12345" the second char is "A", so it passes. For "京812345" it is "8", which
                // gives the invalid-plate message.
                if (TextUtils.isEmpty(mPlateView.getEditContent())) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                } else if (mPlateView.getEditContent().length() != 7 && mPlateView.getEditContent().length() != 8) {
                    Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                } else if (isNumeric(mPlateView.getEditContent().substring(1, 2))) {
                    Toast.makeText(this, "无效车牌,请重新输入", Toast.LENGTH_SHORT).show();
                } else if(!TextUtils.isEmpty(type)){
                    if(type.equals("add") || type.equals("edit")){
                        isExists();
                    }
                }else {
                    searchOrder();
                }
                break;
            case R.id.check_box:
                // By the time this click runs, the CheckBox has already switched state, so
                // isChecked reports the new state.
                if (check_box.isChecked()) {
                    mPlateView.showLastView();
                } else if (!check_box.isChecked()) {
                    mPlateView.hideLastView();
                }
                break;
        }
    }

    /*
     * 判断是否存在车牌
     * */
    private void isExists() {
        JSONObject params = new JSONObject();
        try {
            params.put("carNo", mPlateView.getEditContent());
            params.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + params.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // Unlike searchOrder, this request shows no progress dialog.
        Call<CodeBean> isExists = RetrofitManager.getInstance().createReq(RequestApi.class).GetIsBeCarNumber(body);
        isExists.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean reg = response.body();
                if (reg != null && reg.getCode() == 10000) {
                    // In this reply, data true means the plate already exists. The user then stays
                    // on the screen. Otherwise the plate is returned with RESULT_OK and the screen
                    // closes.
                    if (reg.isData()) {
                        Toast.makeText(InputCarNoActivity.this, "车牌已存在", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", mPlateView.getEditContent());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (reg != null) {
                    Toast.makeText(InputCarNoActivity.this, reg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(InputCarNoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    * 根据车牌搜索订单
    * */
    private void searchOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("carNo", mPlateView.getEditContent());
            params.put("parkId", UserManager.getUser(this).getParkId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + params.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        Call<CarOderBean> searchOrder = RetrofitManager.getInstance().createReq(RequestApi.class).GetOrderForCarNumber(body);
        ProgressDialogUtils.showDialog(this, searchOrder);
        searchOrder.enqueue(new Callback<CarOderBean>() {
            @Override
            public void onResponse(Call<CarOderBean> call, Response<CarOderBean> response) {
                ProgressDialogUtils.dismissDialog();
                // On success the result is set but the activity stays open. A later search
                // overwrites orderId and the result, and leaving the screen delivers the last one.
                if (response.body() != null && response.body().getCode() == 10000) {
                    layout_detail.setVisibility(View.VISIBLE);
                    tv_no.setVisibility(View.GONE);
                    tv_car.setText(response.body().getData().getCarNo());
                    tv_parking_name.setText(response.body().getData().getParkName());
                    tv_time.setText(response.body().getData().getInTime());
                    tv_realprice.setText(response.body().getData().getRealOnPay());
                    orderId = response.body().getData().getOrderId();
                    Intent intent = new Intent();
                    intent.putExtra("result", mPlateView.getEditContent());
                    intent.putExtra("orderId", orderId);
                    setResult(RESULT_OK, intent);
                } else {
                    // Any failure, including a null body, shows the "no result" view and takes back
                    // an earlier search's result. Only a body with a message shows a toast.
                    layout_detail.setVisibility(View.GONE);
                    tv_no.setVisibility(View.VISIBLE);
                    setResult(RESULT_CANCELED);
                    if (response.body() != null) {
                        Toast.makeText(InputCarNoActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CarOderBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(InputCarNoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isNumeric(String str) {
        // The pattern matches the whole string against zero or more digits: "" gives true, "8"
        // true, "A" false. The confirm check always passes it exactly one char.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void inputComplete(String string) {
        // Switches to the green background whatever the completed string is.
        tv_confirm.setBackground(getResources().getDrawable(R.drawable.green_buttom));
    }

    @Override
    public void deleteContent() {
        // Empty content has length 0, so the background reverts only once every char is deleted.
        // Deleting from 7 chars to 6 keeps it green.
        if (TextUtils.isEmpty(mPlateView.getEditContent()) && (mPlateView.getEditContent().length() < 7)) {
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.login_buttom));
        }
    }
}
