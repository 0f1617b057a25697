package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeGlobalReportConfiguration;

/**
 * The process-wide report settings (ShakeSessionState), as the host sets them; nothing shown
 * depends on the shake hint, so a change is not passed on.
 */
final class DefaultGlobalReportConfiguration extends ShakeGlobalReportConfiguration {
    @Override
    public void onGlobalConfigurationChanged() {
    }
}
