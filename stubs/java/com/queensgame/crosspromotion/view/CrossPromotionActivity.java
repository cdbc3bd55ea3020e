package com.queensgame.crosspromotion.view;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import android.support.CrossPromotionRefresher;

import java.util.ArrayList;

/**
 * Stand-in for the cross-promotion screen (a promotion service, not part of this project): a
 * loading view, a pager of promotion pages and a row of page dots, filled by
 * CrossPromotionRefresher when the screen opens.
 */
public class CrossPromotionActivity extends Activity
{
    private Pager pager;
    private final ArrayList<View> pages = new ArrayList<View>();
    private ProgressBar loading;
    private ImageView selectedPoint;
    private LinearLayout pointLayout;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        loading = new ProgressBar(this);
        pager = new Pager(this, pages);
        pointLayout = new LinearLayout(this);
        root.addView(loading);
        root.addView(pager);
        root.addView(pointLayout);
        setContentView(root);
        new CrossPromotionRefresher(this, this).run();
    }

    public static Pager getPager(CrossPromotionActivity activity)
    {
        return activity.pager;
    }

    public static ArrayList<View> getPages(CrossPromotionActivity activity)
    {
        return activity.pages;
    }

    public static View getLoadingView(CrossPromotionActivity activity)
    {
        return activity.loading;
    }

    public static void setSelectedPoint(CrossPromotionActivity activity, ImageView point)
    {
        activity.selectedPoint = point;
    }

    public static LinearLayout getPointLayout(CrossPromotionActivity activity)
    {
        return activity.pointLayout;
    }

    /** Shows the pages side by side; its adapter's change notice lays them out again. */
    public static class Pager extends LinearLayout
    {
        private final BaseAdapter adapter;

        Pager(Context context, final ArrayList<View> pages)
        {
            super(context);
            adapter = new BaseAdapter()
            {
                public int getCount()
                {
                    return pages.size();
                }

                public Object getItem(int position)
                {
                    return pages.get(position);
                }

                public long getItemId(int position)
                {
                    return position;
                }

                public View getView(int position, View convertView, ViewGroup parent)
                {
                    return pages.get(position);
                }
            };
            adapter.registerDataSetObserver(new DataSetObserver()
            {
                public void onChanged()
                {
                    removeAllViews();
                    for (int i = 0; i < adapter.getCount(); i++)
                    {
                        addView(adapter.getView(i, null, Pager.this));
                    }
                }
            });
        }

        public BaseAdapter getAdapter()
        {
            return adapter;
        }
    }
}
