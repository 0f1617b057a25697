package com.syvinor.shake.internal;

// DependencyRegistry slot that UseCaseFactory.ticketFactory hands on to TicketViewModel; nothing sets it and no screen calls a member of it.
public interface AttachmentSender {
}
