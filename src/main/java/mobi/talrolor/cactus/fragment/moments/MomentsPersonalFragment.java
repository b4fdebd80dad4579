/*
 * Shows the signed-in user's moments contacts as a swipeable list with an alphabet side bar and an
 * administrator entry pinned at the top. initData wires the side bar, the swipe menu and the
 * adapter. refresh then rebuilds contactList from the chat helper's contact map on the UI thread
 * and hands it to the adapter. Swiping a row offers a delete item that sends a removal request,
 * and only a successful response removes the contact locally and refreshes again. Moments and
 * login events also trigger refresh, and a row click opens either the administrator chat or a user
 * profile.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import cn.zgn.xrq.bean.User;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.MomentsContactAdapter;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverFragment;
import mobi.talrolor.cactus.utils.pinyin.PinyinComparator;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.PixelUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.widget.SideBar;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenu;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuCreator;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuItem;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

/**
 * 个人朋友圈列表
 */

public class MomentsPersonalFragment extends BaseObserverFragment {

    @Bind(R.id.moments_tv_dialog)
    TextView dialog;
    @Bind(R.id.moments_loading_layout)
    LinearLayout loadingProgress;
    @Bind(R.id.moments_lv_contacts)
    SwipeMenuListView contactListView;
    @Bind(R.id.moments_sidebar)
    SideBar sideBar;

    /**
     * The adapter is built over this list and the click and swipe handlers index it by row
     * position, so it has to stay in step with what the adapter shows; refresh keeps it that way.
     */
    private List<User> contactList = new ArrayList<>();
    private PinyinComparator pinyinComparator;

    private MomentsContactAdapter adapter;
    /**
     * This username marks the administrator row; onItemClick compares against it to choose the
     * chat screen over the profile screen.
     */
    public static  final String Adminstrator_id="xrq3";
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_moments_personal;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the reused layout view from any earlier parent, since a view can have only one
        // parent and adding one that still has a parent throws.
        ViewGroup parent = (ViewGroup) layoutView.getParent();
        if (parent != null) {
            parent.removeView(layoutView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        sideBar.setTextView(dialog);
        pinyinComparator = new PinyinComparator();
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                createMenu(swipeMenu);
            }
        };
        adapter = new MomentsContactAdapter(mActivity, contactList, false);
        contactListView.setMenuCreator(creator);
        contactListView.setAdapter(adapter);
        // The first fill happens here, after the adapter exists, because the task that refresh
        // posts calls adapter.replaceAll.
        refresh();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 from the adapter
                // means no row has that initial, and the list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });

        contactListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The swiped position indexes contactList directly, so index 0 is the
                // administrator row that getContactList inserts.
                final User contact = contactList.get(position);
                deleteMomentsContact(contact);
                return false;
            }
        });
    }

    /**
     * Builds one delete item 50 dp square; dp2px converts that size to pixels for the screen
     * density, while the margins are raw pixels (20 left, 80 right, 70 top, 20 bottom).
     */
    private void createMenu(SwipeMenu swipeMenu){
        int itemWidth = PixelUtil.dp2px(50);
        int itemHeight = PixelUtil.dp2px(50);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(itemWidth,itemHeight);
        params.leftMargin=20;
        params.rightMargin=80;
        params.topMargin=70;
        params.bottomMargin=20;

        SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
        deleteItem.setBackground(R.mipmap.ic_menu_delete);
        deleteItem.setLayoutParams(params);

        swipeMenu.addMenuItem(deleteItem);
    }

    public void refresh(){
        try {
            // Rebuilding the list and pushing it to the adapter run together on the UI thread
            // because getContactList also changes view visibility. getActivity returns null once
            // the fragment is detached, and the resulting exception is caught and only printed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContactList();
                    adapter.replaceAll(contactList);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getContactList(){
        // Cleared first, so a user with no id ends with an empty list and with both the side bar
        // and the spinner hidden.
        contactList.clear();
        if(StringUtil.isNullOrEmpty(getUserId())){
             sideBar.setVisibility(View.GONE);
             loadingProgress.setVisibility(View.GONE);
             return;
        }
        loadingProgress.setVisibility(View.VISIBLE);
        // Copies every entry whose key is non-empty and is not the administrator key, and sorts
        // them in pinyin order. The administrator entry is read separately so it is never sorted
        // among the others.
        Map<String, User> users = ChatHelper.getInstance().getContactList();
        User administrator=null;
        if(users!=null){
            Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, User> entry = iterator.next();
                if(!TextUtils.isEmpty(entry.getKey())&&!entry.getKey().equals("item_adminstrator"))
                    contactList.add(entry.getValue());
            }
            Collections.sort(contactList, pinyinComparator);
            administrator=users.get("item_adminstrator");
        }
        // With no stored administrator, a placeholder is made with an empty initial and the fixed
        // username; the empty initial keeps it out of the side bar headers.
        if(administrator==null){
            administrator=new User();
            administrator.setInitialLetter("");
            administrator.setUsername(Adminstrator_id);
        }
        // Inserted at index 0 so it stays above the sorted contacts; the contains check skips it
        // only when User.equals matches an existing row.
        if(!contactList.contains(administrator))
            contactList.add(0,administrator);
        sideBar.setBar(getContactHeaders());
        sideBar.setVisibility(View.VISIBLE);
        contactListView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Collects the distinct initials of all rows, drops the administrator's empty initial and
     * sorts the rest in natural string order. For example, the initials B, A, B and "" give the
     * bar [A, B].
     */
    private List<String> getContactHeaders(){
        HashSet<String> headers=new HashSet<String>();
        for (int i=contactList.size()-1;i>=0;i--){
            headers.add(contactList.get(i).getInitialLetter());
        }
        headers.remove("");
        List<String> list=new ArrayList<String>();
        list.addAll(headers);
        Collections.sort(list);
        return list;
    }

    /**
     * The request carries type 3 and the friend's user id. Local data changes only after the
     * server responds successfully; an error just shows the server's message.
     */
    private void deleteMomentsContact(final User contact) {
        Map<String, String> param = new HashMap<>();
        param.put("type", "3");
        param.put("friend_id", String.valueOf(contact.getUser_id()));

        showProgress();
        NetCenter.sendVolleyRequest(Api.Moments.USER_OPTION, param, new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();

                // Removes the contact from the local user store, from the chat helper's contacts
                // and from its chat conversation, whose id is converted from the user id. refresh
                // then rebuilds the list from the updated helper map.
                CustomUserDao.getInstance().deleteData(contact.getUser_id());
                ChatHelper.getInstance().deleteContact(contact);
                EMChatManager.getInstance().deleteConversation(EaseUserUtils.hXAppIdConvert(contact.getUser_id()), false, false);

                refresh();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        }));
    }

    @OnItemClick(R.id.moments_lv_contacts)
    void onItemClick(int pos) {
        User model = contactList.get(pos);
        // The null check covers rows with no username. Only the administrator username opens the
        // chat screen; every other row opens the profile by its numeric user id.
        if(null!=model.getUsername()&&model.getUsername().equals(Adminstrator_id)){
            MomentsChatActivity.jumpChatActivity(mActivity,Adminstrator_id,null);
        }else{
            MomentsUserProfileActivity.jumpUserProfileActivity(mActivity, false, String.valueOf(model.getUser_id()));
        }
    }

    @Override
    protected String[] getObserverEventType() {
        // Subscribes to the moments event and the login event; onChange refreshes for either one,
        // whatever its payload.
        return new String[]{"zgn.xrq.moments","zgn.xrq.login"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        refresh();
    }

}
