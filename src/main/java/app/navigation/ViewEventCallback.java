package app.navigation;

import android.view.View;

/**
 * The other callbacks NoOpImageListener answers: a string lookup and two view events.
 */
public interface ViewEventCallback {
    /**
     * Both arguments and the result are plain strings, with no declared nullability.
     */
    String g(String str, String str2);

    void s(View view);

    void u();
}
