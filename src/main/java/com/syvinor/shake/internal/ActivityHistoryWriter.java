/*
 * Turns a list of ListRow entries into plain text and hands it to LogWriter together with a target
 * file. execute is the executor entry point: it casts its argument to ActivityHistoryParams and
 * calls writeHistory. writeHistory builds the text with formatHistory and passes it to the writer.
 * Any failure inside writeHistory is caught and logged, so execute returns Unit either way.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ActivityHistoryWriter extends AbstractExecutor {
    private final Context context;
    private final LogWriter logWriter;

    @Override
    public Object execute(Object obj) {
        // The argument must be an ActivityHistoryParams; anything else throws ClassCastException
        // here, outside the try block in writeHistory.
        ActivityHistoryParams params = (ActivityHistoryParams) obj;
        writeHistory(params);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Immutable pair of target path and rows, compared by value on both fields.
     */
    public static final class ActivityHistoryParams {
        private final String filePath;
        private final List data;

        public ActivityHistoryParams(String filePath, List data) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filePath, "filePath");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            this.filePath = filePath;
            this.data = data;
        }

        public final List getData() {
            return this.data;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActivityHistoryParams)) {
                return false;
            }
            ActivityHistoryParams other = (ActivityHistoryParams) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.filePath, other.filePath)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Both fields are non-null after the constructor checks, so neither hash call can
            // throw.
            int result = this.filePath.hashCode();
            return this.data.hashCode() + result * 31;
        }

        @Override
        public String toString() {
            return "Params(filePath=" + this.filePath + ", data=" + this.data + ")";
        }
    }

    public ActivityHistoryWriter(Context context, LogWriter logWriter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logWriter, "logWriter");
        this.context = context;
        this.logWriter = logWriter;
    }


    /**
     * Each row becomes its formatted id, a space and newline, its text, then a blank line. Rows 1
     * "a" and 2 "b" give "<id1> \na\n\n<id2> \nb\n\n", and an empty list gives an empty string.
     * Any element that is not a ListRow fails the loop's cast.
     */
    private String formatHistory(List data) {
        String content = "";
        for (ListRow item : (List<ListRow>) data) {
            content = new StringBuilder().append(content)
                    .append(FormatUtils.formatWithDefaults(this.context, item.getId(), null, 2, null))
                    .append(" \n")
                    .append(item.getText())
                    .append("\n\n")
                    .toString();
        }
        return content;
    }

    public void writeHistory(ActivityHistoryParams params) {
        try {
            // A null params or a null field falls back to an empty path or an empty list instead
            // of throwing.
            String filePath = params != null && params.getFilePath() != null ? params.getFilePath() : "";
            List data = params != null && params.getData() != null ? params.getData() : new ArrayList();
            String content = formatHistory(data);
            File file = new File(filePath);
            this.logWriter.write(content, file);
        } catch (Exception e) {
            Log.d("Shake", "Failed to write activity history detail log", e);
        }
    }

}
