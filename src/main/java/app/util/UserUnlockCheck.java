/*
 * Reports whether the calling user is unlocked, using the system UserManager service.
 */
package app.util;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockCheck {
    public static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
