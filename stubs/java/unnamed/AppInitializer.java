package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's application set-up (an ad service, not part of this project).
 */
public class AppInitializer
{
    public static Context context;

    public static void init(Context appContext)
    {
        context = appContext;
    }
}
