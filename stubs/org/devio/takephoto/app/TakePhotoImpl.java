// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): starts the camera app
// (MediaStore.ACTION_IMAGE_CAPTURE into the given file, shared through the FileProvider
// "<package>.fileprovider") or the gallery (ACTION_GET_CONTENT), and in onActivityResult hands the
// picture back as a file: a gallery Uri is copied into the cache, then the picture is turned
// upright (when asked) and compressed into a JPEG no larger than the configured size.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_CAPTURE = 0x3A01;
    private static final int RC_GALLERY = 0x3A02;
    private static final String KEY_OUT_URI = "takephoto_out_uri";

    private Activity mActivity;
    private TakeResultListener mListener;
    private CompressConfig mCompressConfig;
    private TakePhotoOptions mOptions;
    private Uri mOutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(KEY_OUT_URI) != null) {
            mOutUri = Uri.parse(savedInstanceState.getString(KEY_OUT_URI));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mOutUri != null) {
            outState.putString(KEY_OUT_URI, mOutUri.toString());
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        mOutUri = outPutUri;
        Uri shared = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider",
                new File(outPutUri.getPath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, RC_GALLERY);
    }

    /**
     * The library shows a progress dialog while it compresses when showCompressDialog is true;
     * this stub ignores that argument.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Compression runs at once in onActivityResult, so there is no progress to show.
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || (requestCode == RC_GALLERY && (data == null || data.getData() == null))) {
            mListener.takeCancel();
            return;
        }
        try {
            File file = requestCode == RC_CAPTURE ? new File(mOutUri.getPath()) : copyToCache(data.getData());
            String path = file.getPath();
            if (mCompressConfig != null) {
                path = compress(file);
            }
            mListener.takeSuccess(TResult.of(new TImage(path)));
        } catch (IOException e) {
            mListener.takeFail(null, e.getMessage());
        }
    }

    private File newCacheFile(String prefix) {
        File dir = new File(mActivity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = newCacheFile("pick_");
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file;
    }

    // Decoded at most about 1600 px on the long side, then saved as JPEG at falling quality until
    // it fits the configured size.
    private String compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1600) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        if (mOptions != null && mOptions.isCorrectImage()) {
            bitmap = upright(bitmap, file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > mCompressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = newCacheFile("compress_");
        FileOutputStream stream = new FileOutputStream(out);
        bytes.writeTo(stream);
        stream.close();
        return out.getPath();
    }

    private Bitmap upright(Bitmap bitmap, File file) throws IOException {
        int orientation = new ExifInterface(file.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
