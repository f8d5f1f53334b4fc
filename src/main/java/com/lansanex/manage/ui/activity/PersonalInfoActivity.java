/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname and gender. On
 * opening, it shows the stored user name in the phone field and fetches the nickname, gender and
 * avatar by that name. An avatar change goes through the TakePhoto library, using the camera or
 * the gallery with compression, then uploads the compressed file and loads the returned image. A
 * nickname change opens another screen for a result and fetches the profile again on success,
 * while a gender change is sent as soon as it is chosen. The TakePhoto instance and the pending
 * invokeParam carry state across the camera, permission and activity-result callbacks.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.EditImageBean;
import com.lansanex.manage.entity.PersonalInfoBean;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.DirUtils;
import com.lansanex.manage.utils.ProgressDialogUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.iv_person_head)
    ImageView iv_person_head;


    /**
     * Request code for the nickname screen; onActivityResult compares against it before fetching
     * the profile again.
     */
    public static final int REQUESTCODE = 74;

    private TakePhoto takePhoto;
    /**
     * Holds a pick call that is waiting for a permission answer, so onRequestPermissionsResult can
     * resume it.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ActivityControl.getInstance().add(this);
        // Passing the saved state lets TakePhoto restore a capture that was in progress if the
        // activity was recreated.
        getTakePhoto().onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The phone row shows the locally stored user name at once, without waiting for the
        // network.
        tv_phone.setText(UserManager.getUser(this).getUserName());
        getInfo();
    }

    private void getInfo() {
        JSONObject json = new JSONObject();
        try {
            // The stored user name is sent as the mobile key; the other requests below identify
            // the user the same way.
            json.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<PersonalInfoBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetRefInfo(requestBody);
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<PersonalInfoBean>() {
            @Override
            public void onResponse(Call<PersonalInfoBean> call, Response<PersonalInfoBean> response) {
                // The dialog is dismissed in both callbacks, so it closes however the request
                // ends.
                ProgressDialogUtils.dismissDialog();
                PersonalInfoBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {

                    tv_nickname.setText(bean.getData().getNickName());

                    // Gender 1 shows male and 0 shows female; any other value leaves the label as
                    // it was.
                    if (bean.getData().getGender() == 1) {
                        tv_sex.setText("男");
                    } else if (bean.getData().getGender() == 0) {
                        tv_sex.setText("女");
                    }

                    //加载到你的imageView
                    Glide.with(PersonalInfoActivity.this)
                            .load(bean.getData().getAvatar())
                            .into(iv_person_head);

                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(PersonalInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.back_view, R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                // RESULT_OK tells the calling screen that the profile may have changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.layout_a:
                startPhoto();
                break;
            case R.id.layout_b:
                startActivityForResult(new Intent(this, ChangeNickNameActivity.class), REQUESTCODE);
                break;
            case R.id.layout_c:

                break;
            case R.id.layout_d:
                getSex();
                break;
        }
    }

    private void getSex() {
        // The list has three entries: position 0 is male, 1 is female, and 2 (cancel) matches
        // neither branch, so nothing happens.
        new XPopup.Builder(PersonalInfoActivity.this).asBottomList("", new String[]{getString(R.string.man), getString(R.string.woman), getString(R.string.cancel)}, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    // The label changes at once, before the server answers; the request carries
                    // the 1/0 code that getInfo reads.
                    tv_sex.setText("男");
                    getChangeSex(1);
                } else if (position == 1) {
                    tv_sex.setText("女");
                    getChangeSex(0);
                }
            }
        }).bindItemLayout(R.layout.prompt_dialog_box).show();
    }

    /**
     * gender uses the same encoding getInfo reads: 1 male, 0 female.
     */
    private void getChangeSex(int gender) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", UserManager.getUser(this).getUserName());
            json.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetEditInfo(requestBody);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(PersonalInfoActivity.this, "修改性别成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalInfoActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(PersonalInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startPhoto() {
        new XPopup.Builder(PersonalInfoActivity.this).asBottomList("", new String[]{getString(R.string.take_photos), getString(R.string.photo_album), getString(R.string.cancel)}, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {// 0拍照
                    goTakePhoto();
                } else if (position == 1) {// 1相册
                    goToAlbum();
                }
            }
        }).bindItemLayout(R.layout.prompt_dialog_box).show();
    }

    /**
     * Sends the user's mobile and the image file as a multipart form; on success it loads the
     * returned data into the avatar view as an image source.
     */
    private void EditImage(String photoPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).
                addFormDataPart("mobile", UserManager.getUser(this).getUserName());

        // photoPath is the compressed file from takeSuccess, and it is sent as a JPEG.
        RequestBody req = RequestBody.create(MediaType.parse("image/jpeg"), new File(photoPath));
        builder.addFormDataPart("image", new File(photoPath).getName(), req);

//        构建body
        MultipartBody body = builder.build();
        // The upload call takes the built body's parts in order: the mobile field first, then the
        // image.
        List<MultipartBody.Part> parts = body.parts();
        //2.调用上传的接口
        Call<EditImageBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).uploadPhoto(parts);
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<EditImageBean>() {

            @Override
            public void onResponse(Call<EditImageBean> call, Response<EditImageBean> response) {
                ProgressDialogUtils.dismissDialog();
                //判断请求是否成功
                EditImageBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(PersonalInfoActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    Glide.with(PersonalInfoActivity.this).load(bean.getData()).into(iv_person_head);
                }
            }

            @Override
            public void onFailure(Call<EditImageBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(PersonalInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }


    private void goTakePhoto() {
        // The camera writes its result to this Uri.
        Uri imageUri = DirUtils.getImageCropUri();
        /**
         *拍照Uri
         */
        initTakePhoto();
        takePhoto.onPickFromCapture(imageUri);
    }

    private void goToAlbum() {
        initTakePhoto();
        takePhoto.onPickFromGallery();
    }

    /**
     * Created once, through the invocation handler, so picks go through invoke() for permission
     * checks. It starts with the 200 KB limit (204800 bytes); initTakePhoto overrides it before each
     * pick, and later calls here, such as onActivityResult's, leave that in place.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through the invocation handler makes pick calls pass through invoke() below
            // for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            //设置压缩规则，最大200kb
            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).create(), true);
        }
        return takePhoto;
    }

    private void initTakePhoto() {
        takePhoto = getTakePhoto();
        //设置压缩规则，最大150kb
        CompressConfig config = new CompressConfig.Builder().setMaxSize(150 * 1024).create();
        //拍照后是否对图片进行纠正（旋转）
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        takePhoto.onEnableCompress(config, false);
    }


    @Override
    public void takeSuccess(TResult result) {
        // Only the first image of the result is uploaded, and it is its compressed path;
        // compression was enabled in initTakePhoto before the pick.
        EditImage(result.getImage().getCompressPath());
    }

    /**
     * Failed and cancelled picks leave the screen and the avatar unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The permission is checked for the library method being called; WAIT means a request for
        // the permission is now open, so the call is kept in invokeParam for when the answer
        // comes.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored invokeParam lets the library resume the waiting pick once the user answers.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so that camera and gallery results reach takeSuccess;
        // the nickname screen's result is then handled by its own request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            getInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // takePhoto is never null here, because onCreate already created it through getTakePhoto.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
