/*
 * Gives the app one shared entry point for posting fixed app events. Each public notify method
 * wraps one NotifyEventType constant in a NotifyInfo and passes it to notifyObserver, which
 * forwards it to the shared EventSubject. An event reaches observers only when NotifyEventType's
 * static set holds its type. That set is filled by addAllType, so a type added nowhere else is
 * dropped silently until that call has run.
 */
package mobi.talrolor.cactus.model.event;

import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.event.imple.EventSubject;

public class NotifyCenterHelper {

    private static volatile NotifyCenterHelper mNotifyCenter;

    private NotifyCenterHelper() {

    }

    /**
     * Creates the instance on the first call, and later calls return that same object; the class
     * holds no state of its own, so each instance only forwards.
     */
    public static NotifyCenterHelper getInstance() {
        if (mNotifyCenter == null) {
            mNotifyCenter = new NotifyCenterHelper();
        }
        return mNotifyCenter;
    }

    /**
     * A null notifyInfo, or one whose type is not in the registered set, is ignored without error.
     * The check runs on every call, so a type registered later takes effect for later
     * notifications.
     */
    private void notifyObserver(NotifyInfo notifyInfo) {
        if (notifyInfo != null) {
            EventSubject eventSubject = EventSubject.getInstance();
            NotifyEventType eventTypes = NotifyEventType.getInstance();
            if (eventTypes.contains(notifyInfo.getEventType())) {
                eventSubject.notifyObserver(notifyInfo);
            }
        }
    }

    /**
     * 通知个人资料变动
     */
    public void notifyProfileChange() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_PROFILE_UPDATE);
        notifyObserver(notifyInfo);
    }

    /**
     * 通知登陆变动
     */
    public void notifyLoginChange() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_LOGIN);
        notifyObserver(notifyInfo);
    }

    /**
     * 通知瞬间
     */
    public void notifyMomentsChange() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_MOMENTS_CHANGE);
        notifyObserver(notifyInfo);
    }

    /**
     * 通知消息数目变动
     */
    public void notifyMessageChange() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_MESSAGE_CHANGE);
        notifyObserver(notifyInfo);
    }

    /**
     * 通知头像刷新
     */
    public void notifyAvatarRefresh() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_AVATAR_REFRESH);
        notifyObserver(notifyInfo);
    }

    /**
     * 通知购买成功
     */
    public void notifyBuySuccess() {
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_PROJECT_BUY_SUCCESS);
        notifyObserver(notifyInfo);
    }

    /**
     * 成功发布新闻
     */
    public void notifyPassNews(){
        NotifyInfo notifyInfo = new NotifyInfo(NotifyEventType.EVENT_PASS_NEWS);
        notifyObserver(notifyInfo);
    }
}
