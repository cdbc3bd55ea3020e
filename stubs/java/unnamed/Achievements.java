package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evreNix.FyEvreNix;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store and achievement services (not part of this project): more games opens
 * the cross-promotion screen, rate opens this game's store page, and unlocked achievements are
 * recorded here.
 */
public class Achievements
{
    public static final Set<Integer> unlocked = new HashSet<Integer>();

    public static void moreGames()
    {
        FyEvreNix.moregames();
    }

    public static void rate()
    {
        Activity activity = FyEvreNix.getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void unlock(int achievement)
    {
        unlocked.add(achievement);
    }
}
