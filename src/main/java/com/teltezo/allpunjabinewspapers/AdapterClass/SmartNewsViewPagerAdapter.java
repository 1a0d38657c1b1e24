/*
 * Serves pager fragments and their tab titles from two parallel lists filled through addFragment,
 * which must be called for every page before the pager relies on the count, and supplies a tab
 * color from a resource array.
 */
package com.teltezo.allpunjabinewspapers.AdapterClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltezo.allpunjabinewspapers.R;

import java.util.ArrayList;
import java.util.List;

public class SmartNewsViewPagerAdapter extends FragmentPagerAdapter {

    Context context;
    TypedArray colors;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public SmartNewsViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        colors = context.getResources().obtainTypedArray(R.array.category_colors);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public String getTabAt(int position){
        return titles.get(position);
    }

    public int getTabAtColor(int position){
        // Colors repeat cyclically over the array: with five colors, position 7 uses index 7 % 5 =
        // 2; an entry that is not a color yields 0.
        return colors.getColor(position%colors.length(), 0);
    }
}
