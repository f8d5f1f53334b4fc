// Stand-in for Glide 4 (com.bumptech.glide, not served by any registry; 3.x lacks load(Drawable)):
// Glide.with(activity).load(url or drawable).into(imageView). A drawable is set at once; a URL is
// fetched on a worker thread and the bitmap is set on the main thread. A load that fails leaves the
// view as it was.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Glide {

    private Activity activity;
    private String url;
    private Drawable drawable;

    public static Glide with(Activity activity) {
        Glide glide = new Glide();
        glide.activity = activity;
        return glide;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide load(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public void into(final ImageView view) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    if (bitmap != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
