/*
 * Keeps an adapter's items in one public list that the add, insert, remove, clear and replace
 * methods change directly, and answers count, item and id from that list.
 */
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
     * getItems returns this same list, so a caller's edits change the adapter at once. None of the
     * mutators call notifyDataSetChanged, so the caller must.
     */
    public final ArrayList<T> items = new ArrayList<T>();

    public void clear()
    {
        this.items.clear();
    }

    public ContextListAdapter(Context context)
    {
        setContext(context);
    }

    public void removeItem(int position)
    {
        this.items.remove(position);
    }

    public void insertItem(int position, T item)
    {
        this.items.add(position, item);
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void addItem(T item)
    {
        this.items.add(item);
    }

    public void addItems(ArrayList<T> items)
    {
        this.items.addAll(items);
    }

    public ArrayList<T> getItems()
    {
        return this.items;
    }

    /**
     * Clears before copying, so passing this adapter's own list leaves it empty.
     */
    public void replaceItems(ArrayList<T> items)
    {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public T getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }
}
