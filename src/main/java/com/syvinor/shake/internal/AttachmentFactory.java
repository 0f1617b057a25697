package com.syvinor.shake.internal;

// Read by NewTicketViewModel (attachments of a new ticket); that screen's issue fills it in.
public interface AttachmentFactory {
}
