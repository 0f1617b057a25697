package com.syvinor.shake.internal;

// Read by NewTicketViewModel (submitting a new ticket); that screen's issue fills it in.
public interface ReportSubmitter {
}
