/*
 * Builds a wheel row for an index by reusing or inflating one layout and putting
 * getItemText(index) into a TextView in it, applying a text size on top when one is set.
 * Subclasses supply the texts and the item count.
 */
package mobi.talrolor.cactus.widget.cityview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows are inflated from one layout and show getItemText in a text view of
 * it (the row itself when the text id is 0).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final int itemResource;
    /**
     * Not final, so a change applies to rows built after it, including reused ones.
     */
    private int itemTextResource;
    private int textSize;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Text size of the rows in sp; 0 keeps the layout's own. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, because WheelView
            // adds it to the row itself.
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        View text = itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource);
        // When the id finds no view, or the view is not a TextView, the row is returned without
        // text.
        if (text instanceof TextView) {
            CharSequence value = getItemText(index);
            ((TextView) text).setText(value == null ? "" : value);
            // Zero or a negative size keeps the size the view already has.
            if (textSize > 0) {
                ((TextView) text).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

}
