/*
 * Runs the park's management screens end to end against the ServerTest server: the blacklist, the
 * monthly fee rules with their add and edit forms, and the fault report with photo and document
 * uploads. Each test logs in first. It then compares what the screens show with the server's
 * stored records, read through ReportsTest.where and filtered to park 1001. Screens that a list
 * opens for a result are started by hand from the captured Intent. Their RESULT_OK is fed back
 * through receiveResult, which triggers the reload the test then waits for. DocProvider and image
 * supply the files the report form uploads.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lansanex.manage.ui.activity.BlackListManageActivity;
import com.lansanex.manage.ui.activity.RentEditActivity;
import com.lansanex.manage.ui.activity.RentListAddActivity;
import com.lansanex.manage.ui.activity.RentManageActivity;
import com.lansanex.manage.ui.activity.ReportInfoActivity;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.lansanex.manage.ReportsTest.confirm;
import static com.lansanex.manage.ReportsTest.rows;
import static com.lansanex.manage.ReportsTest.select;
import static com.lansanex.manage.ReportsTest.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blacklist, the monthly fee rules and the fault report. */
public class ManagementTest extends ServerTest {

    @Test
    public void blackListAddsAndRemovesPlates() {
        login();
        Activity list = start(BlackListManageActivity.class);
        // Before any action, the list must show one row per blacklist record of park 1001.
        await(() -> rows(list, R.id.recyclerview) == blackList().size());

        click(list.findViewById(R.id.tv_add));
        // An empty plate is refused with a toast before anything is added.
        awaitToast("请输入车牌号码");
        ((EditText) list.findViewById(R.id.edt_car_number)).setText("京Z24680");
        click(list.findViewById(R.id.tv_add));
        awaitToast("添加成功");
        await(() -> rows(list, R.id.recyclerview) == blackList().size());
        assertTrue(plates().contains("京Z24680"));
        // The newly added plate is expected in the first row.
        assertEquals("京Z24680", text(row(list, R.id.recyclerview, 0), R.id.tv_car));

        // the server's refusal is shown
        ((EditText) list.findViewById(R.id.edt_car_number)).setText("京E99999");
        click(list.findViewById(R.id.tv_add));
        awaitToast("该车牌已在黑名单中");

        click(row(list, R.id.recyclerview, 0).findViewById(R.id.tv_delete));
        // Deleting asks for confirmation, which confirm answers before the server call is made.
        confirm(ShadowDialog.getLatestDialog());
        awaitToast("删除成功");
        await(() -> rows(list, R.id.recyclerview) == blackList().size());
        assertFalse(plates().contains("京Z24680"));
    }

    @Test
    public void feeRulesAreAddedAndEdited() {
        login();
        Activity rules = start(RentManageActivity.class);
        await(() -> rows(rules, R.id.recyclerview) == fees().size());

        click(rules.findViewById(R.id.iv_add));
        // Robolectric does not launch the add screen itself, so the captured Intent is used to
        // start it directly.
        Intent addIntent = started(rules);
        Activity add = start(RentListAddActivity.class, addIntent);
        // The vehicle type spinner must hold its three entries before a choice can be made.
        await(() -> ((Spinner) add.findViewById(R.id.spinner2)).getCount() == 3);
        click(add.findViewById(R.id.tv_confirm));
        // Confirming with no vehicle type chosen is refused.
        awaitToast("请选择车辆类型");
        // Worked case: spinner position 2, 6 months and a fee of 1100 are stored as carTypeId
        // "102", months 6 and fee "1100".
        select(add, R.id.spinner2, 2);
        ((EditText) add.findViewById(R.id.edt_num)).setText("6");
        ((EditText) add.findViewById(R.id.edt_price)).setText("1100");
        click(add.findViewById(R.id.tv_confirm));
        awaitToast("添加成功");
        assertTrue(add.isFinishing());
        // The new rule is expected as the last fee record of the park.
        JsonObject added = fees().get(fees().size() - 1);
        assertEquals("102", added.get("carTypeId").getAsString());
        assertEquals(6, added.get("months").getAsInt());
        assertEquals("1100", added.get("fee").getAsString());
        // Handing RESULT_OK back under the add Intent makes the rules list reload; the test then
        // waits for the new row.
        shadowOf(rules).receiveResult(addIntent, Activity.RESULT_OK, null);
        await(() -> rows(rules, R.id.recyclerview) == fees().size());

        JsonObject first = fees().get(0);
        click(row(rules, R.id.recyclerview, 0).findViewById(R.id.list_item));
        Intent editIntent = started(rules);
        // Tapping a row passes id, months and carTypeId as string extras. The fee arrives through
        // the price field, which is checked once the editor starts.
        assertEquals(first.get("id").getAsString(), editIntent.getStringExtra("id"));
        assertEquals(first.get("months").getAsString(), editIntent.getStringExtra("months"));
        assertEquals(first.get("carTypeId").getAsString(), editIntent.getStringExtra("carTypeId"));
        Activity edit = start(RentEditActivity.class, editIntent);
        assertEquals(first.get("fee").getAsString(), ((EditText) edit.findViewById(R.id.edt_price)).getText().toString());
        await(() -> ((Spinner) edit.findViewById(R.id.spinner2)).getCount() == 3);
        select(edit, R.id.spinner2, 1);
        ((EditText) edit.findViewById(R.id.edt_price)).setText("320");
        click(edit.findViewById(R.id.tv_confirm));
        awaitToast("编辑成功");
        assertEquals("320", fees().get(0).get("fee").getAsString());
        shadowOf(rules).receiveResult(editIntent, Activity.RESULT_OK, null);
        // The list shows the fee with a ¥ prefix, so a fee of 320 is shown as "¥320".
        await(() -> rows(rules, R.id.recyclerview) > 0 && "¥320".equals(text(row(rules, R.id.recyclerview, 0), R.id.tv_price)));
    }

    @Test
    public void faultReportSubmitsUploadedPhotosAndDocuments() throws IOException {
        login();
        // The park id and name come in as extras, and the name is shown unchanged.
        Intent intent = new Intent().putExtra("parkId", "1001").putExtra("parkName", "阳光花园停车场");
        ReportInfoActivity report = start(ReportInfoActivity.class, intent);
        assertEquals("阳光花园停车场", text(report, R.id.tv_parking_name));
        String nickName = where(server, "users", "userId", "10001").get(0).get("nickName").getAsString();
        // The contact person field fills in asynchronously with the nickName of user 10001.
        await(() -> nickName.equals(text(report, R.id.edt_person)));

        // two photos, the first deleted from the grid again
        report.takeSuccess(TResult.of(new TImage(image("first.png"))));
        awaitToast("图片上传成功");
        // The toasts are cleared so the next awaitToast needs the second upload's own toast and
        // cannot match the first one.
        ShadowToast.reset();
        report.takeSuccess(TResult.of(new TImage(image("second.jpg"))));
        awaitToast("图片上传成功");
        click(row(report, R.id.recyclerview_image, 0).findViewById(R.id.iv_delete));
        assertEquals(2, rows(report, R.id.recyclerview_image));

        // a document picked through the system picker
        DocProvider.path = image("manual.pdf");
        Robolectric.setupContentProvider(DocProvider.class, "docs");
        click(report.findViewById(R.id.layout_add));
        Intent pick = started(report);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result is given to the report screen as RESULT_OK carrying the document
        // Uri.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        awaitToast("文件上传成功");
        // The file row shows the picked file's name, taken from the path the provider returned.
        assertEquals("manual.pdf", text(row(report, R.id.recyclerview_file, 0), R.id.tv_name));

        // the form's checks, then the submit
        click(report.findViewById(R.id.tv_confirm));
        awaitToast("请输入问题描述");
        ((EditText) report.findViewById(R.id.edt_remark)).setText("东门道闸无法抬杆");
        click(report.findViewById(R.id.tv_confirm));
        awaitToast("请选择故障类型");
        select(report, R.id.spinner1, 2);
        click(report.findViewById(R.id.tv_confirm));
        awaitToast("请选择严重程度");
        select(report, R.id.spinner2, 4);
        click(report.findViewById(R.id.tv_confirm));
        awaitToast("添加成功");
        assertTrue(report.isFinishing());
        JsonObject stored = server.store().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("东门道闸无法抬杆", stored.get("desc").getAsString());
        // Worked mapping: fault type at spinner position 2 is stored as "1", and severity at
        // position 4 is stored under the key serverity as "3".
        assertEquals("1", stored.get("type").getAsString());
        assertEquals("3", stored.get("serverity").getAsString());
        assertEquals("1001", stored.get("parkId").getAsString());
        String imgurls = stored.get("imgurls").getAsString();
        // Only the second photo remains after the first was deleted, so imgurls holds a single URL
        // with no comma, ending in .jpg.
        assertTrue(imgurls, !imgurls.contains(",") && imgurls.endsWith(".jpg"));
        assertTrue(stored.get("fileLink").getAsString().endsWith(".pdf"));
    }

    /** Answers the document picker's Uri with the MediaStore DATA column, as a file manager would. */
    public static class DocProvider extends ContentProvider {
        /**
         * Static, so the test can set the path before Robolectric creates the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the projection, selection and sort, and always returns a single row holding
            // path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the other overrides return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8×8 blank PNG under the given name in a new temporary directory and returns its
     * path. The extension is only part of the name, so "second.jpg" and "manual.pdf" also hold PNG
     * bytes.
     */
    private static String image(String name) throws IOException {
        File dir = Files.createTempDirectory("report").toFile();
        // deleteOnExit removes files in reverse order of registration, so registering the
        // directory first means the file is deleted before it.
        dir.deleteOnExit();
        File file = new File(dir, name);
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private List<JsonObject> blackList() {
        // Blacklist records of park 1001, the park the screens show after login().
        return where(server, "blacklist", "parkId", "1001");
    }

    private List<String> plates() {
        List<String> plates = new ArrayList<>();
        // Collects only the plate strings so the tests can check membership.
        blackList().forEach(b -> plates.add(b.get("carNumber").getAsString()));
        return plates;
    }

    private List<JsonObject> fees() {
        // Monthly fee rules of park 1001, in the server's stored order.
        return where(server, "monthlyFees", "parkId", "1001");
    }
}
