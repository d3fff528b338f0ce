/*
 * Abstract value type naming a backend and carrying an application context with wall and uptime
 * clocks.
 */
package backend;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext {

    public abstract String backendName();

    public abstract Context applicationContext();

    public abstract Clock wallClock();

    public abstract Clock uptimeClock();
}
