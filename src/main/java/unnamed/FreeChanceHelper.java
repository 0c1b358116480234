package unnamed;

import android.content.Context;

/**
 * The free recoveries of a user without a purchase: FREE_RECOVERIES in all. The number already
 * used is kept in preferences; the screens save it after each free recovery.
 */
public final class FreeChanceHelper {
    public static final int FREE_RECOVERIES = 2;
    private static final String PREFERENCES = "sp_trial";
    private static final String USED = "free_used";

    public static int getFreeChances(Context context) {
        int used = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(USED, 0);
        return Math.max(0, FREE_RECOVERIES - Math.max(0, used));
    }

    public static void saveFreeCount(Context context, int used) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(USED, used).apply();
    }
}
