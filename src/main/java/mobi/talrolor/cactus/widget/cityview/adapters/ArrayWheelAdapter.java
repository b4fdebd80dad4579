/*
 * Supplies wheel item text from an array and renders each item in the province_name TextView of
 * the province row layout.
 */
package mobi.talrolor.cactus.widget.cityview.adapters;

import android.content.Context;

import mobi.talrolor.cactus.R;

/**
 * 实现了省/市/区三级联动的滚轮控件对应的适配器
 * @param <T>
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    /** 实现联动的内容数据列表*/
    private T items[];
    
    /**
     * 构造方法
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context, R.layout.popwin_select_cities_province, 0);
        
        setItemTextResource(R.id.province_name);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null. CharSequence items are returned as they are and
        // anything else goes through toString, so an Integer 5 shows as "5".
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
