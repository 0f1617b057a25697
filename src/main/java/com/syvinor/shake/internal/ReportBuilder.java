package com.syvinor.shake.internal;

// Read by NewChatViewModel (new chat screen); that screen's issue fills it in.
public interface ReportBuilder {
}
