/*
 * Checks and requests runtime permissions, here the calendar group. When some permission is
 * missing, request adds a headless Req fragment to the FragmentActivity. In onCreate that fragment
 * either prompts for the permissions or opens the app's settings page. On the matching callback it
 * re-checks the permissions, reports to the listener and removes itself.
 */
package com.android.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions, asked through a view-less fragment added to the activity, which gets the
 * result and removes itself.
 */
public class HPermission {

    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * When everything is already granted, the listener is called at once and no fragment is added.
     * Otherwise the user is prompted, since settingsCode is 0.
     */
    public static void checkCalender(Activity activity, OnRequestPermission listener) {
        if (granted(activity, CALENDAR)) listener.onGranted();
        else request(activity, CALENDAR, 0, listener);
    }

    /**
     * Opens this app's settings page; on return the calendar permissions are checked again, and a
     * refusal there counts as final.
     */
    public static void startSettings(Activity activity, int requestCode, OnRequestPermission listener) {
        // A requestCode of 0 makes request prompt the user instead of opening settings, so callers
        // need a non-zero code here.
        request(activity, CALENDAR, requestCode, listener);
    }

    /**
     * Returns true for an empty list, and false as soon as any permission is not granted.
     */
    public static boolean granted(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * settingsCode 0 asks the user; any other value opens the settings page with that request code.
     */
    private static void request(Activity activity, String[] permissions, int settingsCode, OnRequestPermission listener) {
        // The fields are set directly before the fragment is added, so they are in place when
        // onCreate runs. The host must be a FragmentActivity for the cast below.
        Req req = new Req();
        req.permissions = permissions;
        req.settingsCode = settingsCode;
        req.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(req, "HPermission").commitAllowingStateLoss();
    }

    public static class Req extends Fragment {
        String[] permissions;
        int settingsCode;
        OnRequestPermission listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A non-zero settingsCode opens the settings page, whose result comes back through
            // onActivityResult. Otherwise the prompt uses request code 1 and answers through
            // onRequestPermissionsResult.
            if (settingsCode != 0) {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null)), settingsCode);
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            boolean never = false;
            // never becomes true if any refused permission shows no rationale, which is how the
            // system marks "don't ask again".
            for (int i = 0; i < perms.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(perms[i])) {
                    never = true;
                }
            }
            // The outcome comes from a fresh check of all requested permissions rather than from
            // the results array, so permissions granted earlier still count.
            if (granted(requireContext(), permissions)) listener.onGranted();
            else listener.onDenied(never, false);
            done();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Results for other request codes are ignored, and the fragment stays until its own
            // result arrives.
            if (requestCode != settingsCode) return;
            if (granted(requireContext(), permissions)) listener.onGranted();
            else listener.onDenied(true, false);
            done();
        }

        private void done() {
            // Allowing state loss keeps a result that arrives after the activity saved its state
            // from throwing.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
