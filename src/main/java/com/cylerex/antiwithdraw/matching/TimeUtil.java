package com.cylerex.antiwithdraw.matching;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Compares timestamps (milliseconds) in the device's time zone.
 */
public class TimeUtil {

    /**
     * @return true when both fall on the same calendar day
     */
    public static boolean sameDay(long a, long b) {
        return new LocalDate(a).equals(new LocalDate(b));
    }

    /**
     * @return true when both fall in the same hour of the same day
     */
    public static boolean sameHour(long a, long b) {
        return new DateTime(a).hourOfDay().roundFloorCopy().getMillis()
                == new DateTime(b).hourOfDay().roundFloorCopy().getMillis();
    }
}
