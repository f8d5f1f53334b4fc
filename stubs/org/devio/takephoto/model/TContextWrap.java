// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): the screen a
// permission is asked from.
package org.devio.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private Activity activity;

    public static TContextWrap of(Activity activity) {
        TContextWrap wrap = new TContextWrap();
        wrap.activity = activity;
        return wrap;
    }

    public Activity getActivity() {
        return activity;
    }
}
