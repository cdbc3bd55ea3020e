/*
 * Static facade that forwards the game's ad, lifecycle and more-games calls to AdManager and
 * CrossPromotionManager, and starts the analytics and Facebook SDKs. Loading the class loads the
 * native library "cc", and applicationInit passes the package name to native code. init must run
 * before start, moregames, onStart or onStop, because they all use the activity it stores. Flurry
 * sessions open and close only if Flurry started without error.
 */
package com.evreNix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;

import unnamed.AppInitializer;
import unnamed.CrossPromotionManager;
import unnamed.SdkManager;
import unnamed.AdManager;
import unnamed.AdEventListener;
import unnamed.StartTask;
import unnamed.PressListener;

public class FyEvreNix {

    /**
     * Null until init stores it.
     */
    public static Activity mActivity;
    public static boolean bannerReceived = false;
    /**
     * Set only after FlurryAgent.init returns without throwing.
     */
    public static boolean flurryStarted = false;

    static {
        // Runs when the class is initialised, so the library is loaded before nativeInit can be
        // called.
        System.loadLibrary("cc");
    }

    /**
     * Native code is initialised first, then the SDK and app initialisers, all with the
     * application context.
     */
    public static void applicationInit(Context context) {
        nativeInit(context.getPackageName());
        SdkManager.init(context);
        AppInitializer.init(context);
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static void hiddenBanner() {
        AdManager.hideBanner();
    }

    public static void init(Activity activity, RelativeLayout relativeLayout) {
        mActivity = activity;
        // The ad manager gets the layout that banners attach to, a flag set to true and a new
        // event listener.
        AdManager.init(activity, relativeLayout, true, new AdEventListener());
        CrossPromotionManager.getInstance().init(activity, null);
        SdkManager.attach(activity);
        // GET_META_DATA is required for metaData to be filled in. A missing key or missing
        // metadata lands in the catch block and leaves flurryStarted false.
        try {
            FlurryAgent.init(activity,
                    activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("Flurry_key"));
            flurryStarted = true;
        } catch (Exception unused) {
        }
        // Facebook starts even when Flurry fails to start.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }

    public static void initRewardedAd(PressListener listener) {
        AdManager.setRewardedListener(listener);
    }

    public static boolean isBannerReceived() {
        return bannerReceived;
    }

    public static boolean isRewardReady() {
        return AdManager.isRewardReady();
    }

    public static void moregames() {
        CrossPromotionManager.getInstance().showMoreGames(mActivity, "en", "false");
    }

    public static void onDestroy() {
        AdManager.onDestroy();
    }

    public static void onPause() {
        AdManager.onPause();
    }

    public static void onResume() {
        AdManager.onResume();
    }

    public static void onStart() {
        AdManager.onStart();
        if (flurryStarted) {
            FlurryAgent.onStartSession(mActivity);
        }
    }

    public static void onStop() {
        AdManager.onStop();
        if (flurryStarted) {
            FlurryAgent.onEndSession(mActivity);
        }
    }

    public static void showBannerRightTop() {
        AdManager.showBanner("top_right");
    }

    public static void showBannerTop() {
        AdManager.showBanner("top");
    }

    public static void showInterstitialAd() {
        AdManager.showInterstitial();
    }

    public static void showRewardedVideoAd() {
        AdManager.showRewardedVideo();
    }

    public static void start() {
        AdManager.start();
        // runOnUiThread runs the task on the activity's UI thread, at once if the caller is
        // already on it.
        mActivity.runOnUiThread(new StartTask());
    }

    public static native void nativeInit(String str);

}
