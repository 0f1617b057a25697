package com.syvinor.shake.internal;

/**
 * The SDK's debug log under the name some callers use; its static members are Logger's.
 */
public final class Logger3 extends Logger {
    private Logger3() {
    }
}
