package unnamed;

/**
 * Stand-in for the ad SDK's start-up task (an ad service, not part of this project).
 */
public class StartTask implements Runnable
{
    public static int runs;

    public void run()
    {
        runs++;
    }
}
