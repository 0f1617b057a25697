/*
 * Converts between epoch milliseconds and the SDK's timestamp text, pattern
 * yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ in the US locale, and turns such text into a short display string.
 * Every parse and format builds a fresh SimpleDateFormat, so no formatter state is shared between
 * calls or threads. Parse failures are swallowed: display formatting returns "" and millisecond
 * parsing returns 0.
 */
package com.syvinor.shake.internal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {}

    /**
     * Uses the default-argument form with mask 2, so the time is rendered in UTC, with "+0000" as
     * the zone part.
     */
    public static final String currentTimestamp() {
        return formatTimestamp$default(Calendar.getInstance().getTimeInMillis(), null, 2, null);
    }

    /**
     * Null input, or any failure while trimming, gives "" rather than null.
     */
    public final String trim(String value) {
        if (value != null) {
            try {
                return kotlin.text.StringsKt.trim((CharSequence) value).toString();
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static final String formatDisplayDate(String dateString) {
        Intrinsics.checkNotNullParameter(dateString, "dateString");

        try {
            // SimpleDateFormat still reads the six S letters as milliseconds. A fraction like
            // 123456 is therefore taken as 123456 ms, which shifts the time by about two minutes
            // instead of 0.123456 s.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = inputFormat.parse(dateString);
            if (date != null) {
                // The output uses the device's default locale and time zone: day of month, short
                // weekday name, then 24-hour time.
                SimpleDateFormat outputFormat = new SimpleDateFormat("d EEE, HH:mm", Locale.getDefault());
                String formatted = outputFormat.format(date);
                Intrinsics.checkNotNullExpressionValue(formatted, "outputFormat.format(date)");
                return formatted;
            }
        } catch (Exception e) {
        }

        return "";
    }

    public static final String formatTimestamp(long milliseconds, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        // Milliseconds are zero-padded to six digits, so 123 ms is written as .000123.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US);
        format.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        String formatted = format.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(date)");
        return formatted;
    }

    // Default-argument form: bit 2 of the mask selects UTC as the time zone.
    public static String formatTimestamp$default(long milliseconds, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getTimeZone("UTC");
            Intrinsics.checkNotNullExpressionValue(timeZone, "getTimeZone(\"UTC\")");
        }

        return formatTimestamp(milliseconds, timeZone);
    }

    /**
     * Returns 0 for text that does not parse. Callers cannot tell that apart from a real zero
     * timestamp.
     */
    public static final long parseTimestampMillis(String dateString) {
        Intrinsics.checkNotNullParameter(dateString, "dateString");
        long millis = 0L;

        try {
            DateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US);
            stringFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = stringFormat.parse(dateString);
            millis = (date == null ? new Date() : date).getTime();
        } catch (ParseException e) {
        }

        return millis;
    }
}
