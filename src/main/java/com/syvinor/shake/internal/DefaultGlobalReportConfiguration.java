package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeGlobalReportConfiguration;

/**
 * The process-wide report settings (ShakeSessionState); the screens' issue fills it in.
 */
final class DefaultGlobalReportConfiguration extends ShakeGlobalReportConfiguration {
    @Override
    public void onGlobalConfigurationChanged() {
    }
}
