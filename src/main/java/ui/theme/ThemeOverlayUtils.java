package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import no.talvevex.vibbo.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Returns the given context unchanged when there is nothing to apply, and otherwise a
 * ContextThemeWrapper around it.
 */
public final class ThemeOverlayUtils {

    public static final int[] themeAttrs = { android.R.attr.theme, R.attr.theme };
    public static final int[] materialThemeOverlayAttrs = { R.attr.materialThemeOverlay };

    /**
     * Wraps the context with the theme overlay named by {@link R.attr#materialThemeOverlay}, resolved
     * through the given attributes, default style attribute and default style resource.
     */
    public static Context applyThemeOverlay(
            Context themedContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Inspect the context for a theme overlay we should apply. This method doesn't create new
        // Contexts if there is no overlay to apply.
        TypedArray overlayArray = themedContext.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        // Zero means no materialThemeOverlay was resolved from the attributes, the default style
        // attribute or the default style resource.
        int themeOverlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        // Check if the themed context is already wrapped with this overlay
        boolean alreadyWrapped =
                themedContext instanceof ContextThemeWrapper
                        && (((ContextThemeWrapper) themedContext).getThemeResId() == themeOverlayResId);

        // Comparing getThemeResId with the overlay id keeps a context that already carries this
        // overlay from being wrapped again.
        if (themeOverlayResId == 0 || alreadyWrapped) {
            // If there is no theme overlay, or if the themedContext has already been wrapped with
            // the current theme overlay, we can just return the context as-is.
            return themedContext;
        } else {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(themedContext, themeOverlayResId);

            // Re-apply the theme given in the attributes (android:theme first, then app:theme)
            // so it takes precedence over the overlay.
            TypedArray themeArray = themedContext.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            int appThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme (index 0) wins; app:theme (index 1) is used only when android:theme is
            // unset.
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // Forcing the style applied after the overlay lets the view's own theme replace
                // attributes the overlay set.
                contextThemeWrapper.getTheme().applyStyle(themeId, true);
            }
            return contextThemeWrapper;
        }

    }

}
