package com.syvinor.shake.report;

/**
 * Told when the user closes Shake, after a submit or not.
 */
public interface ShakeDismissListener {
    void onShakeDismiss();
}
