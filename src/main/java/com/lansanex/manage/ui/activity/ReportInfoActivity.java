/*
 * Collects a fault report for a parking site and posts it as JSON. Photos chosen through TakePhoto
 * and documents chosen through a system content picker are each uploaded as soon as they are
 * picked. The link the server returns is appended to the comma-joined imgurls or fileLink string.
 * commit later sends those strings together with the form text and the codes picked in the two
 * spinners. onCreate must set up TakePhoto before anything else so that its state restore,
 * permission checks and result routing work. Every network reply counts as success only when its
 * code is 10000; otherwise the server message, or the HTTP message when there is no body, is
 * toasted.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.lansanex.manage.utils.TakePhotoAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Acts as TakePhoto's result listener and as its permission InvokeListener. The view fields below
 * are filled by ButterKnife.bind in onCreate and stay null before that call.
 */
public class ReportInfoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    TextView tv_parking_name;
    EditText edt_person;
    EditText edt_phone;
    EditText edt_remark;
    Spinner spinner1;
    Spinner spinner2;
    RecyclerView recyclerview_image;
    RecyclerView recyclerview_file;
    /**
     * Local paths of the photos shown in the grid. onDelete removes the same position from this
     * list and from imgurls, so the two are handled by index.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Names of uploaded documents. A name is added only after the server accepts the upload, in
     * the same step that appends to fileLink.
     */
    ArrayList<String> fileList = new ArrayList<>();
    ArrayAdapter<String> spinnerAdapter1;
    ArrayAdapter<String> spinnerAdapter2;
    String[] spinnerItems1;
    String[] spinnerItems2;
    /**
     * Request code for the document picker. onActivityResult hands every result to TakePhoto
     * first, and TakePhoto handles its own request codes.
     */
    private  static final  int REQUEST_CODE=0x11;
    private TakePhoto takePhoto;
    /**
     * Kept while a permission request is pending (WAIT) so that onRequestPermissionsResult can
     * pass it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private String parkId;
    /**
     * Filesystem path of the last chosen document. It is read from the MediaStore DATA column, or
     * taken from the URI path when the resolver returns no cursor.
     */
    private String path;
    TakePhotoAdapter takePhotoAdapter;
    /**
     * Comma-joined server links of uploaded documents. It is null until the first successful
     * upload and is sent as it stands by commit.
     */
    private String fileLink;
    /**
     * Comma-joined server links of uploaded photos. It follows the same rules as fileLink and is
     * edited by index in onDelete.
     */
    private String imgurls;
    /**
     * Code for the chosen fault kind, "0" or "1". While the first, prompt entry is selected it
     * holds that entry's text instead, and commit rejects it.
     */
    private String type;
    /**
     * Severity code "0" to "3", or the prompt text while the first entry is selected.
     */
    private String serverity;
    CommonAdapter<String> commonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info);
        // Must come before any access to a view field, because it fills all of them.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // Creates TakePhoto with compression enabled and restores a capture that was in progress.
        // It has to run before the view setup so that the later calls and onSaveInstanceState find
        // a non-null instance.
        getTakePhoto().onCreate(savedInstanceState);
        parkId = getIntent().getStringExtra("parkId");
        // The phone field defaults to the logged-in user name, which getInfo also sends as the
        // mobile number.
        edt_phone.setText(UserManager.getUser(ReportInfoActivity.this).getUserName());
        // The first entry of each array is a prompt. The listeners never map index 0 to a code,
        // which lets commit detect that nothing was chosen.
        spinnerItems1 = new String[]{"故障类型","软件问题","设备问题",};
        spinnerItems2 = new String[]{"严重程度","正常使用","轻微影响使用","影响使用","无法使用"};
        init();
        ChangeSpinner();
        // Asynchronous; edt_person is filled in only when the reply arrives.
        getInfo();
        tv_parking_name.setText(getIntent().getStringExtra("parkName"));
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.layout_add:
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.setType("application/*");
                startActivityForResult(it,REQUEST_CODE);

                break;
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                commit();
                break;
        }
    }

    /**
     * Looks up the user's profile by mobile number and fills the contact person with its nick
     * name. If the put fails, the request is sent with an empty object.
     */
    private void getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(ReportInfoActivity.this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo","| "+jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<PersonalInfoBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetRefInfo(requestBody);
        call.enqueue(new Callback<PersonalInfoBean>() {
            @Override
            public void onResponse(Call<PersonalInfoBean> call, Response<PersonalInfoBean> response) {
                PersonalInfoBean bean = response.body();
                // A missing body, such as after an HTTP error, falls back to the HTTP status
                // message in the else branch.
                if (bean != null && bean.getCode() == 10000) {
                    edt_person.setText(bean.getData().getNickName());
                }else {
                    Toast.makeText(ReportInfoActivity.this,bean == null ? response.message() : bean.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean> call, Throwable t) {
                Toast.makeText(ReportInfoActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds both spinners to item_spinner and turns the selected label into a server code. Spinner
     * reports its initial selection after layout, so type and serverity start out holding the
     * prompt text.
     */
    public void ChangeSpinner(){
        spinnerAdapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner, spinnerItems1);
        spinner1.setAdapter(spinnerAdapter1);
        spinnerAdapter2= new ArrayAdapter<String>(this, R.layout.item_spinner, spinnerItems2);
        spinner2.setAdapter(spinnerAdapter2);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Starts from the label so that an unmapped entry, the prompt, keeps its text. For
                // example, index 2 becomes "1".
                type = spinnerItems1[i];
                if ("软件问题".equals(spinnerItems1[i])){
                    type = "0";
                }else if ("设备问题".equals(spinnerItems1[i])){
                    type = "1";
                }

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, index 3 gives "2", while index 0 keeps the prompt text.
                serverity= spinnerItems2[i];
                spinnerItems2 = new String[]{"严重程度","正常使用","轻微影响使用","影响使用","无法使用"};
                if ("正常使用".equals(spinnerItems2[i])){
                    serverity = "0";
                }else if ("轻微影响使用".equals(spinnerItems2[i])){
                    serverity = "1";
                }else if ("影响使用".equals(spinnerItems2[i])){
                    serverity = "2";
                }else if ("无法使用".equals(spinnerItems2[i])){
                    serverity = "3";
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void init() {
        // The photo grid has three columns. TakePhotoAdapter is given the shared imageList and 9.
        recyclerview_image.setLayoutManager(new GridLayoutManager(this,3));
        recyclerview_image.setItemAnimator(new DefaultItemAnimator());
        takePhotoAdapter = new TakePhotoAdapter(imageList,9,this);
        recyclerview_image.setAdapter(takePhotoAdapter);
        takePhotoAdapter.setOnItemClickListener(new TakePhotoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a click at position imageList.size(), one past the last photo, opens the
                // picker. Clicks on existing photos do nothing here.
                if (position == imageList.size()){
                    startPhoto();
                }
            }
        });
        takePhotoAdapter.setOnDeleteListener(new TakePhotoAdapter.onDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The thumbnail and its uploaded URL leave together, so the URL is not submitted.
                imageList.remove(position);
                // Rebuilds the URL list, treating a null or empty imgurls as having no entries.
                // For example, "a,b,c" with position 1 removed becomes "a,c". When there are fewer
                // URLs than photos, the bounds check leaves imgurls unchanged.
                ArrayList<String> urls = new ArrayList<>(Arrays.asList(TextUtils.isEmpty(imgurls) ? new String[0] : imgurls.split(",")));
                if (position < urls.size()) {
                    urls.remove(position);
                    imgurls = TextUtils.join(",", urls);
                }
                takePhotoAdapter.notifyDataSetChanged();
            }
        });

        // The document list shows file names only. It shares fileList, so every add must be
        // followed by notifyDataSetChanged.
        recyclerview_file.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_file.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<String>(this,R.layout.item_file, fileList) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                holder.setText(R.id.tv_name,bean);
            }
        };
        recyclerview_file.setAdapter(commonAdapter);
    }

    /**
     * Bottom sheet with three choices: 0 takes a photo, 1 opens the album, and 2 (cancel) only
     * closes the sheet.
     */
    private void startPhoto() {
        new XPopup.Builder(ReportInfoActivity.this)
                .asBottomList("", new String[]{getString(R.string.take_photos), getString(R.string.photo_album), getString(R.string.cancel)}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            goTakePhoto();
                        } else if (position == 1) {
                            goToAlbum();
                        }
                    }
                }).bindItemLayout(R.layout.prompt_dialog_box).show();
    }

    /**
     * Uploads one photo as the multipart form part "photos". On code 10000 it appends the returned
     * link to imgurls, so "u1" becomes "u1,u2".
     */
    private void EditImage(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        builder.addFormDataPart("photos", new File(path).getName(), body);
        // Only the parts are passed on, because the API method takes a list of parts.
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<EditImageBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetUploadPhoto(parts);
        // The dialog receives the call, and each of the two callbacks dismisses it.
        ProgressDialogUtils.showDialog(this, call);

        call.enqueue(new Callback<EditImageBean>() {
            @Override
            public void onResponse(Call<EditImageBean> call, Response<EditImageBean> response) {
                ProgressDialogUtils.dismissDialog();
                EditImageBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    if (TextUtils.isEmpty(imgurls)){
                        imgurls = bean.getData();
                    }else {
                        imgurls = imgurls + "," + bean.getData();
                    }

                    Toast.makeText(ReportInfoActivity.this,"图片上传成功",Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(ReportInfoActivity.this,bean == null ? response.message() : bean.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<EditImageBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ReportInfoActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void goTakePhoto() {
        // The capture is written to the URI from DirUtils. initTakePhoto applies the options and
        // compression before the pick starts.
        Uri imageUri = DirUtils.getImageCropUri();
        initTakePhoto();
        takePhoto.onPickFromCapture(imageUri);
    }

    private void goToAlbum() {
        initTakePhoto();
        takePhoto.onPickFromGallery();
    }


    /**
     * Creates TakePhoto lazily through TakePhotoInvocationHandler, so its calls pass through
     * invoke() for permission checks. On creation it sets a 200 * 1024 = 204800 byte compression
     * limit, which later calls leave as initTakePhoto set it.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(200 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, true);
        }
        return takePhoto;
    }

    private void initTakePhoto() {
        // Goes through getTakePhoto so that the proxy with permission checks is reused and never
        // replaced.
        takePhoto = getTakePhoto();

        // 150 * 1024 = 153600 bytes. This replaces the 204800-byte limit set when the instance was
        // created, before every pick.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(150 * 1024).create();

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        //拍照纠正
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        takePhoto.onEnableCompress(compressConfig, false);
    }


    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed path, which relies on compression having been enabled. The photo
        // shows in the grid at once, and EditImage then uploads it in the background.
        String path = result.getImage().getCompressPath();
        imageList.add(path);
        takePhotoAdapter.notifyDataSetChanged();
        EditImage(path);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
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
        // Uses the invokeParam saved in invoke to decide whether the held TakePhoto call goes
        // ahead.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending capture state. takePhoto is non-null here because
        // onCreate created it.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TakePhoto first, so camera and album results reach takeSuccess.
        // Only after that is a null intent dropped and REQUEST_CODE handled as a document pick.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE) {//onActivityResult判断requestCode，该条件下进行相关操作
            try {
                Uri uri = data.getData();
                // Resolves the content URI through the resolver. With no cursor, only the URI path
                // is stored and nothing is uploaded.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    path = uri.getPath();
                    return;
                } else {
                    try {
                        if (cursor.moveToFirst()) {
                            // Any exception during this lookup or the start of the upload is
                            // caught below and shown as the upload-failed toast. The finally block
                            // closes the cursor in either case.
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            path = cursor.getString(index);
                            uploading(new File(path));
                        }
                    } finally {
                        cursor.close();
                    }
                }//获取到文件的路径
            } catch (Exception e) {
                Log.i("TAG", "MyBaseDataActivity--onActivityResult--error:" + e.toString());
                Toast.makeText(ReportInfoActivity.this,"文件上传失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Rejects names with no dot, then uploads the file as form part "doc". On code 10000 it
     * appends the link to fileLink and the name to fileList, so after two uploads fileLink is
     * "l1,l2" and the list shows both names.
     */
    public void uploading(File file) {
        if (!file.getName().contains(".")) {
            Toast.makeText(ReportInfoActivity.this,"文件格式不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("doc", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<EditImageBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).GetuploadFile(parts);
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<EditImageBean>() {
            @Override
            public void onResponse(Call<EditImageBean> call, Response<EditImageBean> response) {
                ProgressDialogUtils.dismissDialog();
                EditImageBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    if (TextUtils.isEmpty(fileLink)){
                        fileLink = bean.getData();
                    }else {
                        fileLink = fileLink + "," + bean.getData();
                    }
                    Toast.makeText(ReportInfoActivity.this,"文件上传成功",Toast.LENGTH_SHORT).show();
                    fileList.add(file.getName());
                    commonAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(ReportInfoActivity.this,bean == null ? response.message() : bean.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<EditImageBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ReportInfoActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Checks the three text fields and then both spinners in order, stopping at the first gap with
     * a toast, and then posts the report. On success the activity finishes.
     */
    private void commit() {
        if (TextUtils.isEmpty(edt_person.getText().toString())){
            Toast.makeText(this,"请输入车场联系人",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edt_phone.getText().toString())){
            Toast.makeText(this,"请输入联系电话",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edt_remark.getText().toString())){
            Toast.makeText(this,"请输入问题描述",Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal to the first spinner label only while the prompt entry is selected; the codes "0"
        // and "1" pass.
        if (type.equals("故障类型")){
            Toast.makeText(this,"请选择故障类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if (serverity.equals("严重程度")){
            Toast.makeText(this,"请选择严重程度",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("desc",edt_remark.getText().toString());
            jsonObject.put("manager",edt_person.getText().toString());
            jsonObject.put("parkingPhone",edt_phone.getText().toString());
            jsonObject.put("parkName",tv_parking_name.getText().toString());
            // parkId here comes from the stored user, not from the parkId extra read in onCreate.
            jsonObject.put("parkId",UserManager.getUser(this).getParkId());
            jsonObject.put("type",type);
            jsonObject.put("serverity",serverity);
            // JSONObject.put with a null value removes the key, so a link string with no uploads
            // is left out of the body.
            jsonObject.put("fileLink",fileLink);
            jsonObject.put("imgurls",imgurls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo","| "+jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<CodeBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).Getadd(requestBody);
        // The dialog receives the call, and each of the two callbacks dismisses it.
        ProgressDialogUtils.showDialog(this, call);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ProgressDialogUtils.dismissDialog();
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(ReportInfoActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ReportInfoActivity.this,bean == null ? response.message() : bean.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Toast.makeText(ReportInfoActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });


    }
}
