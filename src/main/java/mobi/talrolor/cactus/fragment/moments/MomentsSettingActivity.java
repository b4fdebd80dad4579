/*
 * Shows a two-row settings table for another user's card. One row opens the report screen, and the
 * other adds or removes that user from EMContactManager's blacklist. The user arrives as the
 * serializable "user" extra that jumpSettingActivity puts in, and initView derives the chat id and
 * the starting blacklist state from it. The isBlack flag is shared between the UI and worker
 * threads, and it flips only after the blacklist call returns without an exception.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.BindString;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.widget.MyTableView;

/**
 * 名片详情的设置界面
 */
public class MomentsSettingActivity extends BaseToolbarActivity {

    @Bind(R.id.moments_table_setting)
    MyTableView settingTable;

    /**
     * Row labels, filled in by the generated binder.
     */
    @BindString(R.string.moments_report)        String report;
    @BindString(R.string.moments_block_msg)     String block;

    private String userHxId;
    private UserInfoReturn.UserInfo user;
    /**
     * Starts from isBlackedContact, and each successful toggle inverts it.
     */
    private boolean isBlack;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_moments_setting_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        user = (UserInfoReturn.UserInfo) getIntent().getSerializableExtra("user");
        userHxId = EaseUserUtils.hXAppIdConvert(user.getUser_id());
        isBlack = isBlackedContact(userHxId);

        settingTable.addBasicItem(report);
        settingTable.addBasicItem(block, true, isBlack);
        settingTable.commit();
    }

    @Override
    public void initListener() {
        super.initListener();

        settingTable.setClickListener(new MyTableView.ClickListener() {
            @Override
            public void onClick(int index) {
                MomentsReportActivity.jumpReportActivity(context, user);
            }
        });

        settingTable.setCheckListener(new MyTableView.CheckListener() {
            @Override
            public void onCheck(int index, boolean isChecked) {

                // The blacklist calls run on a new thread. Synchronizing on the activity stops two
                // quick toggles from running their read-and-flip of isBlack at the same time.
                new Thread(){
                    @Override
                    public void run() {
                        synchronized (MomentsSettingActivity.this) {
                            try {
                                // The action follows the stored isBlack, not the isChecked
                                // argument. Example: with isBlack false, the first check adds the
                                // user and sets isBlack true, and the next one removes them again.
                                if (isBlack)
                                    EMContactManager.getInstance().deleteUserFromBlackList(userHxId);
                                else
                                    EMContactManager.getInstance().addUserToBlackList(userHxId, false);

                                // Reached only when the call did not throw, so a failed call
                                // leaves isBlack unchanged.
                                isBlack = !isBlack;
                            } catch (EaseMobException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        });
    }

    private boolean isBlackedContact(String userHxId){
        List<String> strings = EMContactManager.getInstance().getBlackListUsernames();
        // Linear scan of the blacklist names. It returns true on the first exact match and false
        // for an empty list.
        for (String str : strings){
            if (str.equals(userHxId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the user under the "user" key that initView reads back.
     */
    public static void jumpSettingActivity(Activity activity, UserInfoReturn.UserInfo user) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Intent intent = new Intent(activity, MomentsSettingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
