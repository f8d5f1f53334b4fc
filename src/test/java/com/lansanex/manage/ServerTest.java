package com.lansanex.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.ParkingServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh stand-in server on the app's configured address for each test, the seed's user logged in
 * on demand, and a wait that lets the server's answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ParkingServer server;

    @Before
    public void startServer() throws Exception {
        // Another build on this machine may hold the port for a moment: wait for it rather than fail.
        for (int i = 0; server == null; i++) {
            try {
                server = ParkingServer.start(ParkingServer.PORT);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the steps with the server down and no toast shown yet, then starts it again with the same store. The port
     * stays taken meanwhile, so that no other build's server answers: each connection is closed unanswered.
     */
    protected void serverDown(Runnable steps) throws Exception {
        JsonObject store = server.store();
        server.stop();
        try (ServerSocket port = new ServerSocket(ParkingServer.PORT)) {
            new Thread(() -> {
                try {
                    while (true) {
                        port.accept().close();
                    }
                } catch (IOException closed) {
                }
            }).start();
            ShadowToast.reset();
            steps.run();
        }
        server = null;
        startServer();
        for (String key : store.keySet()) {
            server.store().add(key, store.get(key));
        }
    }

    /** Stores the seed's user with park 1001 (阳光花园停车场), as LoginActivity does after a login. */
    protected static UserInfo login() {
        UserInfo user = new Gson().fromJson("{userId:'10001',userName:'13800000000',parkId:'1001',parkName:'阳光花园停车场'}", UserInfo.class);
        UserManager.saveUser(MyApplication.getInstance(), user);
        return user;
    }

    /** Idles the main looper until the condition holds (server answers arrive on OkHttp's threads), at most 10 s. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers that are still on their way arrive (the server answers within milliseconds). */
    protected static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a toast with exactly this text. */
    protected static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks like a user and lets the main looper run (ButterKnife re-enables clicks through a post). */
    protected static void click(View view) {
        assertTrue("click not handled", view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at the position, after laying the list out tall enough to hold every row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity activity, int listId, int position) {
        return row(activity.findViewById(listId), position);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
