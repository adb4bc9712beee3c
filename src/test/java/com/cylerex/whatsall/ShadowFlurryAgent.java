package com.cylerex.whatsall;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps the events that the app hands to Flurry, which the SDK itself only sends away, so a test can
 * read them. Needs {@code instrumentedPackages = "com.flurry.android"}.
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {

    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String eventId) {
        events.add(eventId);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Resetter
    public static void reset() {
        events.clear();
    }
}
