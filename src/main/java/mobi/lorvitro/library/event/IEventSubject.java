package mobi.lorvitro.library.event;

/**
 * Observers are grouped by an event-type string, so removeObserver must be given the same type
 * string used in registerObserver.
 */
public interface IEventSubject {
    /**
     * 注册观察者
     *
     * @param eventType 数据类型
     * @param observer  观察者实例
     */
    void registerObserver(String eventType, IEventObserver observer);

    /**
     * 删除观察者
     *
     * @param eventType 数据类型
     * @param observer  观察者实例
     */
    void removeObserver(String eventType, IEventObserver observer);

    /**
     * 通知观察者数据改变
     *
     * @param notifyInfo 实例
     */
    void notifyObserver(NotifyInfo notifyInfo);
}
