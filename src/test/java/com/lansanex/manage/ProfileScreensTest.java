/*
 * Exercises the profile screens against the server that ServerTest runs. Each test drives a screen
 * through clicks, dialogs and activity results, then checks both what the screen shows and what
 * the server's JSON store now holds; user() reads the first entry of the store's users array for
 * that. A screen opened from another is started with the intent taken from started(...), and its
 * answer is fed back with receiveResult. The password tests also call the login API directly
 * through Retrofit to read the server's answer code for a given password.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.net.RequestApi;
import com.lansanex.manage.net.RetrofitManager;
import com.lansanex.manage.ui.activity.ChangeNickNameActivity;
import com.lansanex.manage.ui.activity.CommonWebViewActivity;
import com.lansanex.manage.ui.activity.CustomerServiceActivity;
import com.lansanex.manage.ui.activity.ForgetPasswordActivity;
import com.lansanex.manage.ui.activity.LauncherActivity;
import com.lansanex.manage.ui.activity.PersonalInfoActivity;
import com.lansanex.manage.ui.activity.PrivacyPolicyActivity;
import com.lansanex.manage.ui.activity.ServiceAgreementActivity;
import com.lansanex.manage.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info and nickname, customer service, password reset, settings, web page. */
public class ProfileScreensTest extends ServerTest {

    private JsonObject user() {
        // The first entry of the store's users array; the tests compare its gender, nickName,
        // avatar and password fields after each change.
        return server.store().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void personalInfoSavesGenderAndUploadsAvatar() throws Exception {
        login();
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        TextView sex = info.findViewById(R.id.tv_sex);
        // The gender label is filled from the server after the screen starts, so it has to be
        // awaited before anything is changed.
        await(() -> "男".equals(sex.getText().toString()));
        assertEquals("王经理", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        click(info.findViewById(R.id.layout_d));
        // Item 1 of the gender dialog is 女; the label changes at once, and the store then holds
        // gender 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", sex.getText().toString());
        awaitToast("修改性别成功");
        assertEquals(0, user().get("gender").getAsInt());

        // the avatar, picked from the gallery
        File picked = new File(info.getCacheDir(), "picked.png");
        // A 64 by 48 PNG is written to the cache, so that its size can be checked after the upload
        // round trip.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info.findViewById(R.id.layout_a));
        // Item 1 of the avatar dialog is the gallery, which starts an ACTION_GET_CONTENT intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = started(info);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the activity read the picked file through this content uri.
        shadowOf(info.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        // Hands the gallery intent its result, as if the image had been chosen there.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        awaitToast("图片上传成功");
        // After the upload the store's avatar field is a URL; fetching and decoding it gives back
        // 64 by 48, so the image was stored at its full size.
        Bitmap stored = BitmapFactory.decodeStream(new URL(user().get("avatar").getAsString()).openStream());
        assertEquals(64, stored.getWidth());
        assertEquals(48, stored.getHeight());
    }

    @Test
    public void nicknameIsSavedAndShownAndAnEmptyOneRefused() {
        login();
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        TextView nickname = info.findViewById(R.id.tv_nickname);
        await(() -> "王经理".equals(nickname.getText().toString()));
        click(info.findViewById(R.id.layout_b));
        Intent change = started(info);
        ChangeNickNameActivity screen = start(ChangeNickNameActivity.class, change);

        // Commit before any nickname is typed: once the progress dialog closes, the screen is
        // still open and the stored nickname is unchanged.
        click(screen.findViewById(R.id.tv_commit));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("王经理", user().get("nickName").getAsString());

        ((EditText) screen.findViewById(R.id.edt_nickname)).setText("李主管");
        click(screen.findViewById(R.id.tv_commit));
        await(screen::isFinishing);
        assertEquals("李主管", user().get("nickName").getAsString());
        // Passes the nickname screen's result code back to the info screen, which then shows the
        // new name.
        shadowOf(info).receiveResult(change, shadowOf(screen).getResultCode(), null);
        await(() -> "李主管".equals(nickname.getText().toString()));
    }

    @Test
    public void customerServiceDialsTheNumber() {
        CustomerServiceActivity activity = start(CustomerServiceActivity.class);
        click(activity.findViewById(R.id.tv_phone));
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uri is "tel:" followed by the service_phone string resource.
        assertEquals("tel:" + activity.getString(R.string.service_phone), dial.getData().toString());
    }

    @Test
    public void passwordResetWithSmsCode() throws Exception {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000000");
        click(activity.findViewById(R.id.tv_sendcode));
        // sentCode gives the code the server sent to that phone; after it exists, the send button
        // is expected to be disabled.
        await(() -> server.sentCode("13800000000") != null);
        await(() -> !activity.findViewById(R.id.tv_sendcode).isEnabled());
        // Fills the form with the code the server actually sent.
        fill(activity, "abc12345", "abc12345", server.sentCode("13800000000"));
        click(activity.findViewById(R.id.tv_confirm));
        awaitToast("修改成功");
        assertTrue(activity.isFinishing());
        // After the reset the new password logs in with answer 10000, and the old password 123456
        // gets 10001.
        assertEquals(10000, login("abc12345"));
        assertEquals(10001, login("123456"));
    }

    @Test
    public void passwordRulesAreEnforced() {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900000000");
        // an unknown phone gets no code, and the button stays ready
        click(activity.findViewById(R.id.tv_sendcode));
        // For a phone the server does not know, the test waits until the progress dialog closes
        // and then expects the send button to be enabled still.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.tv_sendcode).isEnabled());

        // Each row holds password, repeat and expected toast: 7 characters is too short, 13 is too
        // long, a space is an illegal character, and the last pair differs in one digit.
        String[][] refused = {
                {"abc1234", "abc1234", "请输入8-12位数字和字母/符号组合的密码"},
                {"abc123456789x", "abc123456789x", "请输入8-12位数字和字母/符号组合的密码"},
                {"abc 12345", "abc 12345", "您输入的密码包含非法字符,请重新输入!"},
                {"abc12345", "abc12346", "两次输入密码不一致"}};
        for (String[] c : refused) {
            // The toast is reset so each case reads only its own message; the password in c[0]
            // serves as the failure message.
            ShadowToast.reset();
            fill(activity, c[0], c[1], "123456");
            click(activity.findViewById(R.id.tv_confirm));
            // The toast is read right after the click, with no await, so these checks are made on
            // the screen before any request is sent.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // an empty code is refused by the server after a code was sent
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000000");
        click(activity.findViewById(R.id.tv_sendcode));
        await(() -> server.sentCode("13800000000") != null);
        // A valid password with an empty code reaches the server, which answers 验证码错误; the screen
        // stays open and the stored password keeps 123456.
        fill(activity, "abc12345", "abc12345", "");
        click(activity.findViewById(R.id.tv_confirm));
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertEquals("123456", user().get("password").getAsString());
    }

    @Test
    public void settingsShowAgreementAndPolicyAndRevokingConsentStartsOver() {
        login();
        Context app = MyApplication.getInstance();
        // FirstRun/First is set to false first, so that it turning true below can only come from
        // revoking consent.
        app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).commit();
        SettingActivity settings = start(SettingActivity.class);

        click(settings.findViewById(R.id.layout_agreement));
        ServiceAgreementActivity agreement = start(ServiceAgreementActivity.class, started(settings));
        // Type "2" is the agreement text and type "3" is the policy text in the store's texts
        // object.
        assertText(agreement, "2");

        click(settings.findViewById(R.id.layout_privacy));
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, started(settings));
        assertText(policy, "3");

        click(policy.findViewById(R.id.tv_revocation_authorization));
        // Confirms the revocation dialog with its positive button.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("First", false));
        // Revoking consent sets the first-run flag again, removes the saved user, starts
        // LauncherActivity and finishes both the policy and the settings screens.
        assertNull(UserManager.getUser(app));
        assertEquals(LauncherActivity.class.getName(), started(policy).getComponent().getClassName());
        assertTrue(policy.isFinishing());
        assertTrue(settings.isFinishing());

        // a text the server does not have: its code is shown
        server.store().getAsJsonObject("texts").remove("2");
        // With text "2" removed from the store, the agreement screen is expected to toast "20001".
        start(ServiceAgreementActivity.class);
        awaitToast("20001");
    }

    @Test
    public void webPageShowsTitleAndLoadsUrlAndBackCloses() {
        Intent intent = new Intent(MyApplication.getInstance(), CommonWebViewActivity.class)
                .putExtra("title", "使用帮助").putExtra("url", "http://127.0.0.1:8686/help.html");
        CommonWebViewActivity activity = start(CommonWebViewActivity.class, intent);
        assertEquals("使用帮助", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The shadow records the URL last passed to the WebView, so the check needs no page to
        // load.
        assertEquals("http://127.0.0.1:8686/help.html", shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    private void assertText(Activity screen, String type) {
        // The store's HTML for this type, turned into plain text in legacy mode, which is the form
        // the screen is expected to show.
        String expected = Html.fromHtml(server.store().getAsJsonObject("texts").get(type).getAsString(), Html.FROM_HTML_MODE_LEGACY).toString();
        TextView text = screen.findViewById(R.id.tv_des);
        await(() -> expected.equals(text.getText().toString()));
        // The length check keeps the test from passing when both sides are empty or nearly so.
        assertTrue(expected.length() > 20);
    }

    private static void fill(Activity screen, String password, String again, String code) {
        ((EditText) screen.findViewById(R.id.edt_password_new)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_password_again)).setText(again);
        ((EditText) screen.findViewById(R.id.edt_code)).setText(code);
    }

    /** The server's answer code to a login of the seed's user with this password. */
    private static int login(String password) throws Exception {
        String body = "{\"mobile\":\"13800000000\",\"password\":\"" + password + "\"}";
        // Runs the login request synchronously with execute(), bypassing every screen; body() is
        // the parsed UserInfo, whose code is returned.
        UserInfo answer = RetrofitManager.getInstance().createReq(RequestApi.class)
                .Login(RequestBody.create(MediaType.parse("application/json"), body)).execute().body();
        return answer.getCode();
    }
}
