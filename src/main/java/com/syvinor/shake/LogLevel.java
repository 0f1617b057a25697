package com.syvinor.shake;

/**
 * Level of a custom log line; the activity history shows its name in upper case.
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
