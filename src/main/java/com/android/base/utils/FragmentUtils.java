package com.android.base.utils;

import androidx.fragment.app.Fragment;

public class FragmentUtils {

    /**
     * True while the fragment is added and attached to an activity, so views, resources and the
     * activity may be used.
     */
    public static boolean isValid(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && fragment.getActivity() != null;
    }

    public static boolean isUnvalid(Fragment fragment) {
        return !isValid(fragment);
    }
}
