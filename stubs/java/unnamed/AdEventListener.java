package unnamed;

import com.evreNix.FyEvreNix;

/**
 * Stand-in for the ad SDK's banner events (an ad service, not part of this project).
 */
public class AdEventListener
{
    public void onBannerLoaded()
    {
        FyEvreNix.bannerReceived = true;
    }
}
