/*
 * Exposes Resources.Theme.rebase() as a static helper that rebases the given theme.
 */
package app.task;

import android.content.res.Resources;

public abstract class ThemeUtils {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
