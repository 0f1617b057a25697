/*
 * Checks that DateUtils' timestamps survive a round trip in UTC down to the millisecond. It also
 * checks the fallbacks for unparsable text: 0 millis and an empty display string. Finally, trim
 * strips whitespace and maps null to an empty string.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void timestampsReadBackToTheSameMillis() {
        String stamp = DateUtils.formatTimestamp(1_700_000_000_123L, TimeZone.getTimeZone("UTC"));
        assertEquals("2023-11-14T22:13:20.000123+0000", stamp);
        assertEquals(1_700_000_000_123L, DateUtils.parseTimestampMillis(stamp));
        // Unparsable text yields 0 rather than an exception.
        assertEquals(0L, DateUtils.parseTimestampMillis("not a date"));
        assertEquals("", DateUtils.formatDisplayDate("not a date"));
    }

    @Test
    public void trimNeverGivesNull() {
        assertEquals("text", DateUtils.INSTANCE.trim("  text \n"));
        assertEquals("", DateUtils.INSTANCE.trim(null));
    }
}
