package com.android.base.proguard;

/**
 * Marker: ProGuard keeps implementing classes and their members (JS bridge models).
 */
public interface Keep {
}
