package com.syvinor.shake.internal;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Turns files into multipart upload parts, and header multimaps into single-valued maps.
 */
public final class CrashFileReader {
    public static final CrashFileReader instance = new CrashFileReader();

    private CrashFileReader() {
    }

    /**
     * The file as the "file" part of a multipart upload, under its own name.
     */
    public MultipartBody.Part read(File file) {
        RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * Joins each header's values with ", ". The null key, under which HttpURLConnection keeps the
     * status line, is left out.
     */
    public static Map<String, String> readHeaders(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers == null) {
            return result;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
        return result;
    }
}
