/*
 * Profile screen for the logged-in user: it shows avatar, nickname and park count, and links to
 * account actions. After binding, onCreateView starts two asynchronous requests built from the
 * stored user. getInfo sends the user's mobile and fills the avatar and nickname views.
 * getParkRemote sends the userId and fills the park-count text. onClick routes taps to other
 * activities, a dialog or a logout confirmation. When PersonalInfoActivity returns RESULT_OK,
 * onActivityResult runs both requests again. The callbacks write into the view fields that
 * DFragment_ViewBinding assigns.
 */
package com.lansanex.manage.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.PersonalInfoBean;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.ui.activity.CustomerServiceActivity;
import com.lansanex.manage.ui.activity.ForgetPasswordActivity;
import com.lansanex.manage.ui.activity.LoginActivity;
import com.lansanex.manage.ui.activity.PersonalInfoActivity;
import com.lansanex.manage.ui.activity.ReportInfoActivity;
import com.lansanex.manage.ui.activity.SettingActivity;
import com.lansanex.manage.ui.base.BaseFragment;
import com.lansanex.manage.ui.view.LogoutDialog;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DFragment extends BaseFragment {


    /**
     * Shared by the startActivityForResult call in onClick and the check in onActivityResult. This
     * pairing is how a finished profile edit is recognised.
     */
    public static final int REQUESTCODE = 74;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;


    /**
     * Package-private so DFragment_ViewBinding, in the same package, can assign these fields. Its
     * unbind sets them back to null.
     */
    CircleImageView iv_person_head;
    TextView tv_name;
    TextView tv_num;


    public DFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_d, null);
        ButterKnife.bind(this, parent);
        // The requests start only after ButterKnife.bind, because their callbacks write into the
        // fields that binding assigns.
        getInfo();
        getParkRemote();
        return parent;
    }

    /**
     * Called by the listeners in DFragment_ViewBinding with the tapped view; the switch on its id
     * picks the action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // The screen is started for a result so that onActivityResult can reload the name,
                // avatar and park count when it returns OK.
                startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), REQUESTCODE);
                break;
            case R.id.layout_a:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.layout_b:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            case R.id.layout_c:
                // parkId and parkName both come from the stored user. UserManager.getUser is read
                // once for each extra.
                startActivity(new Intent(getActivity(), ReportInfoActivity.class)
                        .putExtra("parkId", UserManager.getUser(getContext()).getParkId())
                        .putExtra("parkName", UserManager.getUser(getContext()).getParkName()));
                break;
            case R.id.layout_d:
                new LogoutDialog(getContext(), new LogoutDialog.CancelDialogCallBack() {
                    @Override
                    public void ok() {

                    }
                }).show();
                break;
            case R.id.tv_outlogin:
                // Confirming logout clears the stored user, starts LoginActivity, and then calls
                // ActivityControl.closeAll.
                new AlertDialog.Builder(getContext())
                        .setIcon(R.mipmap.ic_logo)
                        .setTitle("提示:")
                        .setMessage("确认退出登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserManager.clearUserInfo(getContext());
                                Intent intent = new Intent(getContext(),LoginActivity.class);
                                startActivity(intent);
                                ActivityControl.getInstance().closeAll();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;
            case R.id.layout_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Posts {"mobile": <stored userName>} as a JSON body to GetRefInfo. The call is enqueued, so
     * the callbacks run later on the main thread, where Retrofit on Android delivers them.
     */
    private void getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(getActivity()).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetRefInfo(requestBody).enqueue(new Callback<PersonalInfoBean>() {
            @Override
            public void onResponse(Call<PersonalInfoBean> call, Response<PersonalInfoBean> response) {
                // The reply can arrive after the fragment has been detached, when getActivity
                // would be null. This check drops the result in that case.
                if (!isAdded()) {
                    return;
                }
                PersonalInfoBean personalInfoBean = response.body();
                // Success requires a non-null body whose code is 10000. For any other code, the
                // body's own message is shown.
                if (personalInfoBean != null && personalInfoBean.getCode() == 10000) {
                    String headImg = personalInfoBean.getData().getAvatar();
                    // A null or empty avatar URL skips Glide, so the previously shown head image
                    // stays. The nickname is set in either case.
                    if (!TextUtils.isEmpty(headImg)) {
                        Glide.with(getActivity()).load(headImg).into(iv_person_head);
                    }
                    tv_name.setText(personalInfoBean.getData().getNickName());
                } else {
                    // An empty body (e.g. HTTP error) falls back to the HTTP status message
                    String message = personalInfoBean != null ? personalInfoBean.getMessage() : response.message();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean> call, Throwable t) {
                // A network or conversion failure shows the throwable's message, but only while
                // the fragment is still added.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts {"userId": <stored userId>} to GetQueryPark and shows how many parks the response
     * lists.
     */
    private void getParkRemote() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserManager.getUser(getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryPark(requestBody).enqueue(new Callback<QueryParkBean>() {
            @Override
            public void onResponse(Call<QueryParkBean> call, Response<QueryParkBean> response) {
                // Same detach guard as in getInfo, so a late reply does not toast with a null
                // context or touch views after unbind.
                if (!isAdded()) {
                    return;
                }
                QueryParkBean queryParkBean = response.body();
                if (queryParkBean != null && queryParkBean.getCode() == 10000) {
                    // The count is the size of the returned park list. For example, three entries
                    // set the text to "旗下共有3个停车场".
                    int parkNum = queryParkBean.getData().getPark().size();
                    tv_num.setText("旗下共有"+parkNum+"个停车场");
                } else {
                    // An empty body (e.g. HTTP error) falls back to the HTTP status message
                    String message = queryParkBean != null ? queryParkBean.getMessage() : response.message();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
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
     * Only the profile screen's request code with RESULT_OK triggers a reload. A cancelled edit,
     * or any other request code, leaves the shown values as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            getInfo();
            getParkRemote();
        }

    }

    private void infoPopText(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }


}
