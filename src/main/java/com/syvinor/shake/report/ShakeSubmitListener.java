package com.syvinor.shake.report;

import java.util.Map;

/**
 * Told when the user submits a ticket: its type ("feedback" or "crash") and its custom fields,
 * label to value.
 */
public interface ShakeSubmitListener {
    void onShakeSubmit(String type, Map<String, String> fields);
}
