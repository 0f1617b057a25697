/*
 * Named HandlerThread whose public handler field is assigned elsewhere; it is null until then.
 */
package com.syvinor.shake.internal;

import android.os.Handler;
import android.os.HandlerThread;

public final class RetryWorkerThread extends HandlerThread {

    public Handler handler;

    public RetryWorkerThread() {
        super("RetryWorkerThread");
    }
}
