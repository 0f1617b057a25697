package com.syvinor.shake.internal;

/**
 * The SDK's debug log under the name RightEdgeGestureListener uses; its static members are Logger's.
 */
public final class DebugLogger extends Logger {
    private DebugLogger() {
    }
}
