/*
 * Callback pair for BaseActivity.requesDevicePermission: success when every permission is granted,
 * failure on any refusal.
 */
package com.ralnonia.common.utils;

/**
 * The outcome of a runtime permission request.
 */
public interface PermissionResult {
    void requestSuccess();

    void requestFailed();
}
