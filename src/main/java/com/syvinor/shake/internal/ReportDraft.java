package com.syvinor.shake.internal;

// Read by NewTicketFragment (the draft of a new ticket); that screen's issue fills it in.
public interface ReportDraft {
}
