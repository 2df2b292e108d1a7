/*
 * Supplies a ViewPager with its three tab fragments, dashboard, products and articles, building
 * each by position in getItem.
 */
package com.ralraria.hpessentials;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter
{

    public TabsPagerAdapter(final FragmentManager fm)
    {
        super ( fm );
    }

    @Override
    public Fragment getItem(final int index)
    {
        // Any index outside 0 to 2 returns null; getCount keeps the pager within that range.
        ContentFragment fragment = null;

        switch (index)
        {
            case 0:
                fragment = new DashboardFragment ();
                break;
            case 1:
                fragment = new ProductsFragment ();
                break;
            case 2:
                fragment = new ArticlesFragment ();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        // Must match the number of cases handled in getItem.
        return 3;
    }
}
