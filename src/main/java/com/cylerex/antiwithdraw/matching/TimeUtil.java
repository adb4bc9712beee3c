package com.cylerex.antiwithdraw.matching;

import org.joda.time.DateTime;

/**
 * Compares timestamps (milliseconds) in the device's time zone.
 */
public class TimeUtil {

    /**
     * WhatsApp shows each row's time to the minute, so the minute is the "time period" that
     * ChatRecordRepair groups neighbouring rows by and queries with.
     *
     * @return true when both fall in the same minute of the same day
     */
    public static boolean sameMinute(long a, long b) {
        return new DateTime(a).minuteOfDay().roundFloorCopy().getMillis()
                == new DateTime(b).minuteOfDay().roundFloorCopy().getMillis();
    }

    /**
     * @return true when both fall in the same hour of the same day
     */
    public static boolean sameHour(long a, long b) {
        return new DateTime(a).hourOfDay().roundFloorCopy().getMillis()
                == new DateTime(b).hourOfDay().roundFloorCopy().getMillis();
    }
}
