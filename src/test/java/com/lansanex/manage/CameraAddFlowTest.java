/*
 * Walks the camera-adding screens one at a time under Robolectric. Each screen is started with the
 * Intent the previous one started, and the tests check extras, texts, toasts, visibility and
 * finishing along the way. The camera SDK's probe is replaced by an anonymous subclass written
 * into its static instance field. A QR scan is simulated by handing synthetic NV21 preview frames
 * to the capture screen. The binding tests log in and read the test server's stored cameras.
 */
package com.lansanex.manage;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansanex.manage.ui.activity.CaptureActivity;
import com.lansanex.manage.ui.activity.MainActivity;
import com.lansanex.manage.ui.activity.RemoteStartActivity;
import com.lansanex.manage.ui.ez.EZAddActivity;
import com.lansanex.manage.ui.ez.EZConnectActivity;
import com.lansanex.manage.ui.ez.EZNextActivity;
import com.lansanex.manage.ui.ez.EZSearchActivity;
import com.lansanex.manage.ui.ez.EZSuccessActivity;
import com.lansanex.manage.ui.ez.EZWifeActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.lansanex.manage.OfflineGateTest.choose;
import static com.lansanex.manage.OfflineGateTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a camera by hand or by its QR code, the Wi-Fi set-up, and binding it to a passage. */
public class CameraAddFlowTest extends ServerTest {

    @Test
    public void addByHandRefusesEmptyFieldsThenProbesDevice() {
        EZAddActivity add = start(EZAddActivity.class);
        View confirm = add.findViewById(R.id.tv_confirm);
        // With both fields empty, the serial is checked first; once the serial is set, the toast
        // for the code follows.
        click(confirm);
        assertEquals("请输入设备序列号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_serial)).setText(" D90000001 ");
        click(confirm);
        assertEquals("请输入设备验证码", ShadowToast.getTextOfLatestToast());
        // No search screen opens while the code is missing.
        assertNull(started(add));
        ((EditText) add.findViewById(R.id.edt_code)).setText("ABCDEF");
        click(confirm);
        // The serial was typed with spaces around it and arrives trimmed; hand entry passes an
        // empty device type.
        assertSearch(started(add), "D90000001", "ABCDEF", "");
    }

    @Test
    public void scannedLabelOpensProbeAndUnusableCodeIsRefused() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, new Intent().putExtra("TYPE", "ES"));
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Calling surfaceCreated on each registered callback makes the capture screen treat the
        // preview surface as ready.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview is set to 320 by 240, the same size as the frames built below.
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);

        // A bare serial, without the line-separated fields of a device label, is refused with a
        // toast.
        capture.onPreviewFrame(frame("D90000001", 320, 240), camera);
        awaitToast("无法识别的设备二维码");
        assertNull(started(capture));

        // Label lines are split by CRLF: the serial is on the second line, the code on the third
        // and the device type on the fourth.
        capture.onPreviewFrame(frame("IPC\r\nD90000002\r\nQWERTY\r\nX1", 320, 240), camera);
        // The start is awaited rather than checked straight away.
        await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        assertSearch(started(capture), "D90000002", "QWERTY", "X1");
        // The capture screen closes itself after handing over.
        assertTrue(capture.isFinishing());
    }

    @Test
    public void newDeviceGoesThroughWifiSetupToPassageChoice() {
        EZSearchActivity search = start(EZSearchActivity.class, new Intent()
                .putExtra("SerialNo", "D90000001").putExtra("very_code", "ABCDEF").putExtra("deviceType", "X1"));
        final TextView label = search.findViewById(R.id.tv_confirm);
        // Waits for the probe result; this label and this state text mean the device is offline
        // and not yet added.
        await(() -> "连接网络".equals(label.getText().toString()));
        assertEquals("D90000001", text(search, R.id.tv_no));
        assertEquals("设备不在线，未被用户添加", text(search, R.id.tv_state));
        click(label);

        EZNextActivity next = start(EZNextActivity.class, started(search));
        click(next.findViewById(R.id.tv_confirm));

        EZWifeActivity wifi = start(EZWifeActivity.class, started(next));
        ((EditText) wifi.findViewById(R.id.edt_name)).setText("办公室");
        ((EditText) wifi.findViewById(R.id.edt_pwd)).setText("12345678");
        click(wifi.findViewById(R.id.tv_confirm));
        Intent toConnect = started(wifi);
        // The password typed on the Wi-Fi screen travels in the wifiPWD extra.
        assertEquals("12345678", toConnect.getStringExtra("wifiPWD"));

        EZConnectActivity connect = start(EZConnectActivity.class, toConnect);
        assertEquals("正在将设备连接到网络 办公室，请稍候...", text(connect, R.id.tv_state));
        // Five seconds of main-looper time are enough for the Wi-Fi set-up to report success. The
        // connect screen then starts the success screen and finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(connect.isFinishing());
        Intent toSuccess = started(connect);
        // deviceType was given to the search screen and is carried through each screen to this
        // point.
        assertEquals("X1", toSuccess.getStringExtra("deviceType"));

        EZSuccessActivity success = start(EZSuccessActivity.class, toSuccess);
        View confirm = success.findViewById(R.id.tv_confirm);
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        // The confirm button stays invisible at first and is visible once 21 seconds have passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, confirm.getVisibility());
        click(confirm);
        Intent toBind = started(success);
        // Confirming opens the passage-binding screen with the serial and the code.
        assertEquals(RemoteStartActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("D90000001", toBind.getStringExtra("SerialNo"));
        assertEquals("ABCDEF", toBind.getStringExtra("very_code"));
    }

    @Test
    public void probeLabelSendsOwnDeviceToBindingAndOthersDeviceBack() throws Exception {
        // With a null error, the probe reports the device as online and already the user's own, so
        // the label offers binding.
        probeAnswers(null);
        Intent intent = new Intent().putExtra("SerialNo", "D10000009").putExtra("very_code", "ABCDEF");
        EZSearchActivity own = start(EZSearchActivity.class, intent);
        final TextView label = own.findViewById(R.id.tv_confirm);
        await(() -> "绑定通道".equals(label.getText().toString()));
        click(label);
        Intent toBind = started(own);
        assertEquals(RemoteStartActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("D10000009", toBind.getStringExtra("SerialNo"));

        // With error 120022, the screen shows the error's message, and its label only closes the
        // screen.
        probeAnswers(new BaseException("设备在线，已经被别的用户添加", 120022));
        EZSearchActivity others = start(EZSearchActivity.class, intent);
        final TextView back = others.findViewById(R.id.tv_confirm);
        await(() -> "返回".equals(back.getText().toString()));
        assertEquals("设备在线，已经被别的用户添加", text(others, R.id.tv_state));
        click(back);
        assertTrue(others.isFinishing());
        assertNull(started(others));
    }

    @Test
    public void bindingNeedsPassageThenStoresCameraAndReturnsHome() {
        login();
        RemoteStartActivity bind = start(RemoteStartActivity.class,
                new Intent().putExtra("SerialNo", "D90000001").putExtra("very_code", "ABCDEF"));
        final RecyclerView list = bind.findViewById(R.id.recyclerview);
        // The list fills with three passages from the server.
        await(() -> list.getAdapter().getItemCount() == 3);
        click(bind.findViewById(R.id.tv_confirm));
        // Confirming with no passage chosen is refused.
        assertEquals("请选通道口", ShadowToast.getTextOfLatestToast());

        // Picks the second item; the camera below is stored with passageId 2 and the validation
        // code.
        choose(list, 1);
        click(bind.findViewById(R.id.tv_confirm));
        awaitToast("添加成功");
        JsonObject camera = null;
        // The stored cameras are scanned for the bound serial.
        for (JsonElement e : server.store().getAsJsonArray("cameras")) {
            if ("D90000001".equals(e.getAsJsonObject().get("deviceSerial").getAsString())) {
                camera = e.getAsJsonObject();
            }
        }
        assertEquals(2, camera.get("passageId").getAsInt());
        assertEquals("ABCDEF", camera.get("validateCode").getAsString());
        Intent home = started(bind);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back the existing home screen and removes the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void passageLoadMoreAppendsOnlyTheNextPage() throws Exception {
        // With eight more passages there are eleven in all, of which the first page shows nine.
        OfflineGateTest.addPassages(server, 8);
        login();
        RemoteStartActivity bind = start(RemoteStartActivity.class, new Intent().putExtra("SerialNo", "D90000001"));
        final RecyclerView list = bind.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 9);
        // A failed pull-up comes first, then a successful one, which must append only the two
        // remaining passages: 9 + 2 = 11.
        OfflineGateTest.failingPullUp(this, bind.findViewById(R.id.refreshLayouts), list);
        pullUp(bind.findViewById(R.id.refreshLayouts), list);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Half a second more must leave the count at 11, so no page is appended twice.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    private static void assertSearch(Intent intent, String serial, String code, String type) {
        assertEquals(EZSearchActivity.class.getName(), intent.getComponent().getClassName());
        // Comparing the three extras as one list reports all of them when any one differs.
        assertEquals(Arrays.asList(serial, code, type), Arrays.asList(intent.getStringExtra("SerialNo"),
                intent.getStringExtra("very_code"), intent.getStringExtra("deviceType")));
    }

    /** The camera SDK's probe answers with this error (null: the device is online and the user's own). */
    private static void probeAnswers(final BaseException error) throws Exception {
        // Replaces the SDK's static instance by reflection. The anonymous subclass answers every
        // probe with the given error and a device info for the serial asked about.
        Field instance = EZOpenSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new EZOpenSDK() {
            @Override
            public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
                return new EZProbeDeviceInfoResult(error, new EZProbeDeviceInfo(deviceSerial));
            }
        });
    }

    /** A preview frame in NV21 showing the QR code of the text: luminance plane, then neutral chroma. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 size is width*height luminance bytes plus half as many chroma bytes: 320*240*3/2 =
        // 115200. Filling with 128 leaves the chroma neutral.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luminance 0 and light ones 255.
                data[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }
}
