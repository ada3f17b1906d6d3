package com.android.base.controller;

/**
 * Marker for a page that the navigation can open (every BaseFragment).
 */
public interface Navigatable {
}
