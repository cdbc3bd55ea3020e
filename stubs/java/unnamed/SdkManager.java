package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's set-up (an ad service, not part of this project).
 */
public class SdkManager
{
    public static Context context;
    public static Activity activity;

    public static void init(Context appContext)
    {
        context = appContext;
    }

    public static void attach(Activity gameActivity)
    {
        activity = gameActivity;
    }
}
