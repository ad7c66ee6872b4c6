// A stand-in for the app's server, for tests and the start command: the day a moment falls on, as its per-day records count.
package ixdalin.yface.server;

import java.util.Date;
import java.util.TimeZone;

final class Days {

    private Days() {
    }

    /** Days since the epoch in this machine's time zone. */
    static long dayOf(Date date) {
        long time = date.getTime();
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), 86_400_000L);
    }
}
