package com.android.base.permission;

/**
 * Result of a runtime permission request.
 */
public interface OnRequestPermission {
    void onGranted();

    /**
     * @param never the user refused for good ("don't ask again", or refused in the settings page)
     * @param other refused for another cause (none here: the pages' activity hosts every request)
     */
    void onDenied(boolean never, boolean other);
}
