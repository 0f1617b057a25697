/*
 * Keeps the SDK's process-wide session state in static fields: the application, SDK info, app key,
 * device token, user email, a set of feature and status flags, one report configuration and the
 * unread-messages listener. The class is abstract and every member is static, so callers read and
 * write the state directly through the getters and setters. Most setters only store the value, but
 * three do more. Setting the application makes sure a stored installation id exists. Changing the
 * shake hint informs the report configuration. Registering an unread listener reports the current
 * unread count to it at once.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.chat.UnreadChatMessagesListener;

import java.util.UUID;

public abstract class ShakeSessionState {

    private static Application application;
    private static ShakeInfo shakeInfo;
    private static String appKey;
    private static String deviceToken;
    /**
     * Defaults: not ready, hint shown, online, and bug reporting, notifications, reporting and
     * recording off; chatOpen, inForeground and videoEnabled start false, as Java booleans do.
     */
    private static boolean ready = false;
    private static boolean showShakeHint = true;
    private static boolean offlineMode = false;
    private static boolean bugReportingEnabled = false;
    private static boolean notificationsEnabled = false;
    private static boolean reportingEnabled = false;
    private static boolean recording = false;
    private static String userEmail;

    private static boolean chatOpen;
    private static boolean inForeground;
    private static boolean videoEnabled;

    /**
     * A single configuration instance for the whole process; it is never replaced, only told about
     * changes.
     */
    private static final ShakeGlobalReportConfiguration reportConfiguration = new DefaultGlobalReportConfiguration();
    private static UnreadChatMessagesListener unreadListener;

    public static ShakeGlobalReportConfiguration getReportConfiguration() {
        return reportConfiguration;
    }

    public static ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public static void setShakeInfo(ShakeInfo valueShakeInfo) {
        shakeInfo = valueShakeInfo;
    }

    public static String getUserEmail() {
        return userEmail;
    }

    public static void setUserEmail(String valueUiEmail) {
        userEmail = valueUiEmail;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String valueDeviceToken) {
        deviceToken = valueDeviceToken;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String valueAppKey) {
        appKey = valueAppKey;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application valueApplication) {
        application = valueApplication;
        // The installation's id, sent as X-DEVICE-ID with every API call, is made on the first start.
        if (valueApplication != null && PrefsStorage.get(valueApplication, "app_uuid") == null) {
            PrefsStorage.put(valueApplication, "app_uuid", UUID.randomUUID().toString());
        }
    }

    public static boolean isShowShakeHint() {
        return showShakeHint;
    }

    public static void setShowShakeHint(boolean valueShowShakeHint) {
        showShakeHint = valueShowShakeHint;
        // Notifies on every call, even when the value is unchanged.
        reportConfiguration.onGlobalConfigurationChanged();
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static void setOfflineMode(boolean valueOfflineMode) {
        offlineMode = valueOfflineMode;
    }

    public static boolean isBugReportingEnabled() {
        return bugReportingEnabled;
    }

    public static void setBugReportingEnabled(boolean valueBugReportingEnabled) {
        bugReportingEnabled = valueBugReportingEnabled;
    }

    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public static void setNotificationsEnabled(boolean valueNotificationsEnabled) {
        notificationsEnabled = valueNotificationsEnabled;
    }

    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }

    public static void setReportingEnabled(boolean valueReportingEnabled) {
        reportingEnabled = valueReportingEnabled;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean valueReady) {
        ready = valueReady;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean valueRecording) {
        recording = valueRecording;
    }

    public static boolean isChatOpen() {
        return chatOpen;
    }

    public static void setChatOpen(boolean valueChatOpen) {
        chatOpen = valueChatOpen;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    public static void setInForeground(boolean valueInForeground) {
        inForeground = valueInForeground;
    }

    public static boolean isVideoEnabled() {
        return videoEnabled;
    }

    public static void setVideoEnabled(boolean valueVideoEnabled) {
        videoEnabled = valueVideoEnabled;
    }

    public static UnreadChatMessagesListener getUnreadListener() {
        return unreadListener;
    }

    public static void setUnreadListener(UnreadChatMessagesListener valueUnreadListener) {
        unreadListener = valueUnreadListener;
        // notify immediately about unread messages
        notifyUnreadCount(valueUnreadListener);
    }

    /**
     * Pushes the chat counter's unread count to the given listener. Nothing happens when no
     * counter is registered or the listener is null, as when a listener is cleared.
     */
    private static void notifyUnreadCount(UnreadChatMessagesListener unreadListener) {
        ChatCounter chatCounter = DependencyRegistry.getChatCounter();
        if (chatCounter != null && unreadListener != null) {
            unreadListener.onUnreadMessagesCountChanged(chatCounter.getUnreadCount());
        }
    }
}
