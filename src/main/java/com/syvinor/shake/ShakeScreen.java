package com.syvinor.shake;

/**
 * The screen a screenshot invocation opens: home, chat, or a new report.
 */
public enum ShakeScreen {
    HOME, CHAT, REPORT
}
