package com.syvinor.shake.internal;

// DependencyRegistry slot that UseCaseFactory.reportFactory hands on to ReportDataSource; nothing sets it and no screen calls a member of it.
public interface AppConfig {
}
