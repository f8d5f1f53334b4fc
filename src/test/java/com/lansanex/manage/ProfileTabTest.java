/*
 * Checks the profile tab of MainActivity. profile() switches to tab 3 and returns the view of the
 * DFragment found through DashboardTest.tab. The tests cover the name and park count shown for the
 * logged-in user, the server's message for an unknown user saved straight through UserManager,
 * answers that arrive after the activity is destroyed, the logout dialog's phone and OK buttons,
 * and the log-out confirmation.
 */
package com.lansanex.manage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.ui.activity.LoginActivity;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.fragment.DFragment;
import com.lansanex.manage.ui.view.LogoutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lansanex.manage.DashboardTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile tab (DFragment) with the seed's user 王经理, who has no avatar and three parks. */
public class ProfileTabTest extends ServerTest {

    private static View profile(MainActivity main) {
        // changeTab(3) selects the profile tab; the fragment's view is only looked up after that.
        main.changeTab(3);
        return tab(main, DFragment.class).getView();
    }

    @Test
    public void profileShowsTheNicknameWithoutAnAvatarAndTheParkCount() {
        login();
        final View d = profile(start(MainActivity.class));
        // The name and the park count both come from the server, so the test waits until both
        // labels hold their text.
        await(() -> "王经理".equals(text(d, R.id.tv_name)) && "旗下共有3个停车场".equals(text(d, R.id.tv_num)));
    }

    @Test
    public void unknownUserGetsTheServersMessage() {
        // The user is saved straight into UserManager, skipping login; the server does not know
        // 13900000000, so it answers 用户不存在 and the name keeps its placeholder text.
        UserManager.saveUser(MyApplication.getInstance(), new Gson().fromJson("{userId:'10001',userName:'13900000000'}", UserInfo.class));
        final View d = profile(start(MainActivity.class));
        awaitToast("用户不存在");
        assertEquals("点击设置个人信息", text(d, R.id.tv_name));
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() {
        // an unknown user: both answers would toast the server's message
        UserManager.saveUser(MyApplication.getInstance(), new Gson().fromJson("{userId:'10009',userName:'13900000000'}", UserInfo.class));
        // Built through an ActivityController so the screen can be destroyed before the answers
        // arrive; settle() then lets them arrive, and with no assert the test passes as long as
        // handling them throws nothing.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        profile(screen.get());
        screen.pause().stop().destroy();
        settle();
    }

    @Test
    public void logoutDialogDialsTheServiceNumberAndOkOnlyCloses() {
        login();
        MainActivity main = start(MainActivity.class);
        click(profile(main).findViewById(R.id.layout_d));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        click(dialog.findViewById(R.id.tv_phone));
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        // OK only closes the dialog: the user is still saved and the activity is not finishing.
        assertNotNull(UserManager.getUser(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void logOutAsksFirstThenClearsTheUserAndOpensLogin() {
        login();
        MainActivity main = start(MainActivity.class);
        View d = profile(main);
        click(d.findViewById(R.id.tv_outlogin));
        // The negative button cancels: the user stays and no activity is started.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(UserManager.getUser(main));
        assertNull(started(main));

        click(d.findViewById(R.id.tv_outlogin));
        // The positive button logs out: the user is cleared, LoginActivity is started and
        // MainActivity finishes.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(UserManager.getUser(main));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
