package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network SDK (an ad service, not part of this project). No ad is fetched:
 * the banner is a plain placeholder in the game's layout, an interstitial is only counted, and a
 * rewarded video is ready only when a test or a try sets rewardReady.
 */
public class AdManager
{
    public static TextView banner;
    /** Where the banner shows ("top" or "top_right"), null while hidden. */
    public static String bannerPosition;
    public static int interstitialsShown;
    public static boolean rewardReady;
    public static boolean started;
    private static AdEventListener events;
    private static PressListener rewardedListener;

    public static void init(Activity activity, RelativeLayout layout, boolean testMode, AdEventListener listener)
    {
        events = listener;
        bannerPosition = null;
        banner = new TextView(activity);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(255, 213, 79));
        banner.setVisibility(View.GONE);
        layout.addView(banner, new RelativeLayout.LayoutParams(320, 50));
    }

    public static void showBanner(String position)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(320, 50);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule("top_right".equals(position) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        banner.setLayoutParams(params);
        banner.setVisibility(View.VISIBLE);
        bannerPosition = position;
        events.onBannerLoaded();
    }

    public static void hideBanner()
    {
        banner.setVisibility(View.GONE);
        bannerPosition = null;
    }

    public static void showInterstitial()
    {
        interstitialsShown++;
    }

    public static boolean isRewardReady()
    {
        return rewardReady;
    }

    public static void setRewardedListener(PressListener listener)
    {
        rewardedListener = listener;
    }

    /** Plays the ready video: the listener hears it start, reward and close, after this call. */
    public static void showRewardedVideo()
    {
        final PressListener listener = rewardedListener;
        if (!rewardReady || listener == null)
        {
            return;
        }
        rewardReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                listener.onAdStarted();
                listener.onRewarded();
                listener.onAdClosed();
            }
        });
    }

    public static void start()
    {
        started = true;
    }

    public static void onStart()
    {
    }

    public static void onStop()
    {
    }

    public static void onPause()
    {
    }

    public static void onResume()
    {
    }

    public static void onDestroy()
    {
    }
}
