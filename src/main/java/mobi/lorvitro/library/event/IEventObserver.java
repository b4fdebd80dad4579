/*
 * Callback interface that receives a NotifyInfo describing a data change.
 */
package mobi.lorvitro.library.event;

public interface IEventObserver {
    /**
     * 数据发生改变时的回调方法
     */
    void dispatchChange(NotifyInfo notifyInfo);
}
