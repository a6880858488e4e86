package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over one list of items; subclasses supply the row view.
 */
public abstract class ContextListAdapter<T> extends BaseAdapter {
    protected Context context;

    /**
     * Callers can mutate this list directly through the public field or getItems(); no change
     * notification is sent by any method here.
     */
    public final ArrayList<T> items = new ArrayList<T>();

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

    public void insertItem(int paramInt, T paramObject)
    {
        this.items.add(paramInt, paramObject);
    }

    public void setContext(Context paramContext)
    {
        this.context = paramContext;
    }

    public void addItem(T paramObject)
    {
        this.items.add(paramObject);
    }

    public void addItems(ArrayList<T> paramArrayList)
    {
        this.items.addAll(paramArrayList);
    }

    public ArrayList<T> getItems()
    {
        return this.items;
    }

    /**
     * Clears first so the result holds only the given items; passing the same list as items would
     * leave it empty.
     */
    public void replaceItems(ArrayList<T> paramArrayList)
    {
        this.items.clear();
        this.items.addAll(paramArrayList);
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public T getItem(int paramInt)
    {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }
}
