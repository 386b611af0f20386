package com.huawei.hicreate.app.settings;

/**
 * This constant class
 *    is for holding invariant data for settings.
 *
 */
public class SettingsConstants {
}
