package com.syvinor.shake.internal;

// Read by ActivityHistoryViewModel (activity history screen); that screen's issue fills it in.
public interface Exporter {
}
