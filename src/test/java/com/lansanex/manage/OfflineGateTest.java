package com.lansanex.manage;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lansanex.manage.ui.activity.OffLineControlActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.GateController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offline gate control over UDP against the stand-in gate controller. */
public class OfflineGateTest extends ServerTest {

    private GateController gate;
    private ActivityController<OffLineControlActivity> controller;

    @After
    public void stopGate() {
        // The activity holds UDP port 4006 until it is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (gate != null) {
            gate.stop();
        }
    }

    /** Starts the gate controller and the screen, and waits for the first page of passages (rows). */
    private OffLineControlActivity open(int rows) throws Exception {
        login();
        gate = new GateController(server, GateController.PORT).start();
        controller = Robolectric.buildActivity(OffLineControlActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == rows);
        return controller.get();
    }

    @Test
    public void keepOpenAndPulseOpenAreConfirmedByController() throws Exception {
        OffLineControlActivity activity = open(3);
        choose(activity.findViewById(R.id.recyclerview), 0);
        click(activity.findViewById(R.id.tv_always));
        awaitToast("设置常开成功");
        click(activity.findViewById(R.id.tv_discontinued));
        awaitToast("设置点开成功");
    }

    @Test
    public void refusedWithoutChoiceWithoutAccountAndWithWrongAccount() throws Exception {
        OffLineControlActivity activity = open(3);
        View always = activity.findViewById(R.id.tv_always);
        click(always);
        assertEquals("请选通道口", ShadowToast.getTextOfLatestToast());
        // 南门出入口 has no controller account.
        choose(activity.findViewById(R.id.recyclerview), 2);
        click(always);
        assertEquals("该通道口暂不支持离线控制", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity.findViewById(R.id.tv_discontinued));
        assertEquals("该通道口暂不支持离线控制", ShadowToast.getTextOfLatestToast());
        // The controller's account changed after the list was loaded: it does not answer the old one.
        server.store().getAsJsonArray("passages").get(1).getAsJsonObject().addProperty("fgAccount", "gate99");
        choose(activity.findViewById(R.id.recyclerview), 1);
        click(always);
        awaitToast("设置失败");
    }

    @Test
    public void replyIsReadAfterSecondDollarAndUnknownLetterShowsNothing() throws Exception {
        open(3);
        DatagramSocket socket = new DatagramSocket();
        try {
            reply(socket, "$Z1$C#");
            awaitToast("设置点开成功");
            reply(socket, "$gate01$Q#");
            reply(socket, "$gate01$Z#");
            awaitToast("设置常开成功");
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            socket.close();
        }
    }

    @Test
    public void loadMoreAppendsOnlyTheNextPage() throws Exception {
        addPassages(server, 8);
        OffLineControlActivity activity = open(9);
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        failingPullUp(this, activity.findViewById(R.id.refreshLayouts), list);
        pullUp(activity.findViewById(R.id.refreshLayouts), list);
        await(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** The controller's answer as it arrives at the activity's port. */
    private static void reply(DatagramSocket socket, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 4006));
    }

    // ---- shared with CameraAddFlowTest ----

    /** Taps the row's selectable cell (item_aisle_list). */
    static void choose(RecyclerView list, int position) {
        click(row(list, position).findViewById(R.id.layout_click));
    }

    /** Scrolls to the end of the list and pulls up there, which loads the next page. */
    static void pullUp(View refreshLayout, RecyclerView list) {
        list.scrollBy(0, 10000);
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Pulls up while the server is down: the load must end and its page stay next. */
    static void failingPullUp(ServerTest test, View refreshLayout, RecyclerView list) throws Exception {
        test.serverDown(() -> {
            pullUp(refreshLayout, list);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        });
    }

    /** Adds passages to park 1001, which has 3, so that its list runs past one page of 9. */
    static void addPassages(standin.ParkingServer server, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", 100 + i);
            p.addProperty("parkId", "1001");
            p.addProperty("name", "临时通道" + i);
            p.addProperty("fgAccount", "tmp" + i);
            p.addProperty("fgPassword", "000000");
            server.store().getAsJsonArray("passages").add(p);
        }
    }
}
