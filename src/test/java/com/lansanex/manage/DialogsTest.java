/*
 * Robolectric tests that create a plain Activity before each test, show one dialog from the
 * ui.view package on it, then drive its views by id and check visibility, callback values and
 * toasts. Each callback appends to the calls list. JUnit builds a new test instance for every test
 * method, so the list starts empty in each test. The click helper comes from ServerTest. The last
 * test checks DeviceUtil's conversions at a fixed xxhdpi density.
 */
package com.lansanex.manage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansanex.manage.ui.view.BigQrCodeDialog;
import com.lansanex.manage.ui.view.CommonOptionDialog;
import com.lansanex.manage.ui.view.CustomOperateDialog;
import com.lansanex.manage.ui.view.DeviceUtil;
import com.lansanex.manage.ui.view.FingerprintDialog;
import com.lansanex.manage.ui.view.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lansanex.manage.ServerTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dialogs offered to callers, and DeviceUtil. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A fresh resumed Activity for every test, so no dialog state carries over between tests.
     */
    private Activity activity;
    /**
     * Records every value the dialogs hand to their callbacks, in call order, so a test can assert
     * both what was reported and how often.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the dialogs get a
        // window-backed context to show on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void privacyDialogWithoutCallbacksOnlyCloses() {
        // No listener is passed, so firing the links must neither throw nor close the dialog; only
        // btn_ok closes it.
        PrivacyDialog dialog = new PrivacyDialog(activity, 0);
        dialog.show();
        TextView text = dialog.findViewById(R.id.tv_des);
        // Robolectric does not route taps into text spans, so each ClickableSpan in the
        // description is fired directly against the TextView.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
        }
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bigQrCodeDecodesToItsContentAndATapCloses() throws Exception {
        String content = "https://127.0.0.1/设备?sn=D10000001&code=ABCDEF";
        BigQrCodeDialog dialog = new BigQrCodeDialog(activity, content);
        dialog.show();
        // Reads the generated QR image back out of the ImageView's BitmapDrawable as ARGB pixels
        // for ZXing to decode.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The decoded text must equal the input exactly, so the non-ASCII path segment and the
        // query string must survive the encode and decode round trip.
        assertEquals(content, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // The tap goes to the image's parent view, not to the image itself.
        click((View) dialog.findViewById(R.id.iv_code).getParent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionDialogMarksTheChosenRowAndReportsTheTappedOne() {
        // Position 1 is passed as the current choice; the listener receives the index of the
        // tapped row.
        CommonOptionDialog dialog = new CommonOptionDialog(activity, Arrays.asList("按天", "按月", "按年"), 1, calls::add);
        dialog.show();
        LinearLayout rows = dialog.findViewById(R.id.ll);
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // Only the chosen row shows its check mark. Every row except the last shows its
            // divider, so with three rows only row 2 hides its line.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_select).getVisibility());
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.line).getVisibility());
        }
        // Cancel closes the dialog without reporting anything.
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
        // The same dialog is shown again. Tapping row 2 must report index 2 exactly once and close
        // it.
        dialog.show();
        click(rows.getChildAt(2));
        assertEquals(Arrays.asList(2), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fingerprintDialogClosesAndCallsBackOnlyOnAMatch() {
        FingerprintDialog dialog = new FingerprintDialog(activity, () -> calls.add("ok"));
        dialog.show();
        // The shadow of the system fingerprint service lets the test deliver failure and success
        // results to the callback the dialog registered.
        ShadowFingerprintManager manager = Shadow.extract(activity.getSystemService(Context.FINGERPRINT_SERVICE));
        // A failed scan only shows the error toast; the dialog stays open and the callback is not
        // called.
        manager.authenticationFails();
        assertEquals(activity.getString(R.string.fingerprint_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());
        // A match shows the success toast, closes the dialog and calls the callback once.
        manager.authenticationSucceeds();
        assertEquals(activity.getString(R.string.fingerprint_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("ok"), calls);
    }

    @Test
    public void operateDialogPassesEachButtonsLabel() {
        // The anchor is made the activity's content, so the view handed to setClickedView is
        // attached to a window before show().
        View anchor = new View(activity);
        activity.setContentView(anchor);
        CustomOperateDialog dialog = new CustomOperateDialog(activity);
        dialog.setClickedView(anchor);
        dialog.setClickListener(calls::add);
        dialog.show();
        click(dialog.findViewById(R.id.button13));
        click(dialog.findViewById(R.id.button14));
        // Each button passes its own label to the listener, in tap order.
        assertEquals(Arrays.asList("扫码添加", "手动添加"), calls);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void deviceUtilRoundsDipAndPixelsAtTheScreenDensity() {
        // The xxhdpi qualifier gives a system density of 3. Worked numbers: 10.5 dip × 3 = 31.5
        // px, which rounds to 32; 31 px ÷ 3 ≈ 10.33 dip, which comes back as 10.
        assertEquals(3f, Resources.getSystem().getDisplayMetrics().density, 0f);
        assertEquals(32, DeviceUtil.dip2px(10.5f));
        assertEquals(10, DeviceUtil.px2dip(31));
        assertEquals(3f, DeviceUtil.getDensity(activity), 0f);
    }
}
