package a3;

import android.content.Context;

import persistence.r_2;

public final class ComponentFactory implements h6.a_2 {
    public final int kind;
    public final h6.a_2 contextProvider;
    public final h6.a_2 firstProvider;
    public final h6.a_2 secondProvider;

    @Override
    public Object get() {
        // Every call builds a new object. Kind 0 builds a SchedulingConfig and every other kind
        // builds an r_2.
        switch (this.kind) {
            case 0:
                return new SchedulingConfig((Context) this.contextProvider.get(), (g3.a_2) this.firstProvider.get(), (g3.a_2) this.secondProvider.get());
            default:
                // The providers must supply a Context, a String and an Integer in that order, or
                // the casts throw.
                return new r_2((Context) this.contextProvider.get(), (String) this.firstProvider.get(), (Integer) this.secondProvider.get());
        }
    }

    /**
     * The kind comes last here, but is stored first.
     */
    public ComponentFactory(h6.a_2 contextProvider, h6.a_2 firstProvider, h6.a_2 secondProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
