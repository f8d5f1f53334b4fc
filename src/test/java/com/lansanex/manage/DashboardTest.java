/*
 * Drives MainActivity's four tabs, the dashboard fragment (AFragment) and ParkingChangeActivity
 * under Robolectric against the test server's store, checking shown figures, charts,
 * pull-to-refresh, error handling and park switching. Most tests log in, start the main screen,
 * then wait in dashboard until all three charts hold data before reading text, because the figures
 * arrive asynchronously. The saved user's park id, written by storePark, the spinner or the park
 * picker, decides which park loads next. Tests that edit the store hold the server's lock while
 * doing so, and one swaps in a raw HttpServer on the same port to force failures.
 */
package com.lansanex.manage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.activity.ParkingChangeActivity;
import com.lansanex.manage.ui.fragment.AFragment;
import com.lansanex.manage.ui.fragment.BFragment;
import com.lansanex.manage.ui.fragment.CFragment;
import com.lansanex.manage.ui.fragment.DFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import standin.ParkingServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs, the dashboard (AFragment) against the stand-in server's figures, and
 * switching park. Seed figures for park 1001 today: takings 33.00 online + 15.00 cash, 7 in, 4 out, 4 parked of 120.
 */
public class DashboardTest extends ServerTest {

    /**
     * Returns the first fragment of the given type in the fragment manager, or null when none is
     * attached.
     */
    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Overwrites park id and name on the saved user so the next load asks for that park.
     */
    private static void storePark(String id, String name) {
        UserInfo user = UserManager.getUser(MyApplication.getInstance());
        user.setParkId(id);
        user.setParkName(name);
        UserManager.saveUser(MyApplication.getInstance(), user);
    }

    /** Starts the main screen and waits until the dashboard has drawn the pie, the hourly line and the monthly bars. */
    private static View dashboard(MainActivity main) {
        // getData stays null until a chart is given data, so this condition marks the end of the
        // pie, hourly and monthly loads.
        final View a = tab(main, AFragment.class).getView();
        await(() -> ((PieChart) a.findViewById(R.id.pie)).getData() != null
                && ((LineChart) a.findViewById(R.id.line_chart1)).getData() != null
                && ((BarChart) a.findViewById(R.id.tree_chart1)).getData() != null);
        return a;
    }

    private static void awaitTakings(final View a, final String onPay) {
        // tv_real holds the online takings; waiting on its text is how tests know a park's figures
        // have loaded.
        await(() -> onPay.equals(text(a, R.id.tv_real)));
    }

    @Test
    public void tabsAreShownAndHiddenAndTabAReloadsAParkStoredWhileHidden() {
        login();
        MainActivity main = start(MainActivity.class);
        AFragment a = tab(main, AFragment.class);
        dashboard(main);
        // The dashboard's video shortcut switches to tab B.
        click(a.getView().findViewById(R.id.tv_video));
        BFragment b = tab(main, BFragment.class);
        // Tab switching hides the other fragments rather than removing them, so the earlier
        // instances are still found and keep their views.
        assertTrue(a.isHidden());
        assertFalse(b.isHidden());
        assertTrue(main.findViewById(R.id.tv_tab_b).isSelected());

        // The click goes to the parent of the tab label, the view that takes the tab click.
        click((View) main.findViewById(R.id.tv_tab_c).getParent());
        CFragment c = tab(main, CFragment.class);
        assertTrue(b.isHidden());
        assertFalse(c.isHidden());
        assertFalse(main.findViewById(R.id.tv_tab_b).isSelected());
        main.changeTab(3);
        DFragment d = tab(main, DFragment.class);
        assertTrue(c.isHidden());
        assertFalse(d.isHidden());
        assertTrue(main.findViewById(R.id.tv_tab_d).isSelected());

        // Stored while A is hidden; showing A again must refresh name, spinner and figures for
        // 1002.
        storePark("1002", "滨江商业广场停车场");
        main.changeTab(0);
        assertTrue(d.isHidden());
        assertFalse(a.isHidden());
        assertEquals("滨江商业广场停车场", text(a.getView(), R.id.tv_parking_name));
        assertEquals("滨江商业广场停车场", text(a.getView(), R.id.nice_spinner));
        // 32.00 is park 1002's online takings in the seed.
        awaitTakings(a.getView(), "32.00");
    }

    @Test
    public void dayFiguresAndPieFollowTheServer() {
        login();
        View a = dashboard(start(MainActivity.class));
        assertEquals("阳光花园停车场", text(a, R.id.tv_parking_name));
        String[] shown = {text(a, R.id.tv_real), text(a, R.id.tv_cash), text(a, R.id.tv_total), text(a, R.id.tv_in_car),
                text(a, R.id.tv_out_car), text(a, R.id.tv_parking_car), text(a, R.id.tv_lot_car)};
        // Total is 33.00 + 15.00 = 48.00, and free spaces are 120 - 4 parked = 116.
        assertArrayEquals(new String[]{"33.00", "15.00", "48.00", "7", "4", "4", "116"}, shown);
        // Slice 0 is the 4 parked cars and slice 1 the 116 free spaces.
        List<PieEntry> slices = ((PieChart) a.findViewById(R.id.pie)).getData().getDataSet().getEntries();
        assertEquals(4, slices.get(0).getY(), 0);
        assertEquals(116, slices.get(1).getY(), 0);
    }

    @Test
    public void pullToRefreshReloadsAndMonthOnMonthShowsAgainAfterAZeroMonth() {
        login();
        final View a = dashboard(start(MainActivity.class));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayouts);
        final TextView compare = a.findViewById(R.id.tv_compare);
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        // Previous month as year-month text, used below as a prefix of outTime.
        String prev = YearMonth.now().minusMonths(1).toString();
        JsonArray records = server.store().getAsJsonArray("records");
        synchronized (server) {
            // Walks backwards so removing by index never skips a record; every record that left
            // last month goes, leaving that month's total at zero.
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i).getAsJsonObject();
                if (r.has("outTime") && r.get("outTime").getAsString().startsWith(prev)) {
                    records.remove(i);
                }
            }
            // A record leaving now and paying 7 lifts today's online takings from 33.00 to 40.00.
            records.add(record(now, "7"));
        }
        refresh.autoRefresh();
        // With last month at zero there is nothing to compare against, so the percentage and its
        // arrow are hidden.
        await(() -> "40.00".equals(text(a, R.id.tv_real)) && compare.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_image).getVisibility());

        // last month now takes twice this month's total: down 50%
        double month = Double.parseDouble(text(a, R.id.tv_realPrice).substring(1));
        synchronized (server) {
            // Last month becomes twice this month, e.g. 40 against 80, and (40 - 80) / 80 is a
            // drop of 50%.
            records.add(record(prev + "-01 12:00:00", String.valueOf(2 * month)));
        }
        refresh.autoRefresh();
        await(() -> compare.getVisibility() == View.VISIBLE);
        // Shown with a leading space and no sign; the arrow image carries the direction.
        assertEquals(" 50%", compare.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void anHttpErrorShowsItsStatusAndAFailedMonthlyLoadEndsTheRefresh() throws Exception {
        login();
        View a = dashboard(start(MainActivity.class));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayouts);
        // a server that drops the monthly request and answers the others with HTTP 500 and no body
        server.stop();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", ParkingServer.PORT), 0);
        broken.createContext("/", ex -> {
            // The GraphicalYear request is closed with no response, so that call fails; every
            // other request gets status 500, and -1 means no body follows.
            if (!ex.getRequestURI().getPath().endsWith("GraphicalYear")) {
                ex.sendResponseHeaders(500, -1);
            }
            ex.close();
        });
        broken.start();
        try {
            refresh.autoRefresh();
            // The latest dialog is the progress dialog this refresh opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            await(() -> ShadowToast.showedToast("Internal Server Error"));
            await(() -> !progress.isShowing());
            // the refresh has ended too, so a later pull loads again
            refresh.autoRefresh();
            Dialog again = ShadowDialog.getLatestDialog();
            // A new progress dialog shows a new load started, which needs the failed refresh to
            // have been ended.
            assertNotSame(progress, again);
            await(() -> !again.isShowing());
        } finally {
            // Stops the raw server even when an await fails, so the port is free for later tests.
            broken.stop(0);
        }
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() {
        login();
        // Creates and destroys the screen at once, so the loads it started are answered after it
        // is gone.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // The test has no assertion; it fails only if handling those late answers throws while the
        // looper settles.
        settle();
    }

    /**
     * One finished visit of park 1001 with equal in and out times, paying onPay online.
     */
    private static JsonObject record(String time, String onPay) {
        JsonObject r = new JsonObject();
        r.addProperty("parkId", "1001");
        r.addProperty("carNo", "京W00001");
        r.addProperty("inTime", time);
        r.addProperty("outTime", time);
        r.addProperty("onPay", onPay);
        return r;
    }

    @Test
    public void spinnerStoresTheChosenParkAndLoadsIt() {
        login();
        MainActivity main = start(MainActivity.class);
        View a = dashboard(main);
        NiceSpinner spinner = a.findViewById(R.id.nice_spinner);
        assertEquals("阳光花园停车场", spinner.getText().toString());
        click(spinner);
        // The spinner opens an alert dialog listing the parks; item 2 is 北站地下停车场.
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("北站地下停车场", list.getItems()[2].toString());
        list.clickOnItem(2);
        // Runs the work posted by the selection before the saved user is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("1003", UserManager.getUser(main).getParkId());
        assertEquals("北站地下停车场", spinner.getText().toString());
        assertEquals("北站地下停车场", text(a, R.id.tv_parking_name));
        // Park 1003's seed gives 12.00 online takings and 79 free spaces.
        awaitTakings(a, "12.00");
        assertEquals("79", text(a, R.id.tv_lot_car));
    }

    @Test
    public void dashboardLoadsTheStoredParkNotTheFirst() {
        login();
        // Stored before the screen starts, so the first load must use 1003 rather than the first
        // park in the list.
        storePark("1003", "北站地下停车场");
        View a = dashboard(start(MainActivity.class));
        awaitTakings(a, "12.00");
        assertEquals("北站地下停车场", text(a, R.id.tv_parking_name));
        assertEquals("北站地下停车场", text(a, R.id.nice_spinner));
        assertEquals("1003", UserManager.getUser(MyApplication.getInstance()).getParkId());
    }

    @Test
    public void serverErrorShowsItsMessageAndNoParksLeaveTheSpinnerEmpty() {
        login();
        synchronized (server) {
            // The first stored user's park list is emptied; the spinner is then disabled and keeps
            // its 请选择 hint.
            server.store().getAsJsonArray("users").get(0).getAsJsonObject().add("parks", new JsonArray());
        }
        final View a = tab(start(MainActivity.class), AFragment.class).getView();
        await(() -> !a.findViewById(R.id.nice_spinner).isEnabled());
        assertEquals("请选择", text(a, R.id.nice_spinner));

        // An empty UserInfo saved as the current user makes the server answer with an error, whose
        // message is shown as a toast.
        UserManager.saveUser(MyApplication.getInstance(), new UserInfo());
        start(MainActivity.class);
        awaitToast("用户不存在");
    }

    @Test
    public void parkingChangeListsParksUnderPinyinLettersAndReturnsTheChosenOne() {
        login();
        MainActivity main = start(MainActivity.class);
        View a = dashboard(main);
        click(a.findViewById(R.id.ll_choose_parking));
        Intent pick = started(main);
        assertEquals(ParkingChangeActivity.class.getName(), pick.getComponent().getClassName());
        ParkingChangeActivity change = start(ParkingChangeActivity.class, pick);
        RecyclerView list = change.findViewById(R.id.recyclerView);
        shadowOf(getMainLooper()).idle();
        // Rows are read from the RecyclerView's attached children, so every row must be laid out
        // after the idle above.
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = text(list.getChildAt(i), R.id.tv_parking);
        }
        // Parks are grouped under their pinyin initial, each heading row placed before its parks
        // and the groups in letter order.
        assertArrayEquals(new String[]{"B", "北站地下停车场", "滨江商业广场停车场", "Y", "阳光花园停车场"}, rows);

        // Row 2 is the second park under B, 滨江商业广场停车场 with id 1002.
        click(list.getChildAt(2));
        assertTrue(change.isFinishing());
        assertEquals(ParkingChangeActivity.RESULTCODE_CHANGE, shadowOf(change).getResultCode());
        // The pick is saved to the user before the activity's result reaches the main screen.
        assertEquals("1002", UserManager.getUser(main).getParkId());
        // Delivering the result to the main screen makes A reload for the new park.
        shadowOf(main).receiveResult(pick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("滨江商业广场停车场", text(a, R.id.tv_parking_name));
        assertEquals("滨江商业广场停车场", text(a, R.id.nice_spinner));
        awaitTakings(a, "32.00");
    }

    @Test
    public void parkingChangeIgnoresHeadingsAndReportsNoChangeForTheCurrentPark() {
        login();
        // Two saved parks give rows B, 滨江商业广场停车场, Y, 阳光花园停车场; row 3 is park 1001, the current one.
        UserManager.saveParkInfo(MyApplication.getInstance(), new Gson().fromJson(
                "[{key:'1001',value:'阳光花园停车场'},{key:'1002',value:'滨江商业广场停车场'}]",
                new TypeToken<ArrayList<QueryParkBean.DataBean.ParkBean>>() {
                }.getType()));
        ParkingChangeActivity change = start(ParkingChangeActivity.class);
        RecyclerView list = change.findViewById(R.id.recyclerView);
        shadowOf(getMainLooper()).idle();
        // A heading row does not finish the activity.
        click(list.getChildAt(0));
        assertFalse(change.isFinishing());
        click(list.getChildAt(3));
        assertTrue(change.isFinishing());
        // Choosing the current park finishes with RESULTCODE_NO_CHANGE and leaves the saved id as
        // 1001.
        assertEquals(ParkingChangeActivity.RESULTCODE_NO_CHANGE, shadowOf(change).getResultCode());
        assertEquals("1001", UserManager.getUser(change).getParkId());
    }

    @Test
    public void divRoundsHalfUpGivesZeroForNonPositiveInputAndRefusesANegativeScale() {
        // Half-up rounding: 2/3 = 0.666… gives 0.67, 1/8 = 0.125 gives 0.13 (half-even would give
        // 0.12), and 120/40 at scale 0 gives 3.
        assertEquals(0.67, AFragment.div(2, 3, 2), 0);
        assertEquals(0.13, AFragment.div(1, 8, 2), 0);
        assertEquals(3.0, AFragment.div(120, 40, 0), 0);
        // A zero or negative value on either side returns 0 instead of dividing.
        assertEquals(0, AFragment.div(0, 5, 2), 0);
        assertEquals(0, AFragment.div(5, 0, 2), 0);
        assertEquals(0, AFragment.div(-4, 5, 2), 0);
        assertEquals(0, AFragment.div(4, -5, 2), 0);
        try {
            // Scale -1 throws even though the numerator is zero.
            AFragment.div(0, 5, -1);
            fail("a negative scale must throw");
        } catch (IllegalArgumentException expected) {
            // refused before the zero check
        }
    }
}
