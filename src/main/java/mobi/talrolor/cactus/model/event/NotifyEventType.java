/*
 * Defines the string keys of the app's events and keeps the accepted ones in a static set, which
 * the EventType methods addAllType and contains fill and query. Because eventsTypes is static,
 * every instance, including the one from getInstance, shares one set. contains returns false for
 * all keys until addAllType has added the eight constants.
 */
package mobi.talrolor.cactus.model.event;

import java.util.HashSet;
import java.util.Set;

import mobi.lorvitro.library.event.EventType;

public class NotifyEventType extends EventType {

    public static volatile NotifyEventType mEventType;
    // 用户资料修改
    public static final String EVENT_PROFILE_UPDATE = "zgn.xrq.profile.update";
    public static final String EVENT_REGISTER = "zgn.xrq.register";
    /**
     * 登陆状态变动
     */
    public static final String EVENT_LOGIN = "zgn.xrq.login";

    /**
     * 瞬间变动,需要刷新
     */
    public static final String EVENT_MOMENTS_CHANGE = "zgn.xrq.moments";

    /**
     * 消息数目变动
     */
    public static final String EVENT_MESSAGE_CHANGE = "zgn.xrq.message.change";

    /**
     * 头像刷新
     */
    public static final String EVENT_AVATAR_REFRESH = "zgn.xrq.avatar.refresh";

    /**
     * 项目购买成功
     */

    public static final String EVENT_PROJECT_BUY_SUCCESS = "zgn.xrq.project.buy.success";

    /**
     * 成功发布新闻
     */
    public static final String EVENT_PASS_NEWS = "zgn.xrq.pass.news";
    /**
     * A HashSet, so calling addAllType more than once still leaves each key stored only once.
     */
    public static final Set<String> eventsTypes = new HashSet<>();

    public static NotifyEventType getInstance() {
        if (mEventType == null) {
            mEventType = new NotifyEventType();
        }
        return mEventType;
    }

    @Override
    public void addAllType() {
        eventsTypes.add(EVENT_PROFILE_UPDATE);//用户资料修改
        eventsTypes.add(EVENT_REGISTER);//用户注册;
        eventsTypes.add(EVENT_LOGIN);//用户登录
        eventsTypes.add(EVENT_MOMENTS_CHANGE);//朋友圈刷新
        eventsTypes.add(EVENT_MESSAGE_CHANGE);//私信消息变动
        eventsTypes.add(EVENT_AVATAR_REFRESH);//头像刷新
        eventsTypes.add(EVENT_PROJECT_BUY_SUCCESS);//项目购买成功
        // A new event key must be added here as well as declared above, or NotifyCenterHelper
        // drops its notifications.
        eventsTypes.add(EVENT_PASS_NEWS);
    }

    @Override
    public boolean contains(String eventType) {
        return eventsTypes.contains(eventType);
    }
}
