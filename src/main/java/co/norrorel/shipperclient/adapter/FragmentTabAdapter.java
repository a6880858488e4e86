package co.norrorel.shipperclient.adapter;

import android.support.v4.b.ab;
import android.support.v4.b.an;
import android.support.v4.b.ay;

import java.util.ArrayList;

public class FragmentTabAdapter  extends ay
{
    final ArrayList fragments=new ArrayList();

    public FragmentTabAdapter(an paraman)
    {
        super(paraman);
    }

    /**
     * Throws if paramInt is outside the range set by the last setFragments call.
     */
    @Override
    public ab a(int paramInt)
    {
        return (ab)this.fragments.get(paramInt);
    }

    /**
     * Copies the elements into this adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setFragments(ArrayList paramArrayList)
    {
        this.fragments.clear();
        this.fragments.addAll(paramArrayList);
    }

    /**
     * The page count always equals the number of fragments set.
     */
    @Override
    public  int b()
    {
        return this.fragments.size();
    }
}
