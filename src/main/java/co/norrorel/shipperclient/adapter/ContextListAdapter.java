package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ContextListAdapter extends BaseAdapter {
    protected Context context;

    /**
     * Callers can mutate this list directly through the public field or getItems(); no change
     * notification is sent by any method here.
     */
    public final ArrayList items = new ArrayList();

    public void clear()
    {
        this.items.clear();
    }

    public ContextListAdapter(Context paramContext)
    {
        setContext(paramContext);
    }

    public void removeItem(int paramInt)
    {
        this.items.remove(paramInt);
    }

    public void insertItem(int paramInt, Object paramObject)
    {
        this.items.add(paramInt, paramObject);
    }

    public void setContext(Context paramContext)
    {
        this.context = paramContext;
    }

    public void addItem(Object paramObject)
    {
        this.items.add(paramObject);
    }

    public void addItems(ArrayList paramArrayList)
    {
        this.items.addAll(paramArrayList);
    }

    public ArrayList getItems()
    {
        return this.items;
    }

    /**
     * Clears first so the result holds only the given items; passing the same list as items would
     * leave it empty.
     */
    public void replaceItems(ArrayList paramArrayList)
    {
        this.items.clear();
        this.items.addAll(paramArrayList);
    }
}
