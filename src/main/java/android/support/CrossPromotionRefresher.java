/*
 * Rebuilds the cross-promotion screen's pages and page dots from the current promotion list. It
 * empties the pager and page list, then sets the loading view from the list and network state. It
 * then splits the items into pages of nine and adds one dot per page, with the first dot marked as
 * selected. Last, it tells the pager adapter to redraw.
 */
package android.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.queensgame.crosspromotion.R$drawable;
import com.queensgame.crosspromotion.view.CrossPromotionActivity;

import java.util.ArrayList;

import unnamed.CrossPromotionManager;

public final class CrossPromotionRefresher
  implements Runnable
{
  public final Activity activity;
  public final CrossPromotionActivity promotionActivity;

  public CrossPromotionRefresher(CrossPromotionActivity promotionActivity, Activity activity)
  {
    this.promotionActivity = promotionActivity;
    this.activity = activity;
  }

  public final void run()
  {
    // Pages are cleared only when a pager exists, so without a pager any old pages stay in the
    // list.
    if (CrossPromotionActivity.getPager(this.promotionActivity) != null)
    {
      CrossPromotionActivity.getPager(this.promotionActivity).removeAllViews();
      CrossPromotionActivity.getPages(this.promotionActivity).clear();
    }
    ArrayList promotionList = CrossPromotionManager.getInstance().getPromotionList();
    int itemCount;
    if (promotionList == null)
    {
      // A null list counts as zero items, and the loading view stays visible only while a network
      // is available.
      if (NetworkHelper.isNetworkAvailable(this.activity))
        CrossPromotionActivity.getLoadingView(this.promotionActivity).setVisibility(View.VISIBLE);
      else
        CrossPromotionActivity.getLoadingView(this.promotionActivity).setVisibility(View.GONE);
      itemCount = 0;
    }
    else
    {
      CrossPromotionActivity.getLoadingView(this.promotionActivity).setVisibility(View.GONE);
      itemCount = promotionList.size();
    }
    // nine promotions per page
    int pageCount = 1 + (itemCount - 1) / 9;
    if (itemCount == 0)
      pageCount = 0;
    for (int page = 0; page < pageCount; page++)
      CrossPromotionActivity.getPages(this.promotionActivity).add(new PromotionPage(this.activity, page, promotionList));
    // The selected dot is cleared before the dots are rebuilt, so it never points at a removed
    // view.
    CrossPromotionActivity.setSelectedPoint(this.promotionActivity, null);
    if (CrossPromotionActivity.getPointLayout(this.promotionActivity) != null)
    {
      CrossPromotionActivity.getPointLayout(this.promotionActivity).removeAllViews();
      float density = this.promotionActivity.getResources().getDisplayMetrics().density;
      // The bitmap is decoded only to size each dot and is recycled once the loop ends.
      Bitmap pointBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R$drawable.cross_promotion_point_void);
      for (int i = 0; i < CrossPromotionActivity.getPages(this.promotionActivity).size(); i++)
      {
        ImageView pointView = new ImageView(this.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointBitmap.getWidth(), pointBitmap.getHeight());
        // Five density units in pixels, for example 10 at a density of 2.0.
        int margin = (int)(5.0F * density);
        layoutParams.rightMargin = margin;
        pointView.setLayoutParams(layoutParams);
        pointView.setBackgroundResource(R$drawable.cross_promotion_point_void);
        CrossPromotionActivity.getPointLayout(this.promotionActivity).addView(pointView);
        if (i == 0)
        {
          CrossPromotionActivity.setSelectedPoint(this.promotionActivity, pointView);
          pointView.setBackgroundResource(R$drawable.cross_promotion_point_real);
        }
      }
      pointBitmap.recycle();
    }
    try
    {
      // Any exception here, including one from a null pager, is swallowed and the refresh simply
      // ends.
      CrossPromotionActivity.getPager(this.promotionActivity).getAdapter().notifyDataSetChanged();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
