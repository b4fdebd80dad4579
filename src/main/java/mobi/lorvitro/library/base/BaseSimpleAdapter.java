package mobi.lorvitro.library.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout. It keeps its own copy of the list: callers hand in the list they
 * keep and later call replaceAll with that same list, or change their list and call add/remove too.
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public BaseSimpleAdapter(Context context, List<T> data) {
        this.context = context;
        // Copied, so later changes to the caller's list do not reach the adapter until add, remove
        // or replaceAll is called.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Row layout id. */
    public abstract int getItemResource();

    /** Fills the row through the holder and returns convertView. */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed and do not follow an
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attach false gives the row the parent's layout params
            // without adding it to the parent; the ListView adds it.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        // Copying before clearing matters: if list is this adapter's own data, clearing first
        // would leave nothing to add back.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    /** Caches the row's views by id. */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The first lookup per id walks the view tree; later ones come from the cache.
         */
        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
