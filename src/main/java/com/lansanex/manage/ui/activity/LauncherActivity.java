/*
 * Opens the app. If this launch only brought an existing task forward, it closes at once. On the
 * first run it shows a privacy dialog: accepting records the choice and moves on, declining closes
 * the screen, and two links open the service agreement and privacy policy. After acceptance, or on
 * any later run, it waits 2 seconds, then opens MainActivity if a stored user exists or
 * LoginActivity if not, and finishes. Waiting runnables share one Handler, which onDestroy clears.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.lansanex.manage.R;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.ui.base.BaseActivity;
import com.lansanex.manage.ui.view.PrivacyDialog;
import com.lansanex.manage.utils.ActivityControl;

public class LauncherActivity extends BaseActivity {

    PrivacyDialog dialog;
    /**
     * Created with the activity on the main thread, so the delayed runnables run on the main
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ActivityControl.getInstance().add(LauncherActivity.this);

        // If the launch only brought the running task to the front, this screen closes without
        // running the startup flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        firstRun();
    }

    /**
     * 判断是否是第一次启动
     */
    private void firstRun() {
        final SharedPreferences sharedPreferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        // Defaults to true, so a missing key counts as a first run.
        Boolean isFirstRun = sharedPreferences.getBoolean("First", true);

        if (isFirstRun) {// 第一次启动
            dialog = new PrivacyDialog(this, new PrivacyDialog.ClearDialogCallBack() {
                @Override
                public void ok() {
                    // goHome only schedules the delayed jump, so the flag is written synchronously
                    // before the jump happens.
                    goHome();
                    sharedPreferences.edit().putBoolean("First", false).commit();
                }
            }, new PrivacyDialog.CancelDialogCallBack() {
                @Override
                public void cancel() {
                    // Declining writes no flag, so the dialog shows again on the next launch.
                    finish();
                }
            }, new PrivacyDialog.FirstDialogCallBack() {
                @Override
                public void first() {
                    Intent intent = new Intent(LauncherActivity.this, ServiceAgreementActivity.class);
                    startActivity(intent);
                }
            }, new PrivacyDialog.SecondDialogCallBack() {
                @Override
                public void second() {
                    Intent intent = new Intent(LauncherActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            });
            // Only a button choice closes the dialog, not a touch outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            goHome();
        }

    }

    private void goHome() {
        // A stored user goes to the main screen, and no stored user goes to login.
        if (UserManager.getUser(this) != null) {
            goMain();
        } else {
            goLogin();
        }
    }

    private void goMain() {
        // Waits 2000 ms, then finishes the launcher so back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void goLogin() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A launcher closed during the wait opens no screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
