package com.syvinor.shake.internal;

// Read by TicketViewModelFactory (ticket screen); that screen's issue fills it in.
public interface TicketDataSource {
}
