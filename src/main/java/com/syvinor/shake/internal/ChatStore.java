package com.syvinor.shake.internal;

// Read by UseCaseFactory.ticketFactory (ticket screen); that screen's issue fills it in.
public interface ChatStore {
}
