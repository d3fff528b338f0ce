/*
 * Dependency provider that builds an object from three other providers. The object is a
 * SchedulingConfig for kind 0 and an EventStoreSchema otherwise. All four values are fixed at
 * construction, and nothing is cached between calls.
 */
package backend;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

import persistence.EventStoreSchema;

public final class ComponentFactory implements Provider {
    public final int kind;
    public final Provider contextProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;

    @Override
    public Object get() {
        // Every call builds a new object. Kind 0 builds a SchedulingConfig and every other kind
        // builds an EventStoreSchema.
        switch (this.kind) {
            case 0:
                // firstProvider must supply the wall clock and secondProvider the uptime clock. A
                // provider of another type fails the cast with ClassCastException.
                return new SchedulingConfig((Context) this.contextProvider.get(), (Clock) this.firstProvider.get(), (Clock) this.secondProvider.get());
            default:
                // Here firstProvider must yield a String and secondProvider an Integer.
                return new EventStoreSchema((Context) this.contextProvider.get(), (String) this.firstProvider.get(), (Integer) this.secondProvider.get());
        }
    }

    /**
     * Takes kind last, after the three providers.
     */
    public ComponentFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
