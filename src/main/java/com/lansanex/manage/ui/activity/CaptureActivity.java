package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansanex.manage.R;
import com.lansanex.manage.ui.ez.EZSearchActivity;
import com.lansanex.manage.utils.ActivityControl;

/**
 * Reads a QR code from the camera preview. For TYPE "ES" the code is a camera's label: lines
 * separated by \r or \n holding the brand, the serial number, the verify code and the model; they
 * go on to EZSearchActivity. Frames are taken one at a time and decoded off the main thread; the
 * next frame is asked for only when a frame held no usable code.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    SurfaceView preview_view;
    private Camera camera;
    private String type;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        type = getIntent().getStringExtra("TYPE");
        preview_view.getHolder().addCallback(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        }.start();
    }

    /**
     * The preview frame is NV21, whose first width*height bytes are the luminance that zxing reads.
     * Returns null when the frame holds no readable QR code.
     */
    private String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onDecoded(String text) {
        if (camera == null) {
            // The screen was left while the frame was being decoded.
            return;
        }
        if (text == null) {
            nextFrame.run();
            return;
        }
        if ("ES".equals(type)) {
            String[] lines = text.trim().split("[\\r\\n]+");
            if (lines.length < 3) {
                Toast.makeText(this, "无法识别的设备二维码", Toast.LENGTH_SHORT).show();
                // A pause before the next frame, so the same code does not toast again at once.
                preview_view.postDelayed(nextFrame, 2000);
                return;
            }
            Intent intent = new Intent(this, EZSearchActivity.class);
            intent.putExtra("SerialNo", lines[1].trim());
            intent.putExtra("very_code", lines[2].trim());
            intent.putExtra("deviceType", lines.length > 3 ? lines[3].trim() : "");
            startActivity(intent);
            finish();
        }
    }
}
