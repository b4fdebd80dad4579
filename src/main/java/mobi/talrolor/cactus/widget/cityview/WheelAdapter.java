package mobi.talrolor.cactus.widget.cityview;

/**
 * 省/市/区/县 等滚轮控件对应的适配器
 */
public interface WheelAdapter {

	/**
	 * @return 滚轮item数量
     */
    public int getItemsCount();

	/**
	 * @param index 滚轮当前图所显示内容对应的索引
     * @return wheel item对应索引的值
     */
    public String getItem(int index);
    
    /**
     * Layout may set a maximum width for wheel View and limit displayed item's width. 
     * 
     * @return maximum item length.
     */
    public int getMaximumLength();
}
