package com.syvinor.shake.internal;

// Read by UseCaseFactory.ticketListFactory (ticket list screen); that screen's issue fills it in.
public interface AttachmentUploader {
}
