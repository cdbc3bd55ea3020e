package android.support;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for a page of the cross-promotion screen (a promotion service, not part of this
 * project): one line for each of the page's nine promotions.
 */
public class PromotionPage extends LinearLayout
{
    public PromotionPage(Activity activity, int page, ArrayList promotions)
    {
        super(activity);
        setOrientation(VERTICAL);
        for (int i = page * 9; i < promotions.size() && i < page * 9 + 9; i++)
        {
            TextView line = new TextView(activity);
            line.setText(String.valueOf(promotions.get(i)));
            addView(line);
        }
    }
}
