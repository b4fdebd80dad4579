/*
 * Shows one project's detail page, shared by the realty, infrastructure and stock detail screens.
 * initView reads the list item from the intent and calls the subclass's getProjectDetail;
 * initProjectData then fills the toolbar, brief header, attachment fragment, user list, price and
 * description from the loaded entity. The favorite button sends a follow request and flips
 * isFavorite only on a non-null response. A buy-success event sets bid status 3 on the entity,
 * hides the buy and favorite controls, and sets needsRefresh, so every later onResume reloads the
 * details.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.ProjectBaseEntity;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverActivity;
import mobi.talrolor.cactus.fragment.moments.MomentsUserProfileActivity;
import mobi.talrolor.cactus.fragment.project.ProjectAddAttachFragment;
import mobi.talrolor.cactus.fragment.project.ProjectPayActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.DateUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;
import mobi.lorvitro.library.widget.CircleImageView;

/**
 * 项目详细的基类
 * 包括三种子类，地产，股票，基础设施
 */
public abstract class ProjectDetailBaseActivity extends BaseObserverActivity {

    @Bind(R.id.toolbar_layout)
    Toolbar mToolBar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_favorite_button)
    ImageView toolbarFavorite;
    @BindDrawable(R.mipmap.ic_favorite_golder_24dp)
    Drawable mFavoriteDrawable;
    @BindDrawable(R.mipmap.ic_favorite_border_golder_24dp)
    Drawable mNotFavoriteDrawable;
    /**
     * Set from bid_status in initToolbar and flipped after each successful follow request;
     * OnFavoriteClick reads it to choose the request type.
     */
    boolean isFavorite;// 是否已经收藏过了

    // 头部信息
    @Bind(R.id.row_remain_limiter)
    LinearLayout remainLayout; // 限量后面的信息，如果是审核中、已结束或审核失败，就显示状态提示，否则就显示剩余数量
    @Bind(R.id.tv_project_label)
    TextView projectLabel;  // 项目的标签，地产，股票，等
    @Bind(R.id.tv_project_date)
    TextView projectDate;   // 项目发布的日期
    @Bind(R.id.tv_project_num)
    TextView remainNum;     // 项目的剩余个数
    @Bind(R.id.tv_project_status)
    TextView projectStatus;  // 项目的状态信息，如审核中，已结束，审核失败
    @Bind(R.id.tv_project_name)
    TextView projectName;   // 项目的名字
    @Bind(R.id.project_buy_layout)
    LinearLayout buyLayout; // 购买的布局

    // 参考价格
    @Bind(R.id.project_price_layout)
    RelativeLayout priceLayout;
    @Bind(R.id.project_tv_price)
    TextView projectPrice; // 参考价格

    // user 信息
    @Bind(R.id.project_user_layout)
    LinearLayout userLayout;
    @Bind(R.id.user_tv_identify)
    TextView identifyText; // 用户信息还是发布者信息
    @Bind(R.id.project_lv_users)
    ListView usersListView;   // 买家，发布者信息
    /**
     * The same list is handed to the adapter and indexed by onUsersItemClick, so row positions map
     * directly to entries here.
     */
    List<ProjectBaseEntity.BidUser> users = new ArrayList<>();

    // 附加说明信息
    @Bind(R.id.project_addition_dec)
    TextView additionDecText;// 附加说明信息

    // 附加详细项图片和声音 这里使用添加图片的fragment
    ProjectAddAttachFragment addAttachFragment;

    /**
     * Set only by onChange when a buy succeeds; once true, each onResume calls getProjectDetail
     * again.
     */
    boolean needsRefresh;

    /**
     * Read from the intent extra "project"; it supplies the requirement id for follow requests and
     * is passed to the pay screen.
     */
    ProjectListReturn.Project project;    // 列表页面跳转过来的时候的

    /**
     * Kept so onChange can set bid status 3 on it without a reload.
     */
    ProjectBaseEntity projectBaseEntity; // 初始化之后的数据，购买成功后会修改


    /**
     * The toolbar's own title is blanked so that only the custom title TextView shows text, and
     * setSupportActionBar is called before the first load.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        project = (ProjectListReturn.Project) getIntent().getSerializableExtra("project");

        mToolBar.setTitle("");
        toolbarTitle.setText(R.string.project_detail_topic_title);
        setSupportActionBar(mToolBar);

        getProjectDetail();
    }

    /**
     * Reloads only after a purchase has been reported, so returning from other screens does not
     * trigger a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(needsRefresh){
            getProjectDetail();
        }
    }

    /** 初始化actionbar */
    private void initToolbar(ProjectBaseEntity project) {
        // 发布者本人不显示收藏
        if (project.getUser_id().equals(getLoginUserId())) {
            // The publisher cannot favorite or buy their own project, and the list header says
            // buyers because initProjectData lists the bidders.
            toolbarFavorite.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            identifyText.setText(getString(R.string.project_buyer));
        } else {
            // 判断是否已经是购买人了，已经购买了，也不显示收藏按钮
            if(project.getBid_status() == 3){
                // Status 3 means already bought, so the buy area and favorite are hidden, as for
                // the publisher.
                buyLayout.setVisibility(View.GONE);
                toolbarFavorite.setVisibility(View.GONE);
            } else {
                // Any status other than 3 reaches here; only 2 counts as favorited. For example,
                // status 1 shows the border icon, and a click then sends type 1.
                isFavorite = project.getBid_status() == 2;// 2 已收藏， 1 未收藏
                toolbarFavorite.setImageDrawable(isFavorite ? mFavoriteDrawable : mNotFavoriteDrawable);
                toolbarFavorite.setVisibility(View.VISIBLE);
            }
            identifyText.setText(getString(R.string.project_publisher));
        }
    }

    /** 初始化项目的简短信息 */
    private void initBriefInfo(ProjectBaseEntity project) {
        if(project.getRequire_type() == 1){//项目类型，1 房地产，2 基础设施，3 股票
            projectLabel.setText("房地产");
            projectLabel.setBackgroundResource(R.drawable.shape_realty_label_bg);
        } else if(project.getRequire_type() == 2){
            projectLabel.setText("基础设施");
            projectLabel.setBackgroundResource(R.drawable.shape_infras_label_bg);
        } else if(project.getRequire_type() == 3){
            projectLabel.setText("股票");
            projectLabel.setBackgroundResource(R.drawable.shape_stock_label_bg);
        }

        // 审核中、已结束、审核失败时直接显示状态，否则显示剩余数量
        if (project.getRequire_status() == 1) {
            remainLayout.setVisibility(View.GONE);
            projectStatus.setText(R.string.project_item_status_auditing);
            // The context field used here comes from the base activity.
            projectStatus.setTextColor(context.getResources().getColor(R.color.project_text_auditing_color));
            projectStatus.setVisibility(View.VISIBLE);
        } else if (project.getRequire_status() == 4) {
            remainLayout.setVisibility(View.GONE);
            projectStatus.setText(R.string.project_item_status_end);
            projectStatus.setVisibility(View.VISIBLE);
        } else if (project.getRequire_status() == 5) {
            remainLayout.setVisibility(View.GONE);
            projectStatus.setText(R.string.project_item_status_audit_failure);
            projectStatus.setTextColor(context.getResources().getColor(R.color.project_text_audit_failure_color));
            projectStatus.setVisibility(View.VISIBLE);
        } else {
            // Statuses other than 1, 4 and 5 show the remaining count instead of a status text.
            remainNum.setText(String.valueOf(project.getRequire_remain()));
            projectStatus.setVisibility(View.GONE);
            remainLayout.setVisibility(View.VISIBLE);
        }

        // 项目名称
        projectName.setText(project.getRequire_title());
        // 项目发布时间
        projectDate.setText(DateUtils.getTimestampString(DateUtil.getDateByString(project.getCreatetime())));
    }

    /** 收藏*/
    @OnClick(R.id.toolbar_favorite_button)
    void OnFavoriteClick() {
        // With isFavorite true the request sends type 2, and with it false it sends type 1, so
        // type 1 favorites and type 2 cancels.
        followProject(isFavorite ? 2 : 1); // 原来是收藏过了就取消收藏，原来没有收藏就收藏，也就是相反的操作
    }

    /** 点击购买*/
    @OnClick(R.id.project_btn_buy)
    void onBuyClick() {
        // 跳转到付款页面
        ProjectPayActivity.jumpProjectPayActivity(this,project);
    }

    /**
     * The position indexes users directly, and the user id is passed on as a string.
     */
    @OnItemClick(R.id.project_lv_users)
    void onUsersItemClick(int position) {
        ProjectBaseEntity.BidUser user = users.get(position);

        MomentsUserProfileActivity.jumpUserProfileActivity(context, false, String.valueOf(user.getUser_id()));
    }

    /**
     * 收藏或取消收藏项目，成功后切换收藏图标
     */
    private void followProject(int type) {
        // The request carries the requirement id of the project from the intent and the option
        // type chosen by the caller.
        Map<String, String> param = new HashMap<>();
        param.put("requirement_id", project.getRequire_id());
        param.put("option_type", String.valueOf(type));

        showProgress();
        // The progress indicator is hidden on both paths. The icon and state change only after the
        // server answers, never optimistically.
        NetCenter.sendVolleyRequest(Api.Project.FOLLOW, param, new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                // A null parsed response leaves isFavorite and the icon unchanged.
                if (object != null) {
                    isFavorite = !isFavorite;
                    toolbarFavorite.setImageDrawable(isFavorite ? mFavoriteDrawable : mNotFavoriteDrawable);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        }));
    }

    /** 初始化项目信息，各类项目子类同有的部分 */
    protected void initProjectData(ProjectBaseEntity project){
        // Stored first so that onChange can update it later.
        projectBaseEntity = project;

        initToolbar(project);
        initBriefInfo(project);

        // Attachments default to the invisible flag; only the publisher and a buyer with status 3
        // get the visible flag.
        int visible = ProjectAddAttachFragment.ATTACH_INVISIBLE;
        // Cleared first so that a reload from onResume replaces the rows instead of appending
        // duplicates.
        users.clear();
        if(project.getUser_id().equals(getLoginUserId())){ // 发布者，则显示所有的购买人
            if(project.getBiduserlist() != null && project.getBiduserlist().size() > 0){
                users.addAll(project.getBiduserlist());
            }
            visible = ProjectAddAttachFragment.ATTACH_VISIBLE;
        } else if(project.getBid_status() == 3){ // 已购买状态，显示发布者的信息
            // A buyer sees a single row for the publisher, built from the project's own user
            // fields.
            ProjectBaseEntity.BidUser bidUser = new ProjectBaseEntity.BidUser();
            bidUser.setUser_id(project.getUser_id());
            bidUser.setUser_name(project.getUser_name());
            bidUser.setUser_avatar(project.getUser_avatar());
            bidUser.setUser_phone(project.getUser_phone());

            users.add(bidUser);
            visible = ProjectAddAttachFragment.ATTACH_VISIBLE;
        }

        // 显示后台返回的附加截图和声音信息
        initAttachView(project.getDec_pics(), project.getDec_audios(), visible);

        // 有用户信息就显示，没有则隐藏标题
        if (users == null || users.size() == 0) {
            // With no users, only the header text is hidden; userLayout stays as the layout set
            // it.
            identifyText.setVisibility(View.GONE);
        } else {
            initUsersData(users);
        }

        // 参考价格
        if (StringUtil.isNullOrEmpty(project.getRequire_price())) {
            // For an empty price, the whole price row is hidden.
            priceLayout.setVisibility(View.GONE);
        } else {
            // The unit is appended to the raw string, for example "1200" becomes "1200元".
            projectPrice.setText(project.getRequire_price() + "元");
        }

        additionDecText.setText(project.getRequire_dec());
    }

    /**
     * replace rather than add means each reload swaps out the previous attachment fragment.
     * commitAllowingStateLoss lets the commit go through even if the response arrives after the
     * activity state was saved, at the cost of that change not being restored.
     */
    protected void initAttachView(String pics, String audios, int visible){
        addAttachFragment = ProjectAddAttachFragment.newInstance(pics, audios, visible);//添加图片

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.project_attach_layout, addAttachFragment);
        transaction.commitAllowingStateLoss();
    }

    /** 显示发布者信息或者是请求者信息*/
    protected void initUsersData(List<ProjectBaseEntity.BidUser> users) {
        // A new adapter is created on each call, so the list always shows the list passed in.
        userLayout.setVisibility(View.VISIBLE);
        UserAdapter adapter = new UserAdapter(context, users);
        usersListView.setAdapter(adapter);
        ViewUtil.setListViewHeightBasedOnChildren(usersListView, context);
    }

    /**
     * Subclasses fetch their type-specific details here. It runs on the first initView and again
     * on each resume once needsRefresh is set.
     */
    public abstract void getProjectDetail();

    /**
     * Turns stored choice numbers into labels, where each number is a 1-based index into array.
     * For example, with array {a,b,c}, "1,3," splits to "1" and "3" (Java drops trailing empty
     * parts), builds "a,c," and trims it to "a,c"; a plain "2" gives "b".
     */
    public String getMuiltChioceString(String string, String[] array){
        String result = "";
        if(string.contains(",")){ // 用逗号，分隔的多选
            String items[] = string.split(",");
            for(String item: items) {
                if (!StringUtil.isNullOrEmpty(item)) {
                    int index = StringUtil.toInt(item, 0);
                    result += array[index - 1] + ",";
                }
            }

            // 删掉最后一个逗号
            if(result.contains(",")){
                result = result.substring(0, result.lastIndexOf(","));
            }
        } else { // 不是多选的，就返回第几个
            int index = StringUtil.toInt(string, 0);
            result = array[index - 1];
        }

        return result;
    }

    /**
     * Renders each BidUser as a row from comm_project_row_userbar.
     */
    class UserAdapter extends BaseSimpleAdapter<ProjectBaseEntity.BidUser> {

        public UserAdapter(Context context, List<ProjectBaseEntity.BidUser> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.comm_project_row_userbar;
        }

        @Override
        public View getItemView(int i, View view, ViewHolder viewHolder) {
            // data is the list given to the constructor, which here is the activity's users list.
            ProjectBaseEntity.BidUser bidUser = data.get(i);

            CircleImageView avatar = (CircleImageView) viewHolder.getView(R.id.user_img_avatar);
            TextView name = (TextView) viewHolder.getView(R.id.user_tv_name);
            TextView identify = (TextView) viewHolder.getView(R.id.user_tv_company);
            TextView date = (TextView) viewHolder.getView(R.id.user_tv_date);

            // The avatar loads asynchronously through the shared ImageLoader with the app's avatar
            // options.
            ImageLoader.getInstance().displayImage(bidUser.getUser_avatar(), avatar, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
            name.setText(bidUser.getUser_name());
            // The view with the company id is filled with the user's phone.
            identify.setText(bidUser.getUser_phone());

            return view;
        }
    }


    /** 从购买页面返回的信息，将原来的购买布局隐藏，并重新加载数据 */
    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        // Matched with endsWith, so any event type ending in this string counts as a successful
        // purchase.
        if(notifyInfo.getEventType().endsWith("zgn.xrq.project.buy.success")){
            // The UI is patched at once, and the full reload waits for the next onResume.
            projectBaseEntity.setBid_status(3);
            buyLayout.setVisibility(View.GONE);
            toolbarFavorite.setVisibility(View.GONE);

            needsRefresh = true;
        }
    }

    /**
     * Only the purchase-success event is observed, so onChange sees no other types.
     */
    @Override
    protected String[] getObserverEventType() {
        return new String[]{"zgn.xrq.project.buy.success"};
    }

     /**
      * The same Serializable project is read back in initView under the key "project", and
      * require_type picks which subclass screen opens.
      */
     public static void jumpProjectDetailActivity(BaseActivity activity, ProjectListReturn.Project project){

         Bundle bundle = new Bundle();
         bundle.putSerializable("project", project);

         Intent intent = new Intent();
         if(project.getRequire_type() == 1){//项目类型，1 房地产，2 基础设施，3 股票
             intent.setClass(activity, ProjectRealtyDetailActivity.class);
         } else if(project.getRequire_type() == 2){
             intent.setClass(activity, ProjectInfrasDetailActivity.class);
         } else if(project.getRequire_type() == 3){
             intent.setClass(activity, ProjectStockDetailActivity.class);
         }
         intent.putExtras(bundle);

         activity.startActivity(intent);
     }
}
