// Stand-in for AndPermission (com.yanzhenjie.permission, not served by any registry):
// AndPermission.with(activity).runtime().permission(...).onGranted(...).onDenied(...).start().
// Permissions already held go straight to onGranted; otherwise the framework asks the user, from a
// headless fragment added to the activity so the answer comes back here, and onGranted (all given)
// or onDenied (with the refused ones) runs.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private Activity activity;
    private String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public static AndPermission with(Activity activity) {
        AndPermission request = new AndPermission();
        request.activity = activity;
        return request;
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.request = this;
                activity.getFragmentManager().beginTransaction().add(fragment, "AndPermission").commitAllowingStateLoss();
                return;
            }
        }
        if (granted != null) {
            granted.onAction(Arrays.asList(permissions));
        }
    }

    private void onResult(String[] asked, int[] results) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
            }
        }
        if (asked.length > 0 && refused.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(asked));
            }
        } else if (denied != null) {
            denied.onAction(refused.isEmpty() ? Arrays.asList(permissions) : refused);
        }
    }

    public static class RequestFragment extends Fragment {

        AndPermission request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(request.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.onResult(permissions, grantResults);
        }
    }
}
