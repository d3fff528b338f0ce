package a3;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext {

    public abstract String backendName();

    public abstract Context applicationContext();

    public abstract g3.a_2 wallClock();

    public abstract g3.a_2 uptimeClock();
}
