package com.syvinor.shake.internal;

// Read by UseCaseFactory.reportFactory (report screen); that screen's issue fills it in.
public interface AppConfig {
}
