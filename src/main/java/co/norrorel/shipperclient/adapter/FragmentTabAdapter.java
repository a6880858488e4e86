/*
 * Serves tab pages from a list of fragments that setFragments replaces in full. The count is the
 * list size, and getItem casts each raw element to Fragment.
 */
package co.norrorel.shipperclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter  extends FragmentPagerAdapter
{
    final ArrayList fragments=new ArrayList();

    public FragmentTabAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    /**
     * Throws if position is outside the range set by the last setFragments call.
     */
    @Override
    public Fragment getItem(int position)
    {
        return (Fragment)this.fragments.get(position);
    }

    /**
     * Copies the elements instead of keeping the caller's list, and does not call
     * notifyDataSetChanged.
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
