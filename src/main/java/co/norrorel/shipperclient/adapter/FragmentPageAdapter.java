/*
 * Serves pager pages from a list that setFragments replaces in full. getItem casts each raw
 * element to Fragment.
 */
package co.norrorel.shipperclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    final ArrayList fragments=new ArrayList();
    public FragmentPageAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position)
    {
        return (Fragment)this.fragments.get(position);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter. It does
     * not notify the pager itself.
     */
    public void setFragments(ArrayList fragments)
    {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public  int getCount()
    {
        return this.fragments.size();
    }
}
