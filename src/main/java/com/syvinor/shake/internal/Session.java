package com.syvinor.shake.internal;

// Read by ShakeActivity (the Shake session it records and closes); that screen's issue fills it in.
public interface Session {
}
