package unnamed;

/**
 * Stand-in for the ad SDK's rewarded video callbacks (an ad service, not part of this project).
 */
public interface PressListener
{
    void onAdStarted();

    void onRewarded();

    void onAdClosed();
}
