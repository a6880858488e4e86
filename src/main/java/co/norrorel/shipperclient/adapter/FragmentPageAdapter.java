package co.norrorel.shipperclient.adapter;

import android.support.v4.b.ab;
import android.support.v4.b.an;
import android.support.v4.b.ay;

import java.util.ArrayList;

/**
 * Same behavior as FragmentTabAdapter: a fixed list of fragments, one per page.
 */
public class FragmentPageAdapter extends ay {
    final ArrayList fragments=new ArrayList();
    public FragmentPageAdapter(an paraman)
    {
        super(paraman);
    }

    @Override
    public ab a(int paramInt)
    {
        return (ab)this.fragments.get(paramInt);
    }

    /**
     * Copies into the internal list; the count and pages follow only the last call.
     */
    public void setFragments(ArrayList paramArrayList)
    {
        this.fragments.clear();
        this.fragments.addAll(paramArrayList);
    }

    @Override
    public  int b()
    {
        return this.fragments.size();
    }
}
