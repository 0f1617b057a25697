package com.syvinor.shake;

/**
 * The app's report settings. Only the change notice is here yet; the screens (ShakeActivity,
 * UseCaseFactory, NewTicketViewModel) read the rest, which their issue adds.
 */
public abstract class ShakeGlobalReportConfiguration {
    public abstract void onGlobalConfigurationChanged();
}
