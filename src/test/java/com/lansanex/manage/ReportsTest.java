/*
 * Checks that the report screens show figures that the test recomputes from the server's JSON
 * store for park 1001. Each test first derives its expectation from the store through the look-up
 * helpers records, exitsToday, pays, where, byCar, num and money, then starts the screen and
 * awaits the matching row count and labels. The paging test adds enough records to push every list
 * past its page of 15. pagesThrough then checks, on each screen, that a failed load-more is asked
 * for again and that a refresh empties the list at once.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.ui.activity.BusinessDayActivity;
import com.lansanex.manage.ui.activity.BusinessMonthlyActivity;
import com.lansanex.manage.ui.activity.EntryRecorActivity;
import com.lansanex.manage.ui.activity.ExitRecorActivity;
import com.lansanex.manage.ui.activity.ExitandEntryRecordActivity;
import com.lansanex.manage.ui.activity.MonthLyCarReportActivity;
import com.lansanex.manage.ui.activity.ParkingCapitalReportActivity;
import com.lansanex.manage.ui.activity.ParkingFeeReportActivity;
import com.lansanex.manage.ui.activity.ParkingInCarRecordActivity;
import com.lansanex.manage.ui.view.ParkingFeeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import standin.ParkingServer;

import static android.os.Looper.getMainLooper;
import static com.lansanex.manage.OfflineGateTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screens show what the server computes from its store for the stored park. */
public class ReportsTest extends ServerTest {

    @Test
    public void dayAndMonthReportsShowTheStoresTakings() {
        login();
        TreeSet<String> days = new TreeSet<>(), months = new TreeSet<>();
        double onPay = 0, cash = 0;
        // Only records with an outTime count. The first 10 characters of outTime are the date and
        // the first 7 are the year and month, so each distinct day or month of exit is one
        // expected row.
        for (JsonObject r : records("1001")) {
            if (r.has("outTime")) {
                days.add(r.get("outTime").getAsString().substring(0, 10));
                months.add(r.get("outTime").getAsString().substring(0, 7));
                onPay += num(r, "onPay");
                cash += num(r, "cash");
            }
        }
        Activity day = start(BusinessDayActivity.class);
        await(() -> rows(day, R.id.recyclerview) == days.size());
        // money formats with two decimals, so a sum of 12.5 must show as "12.50".
        assertEquals(money(onPay), text(day, R.id.tv_price1));
        assertEquals(money(cash), text(day, R.id.tv_price2));
        Activity month = start(BusinessMonthlyActivity.class);
        await(() -> rows(month, R.id.recyclerview) == months.size());
        // Row 0 shows months.last(), the latest month, so the monthly list runs newest first.
        assertEquals(months.last(), text(row(month, R.id.recyclerview, 0), R.id.tv_date));
        assertEquals(money(onPay), text(month, R.id.tv_price1));

        // a park the server does not know: its message is shown and the list stays empty
        UserInfo stranger = new Gson().fromJson("{userId:'10001',userName:'13800000000',parkId:'9999'}", UserInfo.class);
        UserManager.saveUser(MyApplication.getInstance(), stranger);
        Activity none = start(BusinessDayActivity.class);
        awaitToast("停车场不存在");
        assertEquals(0, rows(none, R.id.recyclerview));
    }

    @Test
    public void monthlyCarReportFollowsTheChosenDay() {
        login();
        Activity report = start(MonthLyCarReportActivity.class);
        // LocalDate.toString gives the ISO year-month-day form, which is the prefix pays() matches
        // against payTime.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        await(() -> rows(report, R.id.recyclerview) == pays(today).size());
        // pays() sorts newest first, as the screen's first row is expected to be.
        assertEquals(pays(today).get(0).get("carNumber").getAsString(), text(row(report, R.id.recyclerview, 0), R.id.tv_car));

        // iv_left moves the chosen date back one day.
        click(report.findViewById(R.id.iv_left));
        assertEquals(yesterday, text(report, R.id.tv_date));
        JsonObject pay = pays(yesterday).get(0);
        // The test waits for both the count and the first car, because the previous day's rows
        // could still be shown with a count that happens to match.
        await(() -> rows(report, R.id.recyclerview) == pays(yesterday).size()
                && pay.get("carNumber").getAsString().equals(text(row(report, R.id.recyclerview, 0), R.id.tv_car)));
        View row = row(report, R.id.recyclerview, 0);
        assertEquals(pay.get("monthly").getAsString() + "个月", text(row, R.id.tv_month));
        // Months are shown with the suffix 个月 and the price with a leading ¥.
        assertEquals("¥" + pay.get("price").getAsString(), text(row, R.id.tv_price));
    }

    @Test
    public void feeReportRowOpensTheRecordsFigures() {
        login();
        List<JsonObject> today = exitsToday("1001");
        Activity report = start(ParkingFeeReportActivity.class);
        await(() -> rows(report, R.id.recyclerview) == today.size());
        View row = row(report, R.id.recyclerview, 0);
        // The record is found by the row's car number, so the test does not depend on the order of
        // the rows.
        JsonObject record = byCar(today, text(row, R.id.tv_car));
        assertEquals(record.get("outTime").getAsString(), text(row, R.id.tv_out_time));

        // Tapping tv_des opens a ParkingFeeDialog with that record's figures.
        click(row.findViewById(R.id.tv_des));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParkingFeeDialog && dialog.isShowing());
        View shown = dialog.getWindow().getDecorView();
        assertEquals(record.get("carNo").getAsString(), text(shown, R.id.tv_car));
        assertEquals(money(num(record, "onPay")), text(shown, R.id.tv_price1));
        assertEquals(money(num(record, "cash")), text(shown, R.id.tv_price2));
        assertEquals(money(num(record, "onPayDiscount")), text(shown, R.id.tv_price3));
    }

    @Test
    public void capitalReportSumsTheDaysOnlinePayments() {
        login();
        double sum = 0;
        int paid = 0;
        for (JsonObject r : exitsToday("1001")) {
            // Only today's exits with onPay above 0 become rows; a record with onPay 0, or none at
            // all, is left out of both the count and the sum.
            if (num(r, "onPay") > 0) {
                sum += num(r, "onPay");
                paid++;
            }
        }
        // Copied into an effectively final local so the await lambda can read it.
        int count = paid;
        Activity report = start(ParkingCapitalReportActivity.class);
        await(() -> rows(report, R.id.recyclerview) == count);
        assertEquals(money(sum), text(report, R.id.tv_total));
    }

    @Test
    public void entryAndExitRecordsOpenTheirDetail() {
        login();
        List<JsonObject> all = records("1001");
        int parkedIn = 0, inside = 0;
        for (JsonObject r : all) {
            // parkedIn counts records that entered today and inside counts records with no
            // outTime; free lots are totalLot minus inside, so 100 lots with 3 cars inside shows
            // "97".
            parkedIn += r.get("inTime").getAsString().startsWith(LocalDate.now().toString()) ? 1 : 0;
            inside += r.has("outTime") ? 0 : 1;
        }
        Activity list = start(ExitandEntryRecordActivity.class);
        // The first page holds at most 15 rows.
        await(() -> rows(list, R.id.recyclerview) == Math.min(15, all.size()));
        assertEquals(String.valueOf(parkedIn), text(list, R.id.tv_num1));
        int lots = where("parks", "parkId", "1001").get(0).get("totalLot").getAsInt();
        assertEquals(String.valueOf(lots - inside), text(list, R.id.tv_num2));

        View entry = null, exit = null;
        // Scans rows until it has one entry row (empty tv_type) and one exit row; it stops only
        // when both are found, so the first page must hold each kind.
        for (int i = 0; entry == null || exit == null; i++) {
            View row = row(list, R.id.recyclerview, i);
            if (text(row, R.id.tv_type).isEmpty()) {
                entry = entry == null ? row : entry;
            } else {
                exit = exit == null ? row : exit;
            }
        }
        click(entry.findViewById(R.id.list_item));
        Intent intent = started(list);
        assertEquals(EntryRecorActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = start(EntryRecorActivity.class, intent);
        assertEquals(text(entry, R.id.tv_car), text(detail, R.id.tv_car));
        // The detail screen shows the seed park's name.
        assertEquals("阳光花园停车场", text(detail, R.id.tv_parking_name));

        click(exit.findViewById(R.id.list_item));
        intent = started(list);
        assertEquals(ExitRecorActivity.class.getName(), intent.getComponent().getClassName());
        detail = start(ExitRecorActivity.class, intent);
        JsonObject record = byCar(all, text(exit, R.id.tv_car));
        assertEquals(record.get("outTime").getAsString(), text(detail, R.id.tv_out_time));
        assertEquals(money(num(record, "onPay")), text(detail, R.id.tv_onpay));
        assertEquals(money(num(record, "cash")), text(detail, R.id.tv_cash));
    }

    @Test
    public void listsAskForAFailedPageAgainAndEmptyAtOnceOnRefresh() throws Exception {
        login();
        // Records added for today enter and leave at 00:00:01, so they belong to today however
        // late the test runs.
        String now = LocalDate.now() + " 00:00:01";
        JsonArray records = server.store().getAsJsonArray("records");
        // i runs from 10 to 25, 16 rounds; "before" is i months back, so the 京M records add 16
        // distinct past months and days to the monthly and daily lists.
        for (int i = 10; i < 26; i++) {
            // 16 cars paid online and gone today, 16 still parked, 16 gone in 16 past months, 16 monthly payments
            // today: each list below runs past its page of 15
            String before = LocalDate.now().minusMonths(i) + " 12:00:00";
            records.add(new Gson().fromJson("{parkId:'1001',carNo:'京T" + i + "',inTime:'" + now + "',outTime:'" + now + "',onPay:5}", JsonObject.class));
            records.add(new Gson().fromJson("{parkId:'1001',carNo:'京P" + i + "',inTime:'" + now + "'}", JsonObject.class));
            records.add(new Gson().fromJson("{parkId:'1001',carNo:'京M" + i + "',inTime:'" + before + "',outTime:'" + before + "',cash:5}", JsonObject.class));
            server.store().getAsJsonArray("monthlyPays").add(new Gson().fromJson(
                    "{parkId:'1001',carNumber:'京K" + i + "',payTime:'" + now + "',price:'300',monthly:'1'}", JsonObject.class));
        }
        // The expected totals are counted again after the additions.
        int parked = 0, paid = 0;
        TreeSet<String> days = new TreeSet<>(), months = new TreeSet<>();
        for (JsonObject r : records("1001")) {
            parked += r.has("outTime") ? 0 : 1;
            if (r.has("outTime")) {
                days.add(r.get("outTime").getAsString().substring(0, 10));
                months.add(r.get("outTime").getAsString().substring(0, 7));
            }
        }
        for (JsonObject r : exitsToday("1001")) {
            paid += num(r, "onPay") > 0 ? 1 : 0;
        }
        // The combined entry and exit list is expected to hold every record of the park.
        pagesThrough(ExitandEntryRecordActivity.class, records("1001").size());
        pagesThrough(ParkingInCarRecordActivity.class, parked);
        pagesThrough(ParkingFeeReportActivity.class, exitsToday("1001").size());
        pagesThrough(ParkingCapitalReportActivity.class, paid);
        pagesThrough(BusinessDayActivity.class, days.size());
        pagesThrough(BusinessMonthlyActivity.class, months.size());
        pagesThrough(MonthLyCarReportActivity.class, pays(LocalDate.now().toString()).size());
    }

    /**
     * Pages through the screen's list with the first load-more failing (server down): the pull after it asks for
     * the same page again. A refresh that is under way empties the list at once, so that scrolling meanwhile binds
     * no row that is gone.
     */
    private void pagesThrough(Class<? extends Activity> type, int total) throws Exception {
        Activity screen = start(type);
        View refresh = screen.findViewById(R.id.refreshLayouts);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // A screen first shows one page of 15 rows.
        await(() -> list.getAdapter().getItemCount() == 15);
        // With the server down the pull fails and shows a toast; the loop that follows runs with
        // the server back up.
        serverDown(() -> {
            pullUp(refresh, list);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        // Every further pull must add rows, so a page that is never asked for again makes the
        // await time out instead of looping forever.
        while (list.getAdapter().getItemCount() < total) {
            int shown = list.getAdapter().getItemCount();
            pullUp(refresh, list);
            await(() -> list.getAdapter().getItemCount() > shown);
        }
        // A page that was loaded twice would overshoot the total and fail here.
        assertEquals(total, list.getAdapter().getItemCount());
        serverDown(() -> {
            // An 800-high layout binds rows, so the scroll during the failing refresh reaches rows
            // that the refresh is removing.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 800);
            ((SmartRefreshLayout) refresh).autoRefresh();
            list.scrollBy(0, -600);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        });
    }

    // ---- store look-ups ----

    private List<JsonObject> records(String parkId) {
        // Every record of the park, entered or exited.
        return where("records", "parkId", parkId);
    }

    private List<JsonObject> exitsToday(String parkId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(parkId)) {
            // Today's exits are the records whose outTime begins with today's ISO date.
            if (r.has("outTime") && r.get("outTime").getAsString().startsWith(LocalDate.now().toString())) {
                out.add(r);
            }
        }
        return out;
    }

    /** The monthly payments of park 1001 on the given day, newest first. */
    private List<JsonObject> pays(String day) {
        List<JsonObject> list = where("monthlyPays", "parkId", "1001");
        // Keeps the payments whose payTime begins with the day, then sorts them by payTime as
        // text, descending, which for this time format is newest first.
        list.removeIf(p -> !p.get("payTime").getAsString().startsWith(day));
        list.sort((a, b) -> b.get("payTime").getAsString().compareTo(a.get("payTime").getAsString()));
        return list;
    }

    private List<JsonObject> where(String list, String key, String value) {
        return where(server, list, key, value);
    }

    /** The store's entries of the list whose key has the value. */
    static List<JsonObject> where(ParkingServer server, String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray(list)) {
            // Entries without the key are skipped, and values are compared through getAsString, so
            // a number stored as 1001 matches "1001".
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject byCar(List<JsonObject> records, String carNo) {
        for (JsonObject r : records) {
            if (r.get("carNo").getAsString().equals(carNo)) {
                return r;
            }
        }
        // Failing with the car number makes a missing record show up by name in the test output.
        throw new AssertionError("no record of " + carNo);
    }

    private static double num(JsonObject o, String key) {
        // A missing figure reads as 0, as it does when the test sums it.
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static String money(double v) {
        // Locale.ROOT keeps the decimal point whatever the default locale is, to match the
        // screens' text.
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- screen helpers, shared by the other test classes ----

    static void confirm(Dialog dialog) {
        // The cast holds only for a support AlertDialog; any other dialog type fails with a
        // ClassCastException.
        click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static int rows(Activity activity, int listId) {
        // Reads the row count from the list's adapter.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Picks a spinner entry as a tap in its list does; the listener hears of it once, on the next layout pass
     * (Robolectric's setSelection(int) would also call it at once, so a choice that loads data would load twice).
     */
    static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position, false);
        // Idling runs the layout pass, so the listener has been called by the time this returns.
        shadowOf(getMainLooper()).idle();
    }
}
