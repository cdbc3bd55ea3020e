package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.queensgame.crosspromotion.view.CrossPromotionActivity;

import java.util.ArrayList;

/**
 * Stand-in for the cross-promotion service (a promotion service, not part of this project). No
 * list is fetched: the list is null until one is given with setPromotionList.
 */
public class CrossPromotionManager
{
    private static final CrossPromotionManager instance = new CrossPromotionManager();
    private ArrayList promotions;

    public static CrossPromotionManager getInstance()
    {
        return instance;
    }

    public void init(Activity activity, Object listener)
    {
    }

    public void showMoreGames(Activity activity, String language, String showClose)
    {
        activity.startActivity(new Intent(activity, CrossPromotionActivity.class));
    }

    public ArrayList getPromotionList()
    {
        return promotions;
    }

    public void setPromotionList(ArrayList list)
    {
        promotions = list;
    }
}
