package com.syvinor.shake.internal;

/**
 * Takes the result that completes a pending call.
 */
public interface CompletionCallback {
    void completeWith(String result);
}
