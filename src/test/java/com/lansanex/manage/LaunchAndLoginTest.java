/*
 * Tests the first screens a user meets, LauncherActivity and LoginActivity, against the ServerTest
 * backend. The launcher tests read the FirstRun preferences to see whether the privacy choice was
 * saved. They advance the paused main looper's clock to catch the launcher's delayed start of the
 * next screen. The login tests fill the form, tap login and check either the stored user and
 * MainActivity, or the toast shown.
 */
package com.lansanex.manage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.ui.activity.LauncherActivity;
import com.lansanex.manage.ui.activity.LoginActivity;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.activity.PrivacyPolicyActivity;
import com.lansanex.manage.ui.activity.ServiceAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run privacy dialog, the launcher's 2 s hand-over, and login. */
public class LaunchAndLoginTest extends ServerTest {

    /**
     * The preferences file holding the "First" flag. The tests read it with a default of true, so
     * an unset flag counts as a first run.
     */
    private static SharedPreferences firstRun() {
        return MyApplication.getInstance().getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunLinksAndOkSaveTheFlagAndGoToLogin() {
        LauncherActivity launcher = start(LauncherActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView des = dialog.findViewById(R.id.tv_des);
        Spanned text = (Spanned) des.getText();
        // The privacy text must carry exactly two links.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        String[] names = {"《服务协议》", "《隐私政策》"};
        Class<?>[] screens = {ServiceAgreementActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < 2; i++) {
            // Each link must span exactly its bracketed name, found by indexOf in the plain text.
            // For a name of 6 characters found at index at, the span must run from at to at + 6.
            int at = text.toString().indexOf(names[i]);
            ClickableSpan[] link = text.getSpans(at, at + names[i].length(), ClickableSpan.class);
            assertEquals(at, text.getSpanStart(link[0]));
            assertEquals(at + names[i].length(), text.getSpanEnd(link[0]));
            link[0].onClick(des);
            // Firing a link starts its matching screen from the launcher: index 0 opens
            // ServiceAgreementActivity, index 1 opens PrivacyPolicyActivity.
            assertEquals(screens[i].getName(), started(launcher).getComponent().getClassName());
        }

        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Accepting stores First=false, so later launches skip the dialog.
        assertFalse(firstRun().getBoolean("First", true));
        // No user is logged in here, so after 2000 ms of looper time the launcher opens
        // LoginActivity and finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), started(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void cancelClosesLaterRunSkipsTheDialogAndOpensMainAfterTwoSeconds() {
        LauncherActivity launcher = start(LauncherActivity.class);
        // Cancel finishes the launcher, leaves the flag unset and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(firstRun().getBoolean("First", true));
        assertNull(started(launcher));

        // commit() writes synchronously, so the next launcher reads First=false. login() provides
        // a stored user, so the hand-over targets MainActivity.
        firstRun().edit().putBoolean("First", false).commit();
        login();
        launcher = start(LauncherActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        // Nothing has started after 1900 ms, and MainActivity has started after 100 ms more, which
        // pins the delay at 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(started(launcher));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), started(launcher).getComponent().getClassName());
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The main looper is idled after the tap, so toasts and posted work from the click have
        // run before the caller checks them.
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        final LoginActivity login = start(LoginActivity.class);
        type(login, "13800000000", "123456");
        // The login request completes asynchronously, so the test waits for the activity to finish
        // before reading the result.
        await(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // The user id, park id and park name are the values the test server returns for this phone
        // number.
        assertEquals("10001", UserManager.getUser(login).getUserId());
        assertEquals("1001", UserManager.getUser(login).getParkId());
        assertEquals("阳光花园停车场", UserManager.getUser(login).getParkName());
    }

    @Test
    public void loginRefusesEmptyInputAndShowsTheServersMessageForAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // The empty phone number is refused before the password is checked; the empty password is
        // refused next, both with local toasts.
        type(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "654321");
        // A wrong password reaches the server, and the server's own message is shown as the toast.
        awaitToast("手机号或密码错误");
        // A failed login stores no user, opens no screen and keeps the login screen open.
        assertNull(UserManager.getUser(login));
        assertNull(started(login));
        assertFalse(login.isFinishing());
    }
}
