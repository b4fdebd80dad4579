package mobi.talrolor.cactus.widget.cityview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * 获取省/市等控制滚轮item总数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 根据滚轮控件当前显示内容，获取item的内容
	 * @param index 当前滚轮控件停止时，显示内容对应的文本索引，即对应文本数组里面的下表
	 * @param convertView 滚轮控件当前item
	 * @param parent 滚轮控件的根容器
     * @return 返回滚轮控件item的综合信息（当前持有的文本信息、以及交互所需要的监听器等）
     */
	public View getItem(int index, View convertView, ViewGroup parent);
	/**
	 * 获取滚轮控件item为空时，对应得展示信息
	 * @param convertView 滚轮控件当前item
	 * @param parent 滚轮控件的根容器
	 * @return 返回滚轮控件item为空时，默认展示信息
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册滚轮控件的观察者
	 * @param observer the observer to be added.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	
	/**
	 * 移除滚轮控件的观察者
	 * @param observer the observer to be removed.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
