/*
 * Saves and reads a floating button's x/y offset in the "walkie_prefs" preferences under fab_dx
 * and fab_dy.
 */
package ir.telvevo;

import android.content.Context;

public final class WalkieFab {
    private static final String PREF = "walkie_prefs";
    public static final int $stable = 0;
    public static final WalkieFab INSTANCE = new WalkieFab();

    private WalkieFab() {
    }

    public final boolean isSet(Context context) {
        // Only fab_dx is checked, which is enough because save always writes both values together.
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).contains("fab_dx");
    }

    /**
     * Returns 0 when no position is saved.
     */
    public final float getX(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getFloat("fab_dx", 0.0f);
    }

    public final float getY(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getFloat("fab_dy", 0.0f);
    }

    public final void save(Context context, float x, float y) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putFloat("fab_dx", x).putFloat("fab_dy", y).apply();
    }
}
