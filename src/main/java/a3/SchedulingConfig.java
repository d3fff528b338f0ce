package a3;

import android.content.Context;

/**
 * This holds a context and two clocks. Callers must pass wall time before uptime.
 */
public final class SchedulingConfig {
    public final Context context;
    public final g3.a_2 wallClock;
    public final g3.a_2 uptimeClock;

    public SchedulingConfig(Context context, g3.a_2 wallClock, g3.a_2 uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
