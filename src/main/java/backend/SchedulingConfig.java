/*
 * Holds a context and two clocks set once at construction. ComponentFactory kind 0 fills them from
 * its providers.
 */
package backend;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

public final class SchedulingConfig {
    public final Context context;
    public final Clock wallClock;
    public final Clock uptimeClock;

    public SchedulingConfig(Context context, Clock wallClock, Clock uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
