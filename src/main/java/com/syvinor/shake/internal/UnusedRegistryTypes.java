package com.syvinor.shake.internal;

// Types of DependencyRegistry slots that nothing in the SDK reads or sets: only the registry's own
// field, setter and getter name them.

interface Analytics {
}

interface ErrorReporter {
}

interface Interactor {
}

interface NetworkStatus {
}

interface ConsoleLogger {
}

interface ChatHistory {
}

interface Dispatcher {
}

interface Encryptor {
}

interface ViewBinder {
}

interface LocalStorage {
}

interface TicketItemMapper {
}

interface ReportFormatter {
}

interface TicketCache {
}

interface UserProvider {
}

interface ReportDeliverer {
}

interface ReportArchive {
}

interface ChatFormatter {
}

interface ChatService {
}

interface ActivityTracker {
}

interface BugReportConfig {
}

interface DataUploader {
}

interface LocationProvider {
}

interface ReportSender {
}

interface InfoProvider {
}

interface LogCollector {
}

interface ConfigProvider {
}

interface AppInfo {
}

interface ChatMessageSender {
}

interface FileLogger {
}

interface TicketFormatter {
}
