package com.syvinor.shake.internal;

// Read by UseCaseFactory and NewChatViewModel (ticket list and new chat screens); that screen's issue fills it in.
public interface TicketStorage {
}
