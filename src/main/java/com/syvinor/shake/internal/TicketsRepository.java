package com.syvinor.shake.internal;

// DependencyRegistry slot (setTicketsRepository, getTicketsRepository) that nothing sets and no factory or screen reads; it has no members.
public interface TicketsRepository {
}
