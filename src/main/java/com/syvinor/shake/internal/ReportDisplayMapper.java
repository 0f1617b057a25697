package com.syvinor.shake.internal;

// DependencyRegistry slot that UseCaseFactory.ticketListFactory hands on to ChatStateHolder; nothing sets it and no screen calls a member of it.
public interface ReportDisplayMapper {
}
