package com.syvinor.shake.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent;

import java.io.File;
import java.util.List;

/**
 * Writes activity history events to a text file to share (ActivityHistoryViewModel), one line per
 * event: its kind and its recorded fields (time included). It returns once the file is written; a failure
 * is logged and leaves no file.
 */
public final class Exporter {
    private final LogWriter logWriter;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public Exporter(LogWriter logWriter) {
        this.logWriter = logWriter;
    }

    public void export(ExportRequest request) {
        StringBuilder content = new StringBuilder();
        for (ActivityHistoryEvent event : request.getEvents()) {
            content.append(event.getActivityHistoryEventType()).append(' ').append(gson.toJson(event)).append('\n');
        }
        File file = new File(request.getPath());
        try {
            logWriter.write(content.toString(), file);
        } catch (Exception e) {
            file.delete();
            Logger.error("Failed to export the activity history", e);
        }
    }

    public static final class ExportRequest {
        private final String path;
        private final List<? extends ActivityHistoryEvent> events;

        public ExportRequest(String path, List<? extends ActivityHistoryEvent> events) {
            this.path = path;
            this.events = events;
        }

        public String getPath() {
            return path;
        }

        public List<? extends ActivityHistoryEvent> getEvents() {
            return events;
        }
    }
}
