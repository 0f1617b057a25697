package com.syvinor.shake.internal;

// Read by UseCaseFactory, NewChatViewModel and ActivityHistoryViewModel (the screens); that screen's issue fills it in.
public interface ActivityHistoryConfig {
}
