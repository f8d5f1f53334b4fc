/*
 * Tests the monthly car screens against the ServerTest server: the managed list with search and
 * delete, the add and edit forms, and the plate entry screen. Plates are typed by finding and
 * clicking labelled keys on the plate keyboard that InputCarNoActivity places last in
 * main_rl_container. Dates are set through the form's DatePickerDialog. Results of screens opened
 * for a result are fed back with receiveResult. The cars and car helpers read the server's
 * monthlyCars records, which the tests compare with what the screens show and send.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.manage.ui.activity.InputCarNoActivity;
import com.lansanex.manage.ui.activity.MonthlyCarAddActivity;
import com.lansanex.manage.ui.activity.MonthlyCarEditActivity;
import com.lansanex.manage.ui.activity.MonthlyCarManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static com.lansanex.manage.ReportsTest.confirm;
import static com.lansanex.manage.ReportsTest.rows;
import static com.lansanex.manage.ReportsTest.select;
import static com.lansanex.manage.ReportsTest.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Monthly cars listed, searched, deleted, added and edited, plates entered through InputCarNoActivity. */
public class MonthlyCarsTest extends ServerTest {

    @Test
    public void manageListsSearchesAndDeletes() {
        login();
        Activity manage = start(MonthlyCarManageActivity.class);
        // Before searching, the list must show one row per monthly car of park 1001.
        await(() -> rows(manage, R.id.recyclerview) == cars().size());

        // typed quickly: the answer to "京" (both cars) is dropped, only the latest search is shown
        EditText search = manage.findViewById(R.id.input_serch);
        search.setText("京");
        search.setText("京C888");
        // Waits until a single row shows. settle() then gives any late answer to the earlier
        // search time to arrive, so a stale result would appear as more than one row in the check
        // that follows.
        await(() -> rows(manage, R.id.recyclerview) == 1);
        settle();
        assertEquals(1, rows(manage, R.id.recyclerview));
        View row = row(manage, R.id.recyclerview, 0);
        assertEquals("李娜", text(row, R.id.tv_name));
        // A car's plates are shown joined by a comma, with its group type beside them.
        assertEquals("京B66666,京C88888", text(row, R.id.tv_car));
        assertEquals("M2", text(row, R.id.tv_grouptype));

        click(row.findViewById(R.id.layout_delete));
        confirm(ShadowDialog.getLatestDialog());
        awaitToast("删除成功");
        // The deleted record, mId 2, is gone from the server.
        assertNull(car("2"));
        // the refresh after the delete keeps the search, which now matches nothing
        settle();
        assertEquals(0, rows(manage, R.id.recyclerview));
        search.setText("");
        // Clearing the search reloads the full list, with 张伟's record first.
        await(() -> rows(manage, R.id.recyclerview) == cars().size() && "张伟".equals(text(row(manage, R.id.recyclerview, 0), R.id.tv_name)));
    }

    @Test
    public void addCarWithPlateAndRemark() {
        login();
        MonthlyCarAddActivity add = start(MonthlyCarAddActivity.class);
        click(add.findViewById(R.id.layout_a));
        Intent input = started(add);
        // The add form opens the plate screen with type "add".
        assertEquals("add", input.getStringExtra("type"));
        Activity plate = start(InputCarNoActivity.class, input);
        keys(plate, "京A88888");
        click(plate.findViewById(R.id.tv_confirm));
        await(plate::isFinishing);
        // The plate screen's own result Intent is handed to the add form, which lists the plate as
        // its first row.
        shadowOf(add).receiveResult(input, Activity.RESULT_OK, shadowOf(plate).getResultIntent());
        assertEquals("京A88888", text(row(add, R.id.recyclerview, 0), R.id.tv_car_no));

        // the form's checks in their order
        click(add.findViewById(R.id.tv_confirm));
        awaitToast("请输入车主姓名");
        ((EditText) add.findViewById(R.id.edt_owner_name)).setText("周杰");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("1390000111");
        click(add.findViewById(R.id.tv_confirm));
        awaitToast("请输入正确的联系电话");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900001111");
        click(add.findViewById(R.id.tv_confirm));
        awaitToast("请输入有效期");

        // A group must be chosen first. For group position 1 the type spinner then loads three
        // entries.
        select(add, R.id.spinner1, 1);
        await(() -> ((Spinner) add.findViewById(R.id.spinner2)).getCount() == 3);
        select(add, R.id.spinner2, 1);
        pickDate(add, R.id.tv_date_start, LocalDate.now());
        // Worked case: an end date three months from today is stored as that date plus
        // "T00:00:00".
        pickDate(add, R.id.tv_date_end, LocalDate.now().plusMonths(3));
        // One tap on iv_add leads to a stored lot of "2".
        click(add.findViewById(R.id.iv_add));
        ((EditText) add.findViewById(R.id.edt_remark)).setText("地下二层");
        click(add.findViewById(R.id.tv_confirm));
        awaitToast("添加成功");
        assertTrue(add.isFinishing());
        JsonObject stored = cars().get(cars().size() - 1);
        assertEquals("周杰", stored.get("name").getAsString());
        // The plates go to the server as a JSON array of strings.
        assertEquals("[\"京A88888\"]", stored.get("cars").toString());
        assertEquals("101", stored.get("carTypeId").getAsString());
        assertEquals("2", stored.get("lot").getAsString());
        assertEquals("地下二层", stored.get("remark").getAsString());
        assertEquals(LocalDate.now().plusMonths(3) + "T00:00:00", stored.get("endTime").getAsString());
    }

    @Test
    public void editKeepsTheRecordsLotAndSendsTheRemark() {
        login();
        Activity manage = start(MonthlyCarManageActivity.class);
        await(() -> rows(manage, R.id.recyclerview) == cars().size());
        View row = row(manage, R.id.recyclerview, 1);
        assertEquals("李娜", text(row, R.id.tv_name));
        click(row.findViewById(R.id.layout_edit));
        Intent intent = started(manage);
        Activity edit = start(MonthlyCarEditActivity.class, intent);
        // For this record's group the type spinner loads only two entries.
        await(() -> ((Spinner) edit.findViewById(R.id.spinner2)).getCount() == 2);
        // The editor starts from the record's lot of 2; one iv_add tap raises it to 3, and the
        // save keeps the record's type and plates.
        assertEquals("2", text(edit, R.id.edt_num));
        click(edit.findViewById(R.id.iv_add));
        assertEquals("3", text(edit, R.id.edt_num));
        ((EditText) edit.findViewById(R.id.edt_remark)).setText("换了新车位");
        click(edit.findViewById(R.id.tv_confirm));
        awaitToast("修改成功");
        JsonObject stored = car("2");
        assertEquals("3", stored.get("lot").getAsString());
        assertEquals("换了新车位", stored.get("remark").getAsString());
        assertEquals("102", stored.get("carTypeId").getAsString());
        assertEquals("[\"京B66666\",\"京C88888\"]", stored.get("cars").toString());
        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        await(() -> rows(manage, R.id.recyclerview) == cars().size());
    }

    @Test
    public void selectedPlateFollowsDeletesAndSavingWithoutTypesAsksForOne() throws Exception {
        login();
        MonthlyCarAddActivity add = start(MonthlyCarAddActivity.class);
        for (String plate : new String[]{"京A88888", "京A77777"}) {
            click(add.findViewById(R.id.layout_a));
            // Each plate result is fed straight to the add form with a "result" extra, skipping
            // the plate screen.
            shadowOf(add).receiveResult(started(add), Activity.RESULT_OK, new Intent().putExtra("result", plate));
        }
        // the second plate selected, the first deleted: editing opens the selected one
        click(row(add, R.id.recyclerview, 1).findViewById(R.id.list_item));
        click(row(add, R.id.recyclerview, 0).findViewById(R.id.iv_delete));
        click(add.findViewById(R.id.layout_b));
        // The selection moves with the deletion: after row 0 is removed, the selected plate is the
        // one now at row 0, and editing opens it.
        assertEquals("京A77777", started(add).getStringExtra("number"));
        // the selected plate deleted: none is selected
        click(row(add, R.id.recyclerview, 0).findViewById(R.id.iv_delete));
        click(add.findViewById(R.id.layout_b));
        // With no plate selected, editing is refused with a toast.
        awaitToast("请选择车牌号码");

        Activity manage = start(MonthlyCarManageActivity.class);
        await(() -> rows(manage, R.id.recyclerview) == cars().size());
        click(row(manage, R.id.recyclerview, 1).findViewById(R.id.layout_edit));
        // The edit Intent is captured while the server is still up; the editor is started from it
        // inside serverDown.
        Intent intent = started(manage);
        serverDown(() -> {
            // the car types cannot be had: a group picked on the add form leaves the type to choose
            select(add, R.id.spinner1, 1);
            // Waits for any toast from the failed type load, so the form is filled only after the
            // group pick has been handled.
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            ((EditText) add.findViewById(R.id.edt_owner_name)).setText("周杰");
            ((EditText) add.findViewById(R.id.edt_phone)).setText("13900001111");
            pickDate(add, R.id.tv_date_start, LocalDate.now());
            pickDate(add, R.id.tv_date_end, LocalDate.now().plusMonths(3));
            click(add.findViewById(R.id.tv_confirm));
            // Every other field is valid, so the missing vehicle type is the only check that can
            // fail.
            awaitToast("请选择车辆类型");

            // 李娜's second plate selected, her first deleted, on the editor without types
            Activity edit = start(MonthlyCarEditActivity.class, intent);
            click(row(edit, R.id.recyclerview, 1).findViewById(R.id.list_item));
            click(row(edit, R.id.recyclerview, 0).findViewById(R.id.iv_delete));
            click(edit.findViewById(R.id.layout_b));
            assertEquals("京C88888", started(edit).getStringExtra("number"));
            click(edit.findViewById(R.id.tv_confirm));
            // The editor cannot load its group choices, so saving asks for a group type.
            awaitToast("请选择车组类型");
        });
    }

    @Test
    public void plateChecks() {
        login();
        // The plate screen is started directly with the extra the add form sends.
        Activity plate = start(InputCarNoActivity.class, new Intent().putExtra("type", "add"));
        click(plate.findViewById(R.id.tv_confirm));
        awaitToast("请输入车牌号");
        // "京A1234" is too short and is refused as an incorrect plate. "京1ABCD5" has the right
        // length but is refused as invalid.
        keys(plate, "京A1234");
        click(plate.findViewById(R.id.tv_confirm));
        awaitToast("请输入正确的车牌号");
        // Clears before retyping, because keys append to what is already entered.
        clear(plate);
        keys(plate, "京1ABCD5");
        click(plate.findViewById(R.id.tv_confirm));
        awaitToast("无效车牌,请重新输入");

        // a monthly car's plate is refused by the server's check
        clear(plate);
        keys(plate, "京A12345");
        click(plate.findViewById(R.id.tv_confirm));
        // The server refuses a plate that a monthly car already uses, and the screen stays open.
        awaitToast("车牌已存在");
        assertFalse(plate.isFinishing());

        // an eight-character plate once the new-energy box is ticked
        click(plate.findViewById(R.id.check_box));
        // With the box ticked, one more key extends the entry to eight characters, and the screen
        // returns "京A123456" as its result.
        keys(plate, "6");
        click(plate.findViewById(R.id.tv_confirm));
        await(plate::isFinishing);
        assertEquals("京A123456", shadowOf(plate).getResultIntent().getStringExtra("result"));
    }

    // ---- helpers ----

    /** Types on the plate keyboard that LicensePlateView puts at the bottom of main_rl_container. */
    private static void keys(Activity plate, String typed) {
        RelativeLayout container = plate.findViewById(R.id.main_rl_container);
        // The keyboard is taken to be the last child added to the container.
        View keyboard = container.getChildAt(container.getChildCount() - 1);
        // split("") yields one-character strings, and each character is looked up as a key label;
        // the province character is a single char, so it maps to one key.
        for (String key : typed.split("")) {
            click(key(keyboard, key));
        }
    }

    private static void clear(Activity plate) {
        RelativeLayout container = plate.findViewById(R.id.main_rl_container);
        // Eight presses of the delete key cover the longest, eight-character plate.
        for (int i = 0; i < 8; i++) {
            click(key(container.getChildAt(container.getChildCount() - 1), "删除"));
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label, or null when
     * none matches.
     */
    private static View key(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickDate(Activity activity, int id, LocalDate date) {
        click(activity.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate months count from 1, so March (3) is set
        // as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private List<JsonObject> cars() {
        // Monthly car records of park 1001, in stored order.
        return where(server, "monthlyCars", "parkId", "1001");
    }

    private JsonObject car(String mId) {
        // Looks a car up by mId and returns null when no record matches, so a test can assert that
        // a delete happened.
        List<JsonObject> found = where(server, "monthlyCars", "mId", mId);
        return found.isEmpty() ? null : found.get(0);
    }
}
