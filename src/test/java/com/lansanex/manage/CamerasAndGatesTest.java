/*
 * Drives the parked-cars screen and the cameras tab (BFragment) of the main screen under
 * Robolectric against the test server's JSON store, which each test reads or edits before a screen
 * loads and checks afterwards through the recorded gate events. Each test logs in first, then
 * waits for the RecyclerView adapter to reach the expected row count before reading any row, since
 * the lists fill from server answers. Player state is read by reflection from the fragment's
 * mEZPlayer field and that player's deviceSerial and frame fields, so renaming any of them breaks
 * these tests. camerasTab and storePark are shared setup: the first shows tab 1 and finds its
 * fragment, the second rewrites the saved user's park.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.ui.activity.InputCarNoActivity;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.activity.ParkingInCarRecordActivity;
import com.lansanex.manage.ui.fragment.BFragment;
import com.winterpei.LicensePlateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cars now in the park, and the cameras and gates tab. */
public class CamerasAndGatesTest extends ServerTest {

    @Test
    public void carsInParkListTheStoredParksParkedCars() {
        login();
        // The expected plates come from the store rather than being hard-coded: records of park
        // 1001 with no outTime are the cars still inside.
        List<String> parked = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if ("1001".equals(r.get("parkId").getAsString()) && !r.has("outTime")) {
                parked.add(r.get("carNo").getAsString());
            }
        }
        ParkingInCarRecordActivity activity = start(ParkingInCarRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits on the count first because the rows arrive from a server call; reading rows
        // earlier would find an empty adapter.
        await(() -> list.getAdapter().getItemCount() == parked.size());
        // Guards the seed data: with no matching records, containsAll below would pass on two
        // empty lists.
        assertEquals(4, parked.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < parked.size(); i++) {
            shown.add(text(row(list, i), R.id.tv_car));
        }
        // containsAll leaves the row order unchecked; only the presence of each parked plate is
        // asserted.
        assertTrue(shown.containsAll(parked));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void camerasTabListsDevicesOnlineFirstPlaysOneAndOpensAndClosesGates() {
        login();
        // the first camera (东门入口) goes offline, so the online 东门出口 must come first
        server.store().getAsJsonArray("cameras").get(0).getAsJsonObject().addProperty("status", 0);
        MainActivity main = start(MainActivity.class);
        BFragment tab = camerasTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // Three rows for park 1001; the label suffix tells online from offline, and status 0 in
        // the store marks a device offline.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Online devices sort ahead of offline ones, so the device that was second in the store
        // now takes row 0.
        assertEquals("东门出口(设备在线)", text(row(list, 0), R.id.tv_name));
        assertEquals("东门入口(设备不在线)", text(row(list, 1), R.id.tv_name));
        assertEquals("南门出入口(设备不在线)", text(row(list, 2), R.id.tv_name));

        // row 0 is online: its live view starts on its own, on this row's surface
        SurfaceView surface = row(list, 0).findViewById(R.id.realplay_sv);
        // The player is created some time after the rows are bound, so the test waits for the
        // field instead of reading it at once.
        await(() -> ReflectionHelpers.getField(tab, "mEZPlayer") != null);
        assertEquals("D10000002", ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "mEZPlayer"), "deviceSerial"));
        // The fragment registers itself as the SurfaceHolder callback of row 0's surface, which
        // ties the live picture to that row and no other.
        assertTrue(shadowOf(surface).getFakeSurfaceHolder().getCallbacks().contains(tab));

        click(row(list, 0).findViewById(R.id.tv_open));
        awaitToast("开闸成功");
        // gateEvents holds each gate request the server received, in order; index 0 is this open.
        JsonObject open = server.gateEvents().get(0).getAsJsonObject();
        // The passage id sent is the one of the device now in row 0 after sorting, not of the
        // store's first camera.
        assertEquals(2, open.get("passageId").getAsInt());
        assertEquals("开闸", open.get("action").getAsString());
        // No orderId goes with the open because no plate search has run in this test.
        assertFalse(open.has("orderId"));
        // Closing is accepted on an offline row too; row 2 sends passage 3.
        click(row(list, 2).findViewById(R.id.tv_close));
        awaitToast("关闸成功");
        JsonObject close = server.gateEvents().get(1).getAsJsonObject();
        assertEquals(3, close.get("passageId").getAsInt());
        assertEquals("关闸", close.get("action").getAsString());
    }

    @Test
    public void playingAnotherDeviceOrLeavingTheScreenReleasesThePlayer() {
        login();
        // Built through an ActivityController rather than start so the test can drive pause, stop
        // and destroy itself at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        BFragment tab = camerasTab(screen.get());
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 3);
        View second = row(list, 1).findViewById(R.id.realplay_sv);
        // row 0 plays on its own, once on binding and once more a second after the list arrived
        await(() -> ReflectionHelpers.getField(tab, "mEZPlayer") != null);
        // Two seconds of looper time let the delayed second play run, so the player captured next
        // is not one about to be replaced.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Object first = ReflectionHelpers.getField(tab, "mEZPlayer");
        // Clicking another row's surface switches playback to that row's device.
        click(second);
        // != compares references: a new player object must have replaced the first one.
        await(() -> ReflectionHelpers.getField(tab, "mEZPlayer") != first);
        assertEquals("D10000002", ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "mEZPlayer"), "deviceSerial"));
        // The replaced player must stop drawing, not merely be dropped from the field.
        assertTrue(stopped(first));
        Object playing = ReflectionHelpers.getField(tab, "mEZPlayer");
        // Leaving the screen must stop whichever player is current at that moment.
        screen.pause().stop().destroy();
        assertTrue(stopped(playing));
    }

    /** Whether the stand-in player draws no more pictures (it draws one a second while it plays). */
    private static boolean stopped(Object player) {
        // Takes the current frame object, lets two seconds of main-looper time pass, then compares
        // by reference; a running player would have replaced the frame in that time.
        Object frame = ReflectionHelpers.getField(player, "frame");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return frame == ReflectionHelpers.getField(player, "frame");
    }

    @Test
    public void orderFoundByPlateIsSentWithTheNextOpenOnly() {
        login();
        MainActivity main = start(MainActivity.class);
        BFragment tab = camerasTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 3);

        // The search icon starts InputCarNoActivity with no type extra.
        click(tab.getView().findViewById(R.id.iv_search));
        Intent search = started(main);
        assertEquals(InputCarNoActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra("type"));
        InputCarNoActivity input = start(InputCarNoActivity.class, search);
        ((LicensePlateView) input.findViewById(R.id.activity_lpv)).setName("京H44444");
        click(input.findViewById(R.id.tv_confirm));
        TextView car = input.findViewById(R.id.tv_car);
        // The plate shown in tv_car marks that the lookup has answered with an order.
        await(() -> "京H44444".equals(car.getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Kept now because the activity's result is overwritten by the next search below.
        Intent found = shadowOf(input).getResultIntent();
        // a later search that finds no order takes that result back
        ((LicensePlateView) input.findViewById(R.id.activity_lpv)).setName("京Z99999");
        click(input.findViewById(R.id.tv_confirm));
        await(() -> input.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
        // The earlier found result is delivered by hand, so the main screen holds that order
        // although the activity's last result was a cancel.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, found);

        // The first open after a found order carries its orderId, and the server closes that
        // record with an outTime.
        click(row(list, 0).findViewById(R.id.tv_open));
        awaitToast("开闸成功");
        String orderId = found.getStringExtra("orderId");
        assertEquals(orderId, server.gateEvents().get(0).getAsJsonObject().get("orderId").getAsString());
        // the car has left: the order is closed on the server
        for (JsonElement e : server.store().getAsJsonArray("records")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                assertTrue(e.getAsJsonObject().has("outTime"));
            }
        }
        // the order id is used once
        click(row(list, 0).findViewById(R.id.tv_open));
        // Waits on the event count because this second open's toast is not checked.
        await(() -> server.gateEvents().size() == 2);
        assertFalse(server.gateEvents().get(1).getAsJsonObject().has("orderId"));
    }

    @Test
    public void deviceListFollowsTheStoredParkAndEmptiesForAParkWithoutCameras() {
        login();
        MainActivity main = start(MainActivity.class);
        // Shows tab 1 first so the fragment and its views exist.
        main.changeTab(1);
        BFragment tab = camerasTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        TextView name = tab.getView().findViewById(R.id.tv_parking_name);
        await(() -> list.getAdapter().getItemCount() == 3);

        // The park changes while tab 1 is hidden; showing the tab again must reload the name and
        // rows for the saved park.
        main.changeTab(0);
        storePark("1003", "北站地下停车场");
        main.changeTab(1);
        // Park 1003 has a single camera, so the three rows of 1001 must be replaced, not added to.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("北站地下停车场", name.getText().toString());
        assertEquals("B1入口(设备在线)", text(row(list, 0), R.id.tv_name));

        // park 1002 loses its only camera: the old rows must go
        server.store().getAsJsonArray("cameras").remove(3);
        main.changeTab(0);
        storePark("1002", "滨江商业广场停车场");
        main.changeTab(1);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("滨江商业广场停车场", name.getText().toString());
        // An empty answer brings up tv_no_data.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_no_data).getVisibility());
    }

    /**
     * Shows tab index 1 so the fragment is attached, then returns the first BFragment in the
     * fragment manager; the AssertionError makes a missing tab fail the test.
     */
    private static BFragment camerasTab(MainActivity main) {
        main.changeTab(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BFragment) {
                return (BFragment) f;
            }
        }
        throw new AssertionError("no BFragment");
    }

    /**
     * Rewrites park id and name on the saved user; tests call it to make the screens load another
     * park on their next refresh.
     */
    private static void storePark(String parkId, String parkName) {
        UserInfo user = UserManager.getUser(MyApplication.getInstance());
        user.setParkId(parkId);
        user.setParkName(parkName);
        UserManager.saveUser(MyApplication.getInstance(), user);
    }

}
