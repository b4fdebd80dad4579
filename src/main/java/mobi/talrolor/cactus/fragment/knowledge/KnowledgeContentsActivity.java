/*
 * Shows the detail page of one knowledge entry, opened through jumpKnowledgeContentActivity with
 * the entry and a reveal start point in the extras. initView reads the entry, sets up the WebView,
 * sends the detail request, and starts the reveal animation. The content layout stays hidden until
 * the reveal reports it is finished. The detail response loads the picture, the HTML page and the
 * recommended companies. For admins, a toolbar action opens a popup that posts an audit result for
 * the entry.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.KnowledgeRecommendListAdapter;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.KnowledgeContentReturn;
import mobi.talrolor.cactus.entitys.KnowledgeListReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.moments.MomentsUserProfileActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.widget.RevealBackgroundView;
import mobi.talrolor.cactus.widget.custompopwin.SelectPassedPopwin;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;

public class KnowledgeContentsActivity extends BaseToolbarActivity implements RevealBackgroundView.OnStateChangeListener {

    @Bind(R.id.revealBackgroundView)
    RevealBackgroundView vRevealBackground;
    @Bind(R.id.content_Layout)
    LinearLayout contentLayout;
    @Bind(R.id.tv_knowledge_title)
    TextView titleText;
    @Bind(R.id.tv_look)
    TextView tv_look;
    @Bind(R.id.v_up)
    View up;
    @Bind(R.id.v_down)
    View down;
    @Bind(R.id.tv_recommend)
    TextView recommend;
    @Bind(R.id.img_knowledge_icon)
    ImageView picImage;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Set from the intent extras in initView; the request, click and audit methods all read it, so
     * it must be set before getKnowledgeDetail runs.
     */
    KnowledgeListReturn.Knowledge knowledge;
    private SelectPassedPopwin selectPassedPopwin;
    /**
     * Shared with mAdapter. onCompanyItemClick indexes it directly by list position, so its order
     * must match the rows shown.
     */
    private List<KnowledgeContentReturn.Company> companyList = new ArrayList<>();
    private KnowledgeRecommendListAdapter mAdapter;
    @Bind(R.id.lv_knowledge_recommend)
    ListView lvKnowledgesRecommend;

    /**
     * The location array is used as the reveal animation's starting point, and only on a fresh
     * start.
     */
    public static void jumpKnowledgeContentActivity(BaseActivity activity, KnowledgeListReturn.Knowledge entity, int[] location) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putIntArray("start_location", location);
        Intent intent = new Intent(activity, KnowledgeContentsActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_knowledge_content);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化 listView
        mAdapter = new KnowledgeRecommendListAdapter(context, companyList);
        lvKnowledgesRecommend.setAdapter(mAdapter);

        //初始化数据
        knowledge = (KnowledgeListReturn.Knowledge) getIntent().getExtras().getSerializable("entity");
        // Kept invisible so the content is not drawn under the running reveal; onStateChange shows
        // it when the reveal reports STATE_FINISHED.
        contentLayout.setVisibility(View.INVISIBLE);
        setTitleText(R.string.knowledge_detail);
        titleText.setText(knowledge.getKnowledge_name());

        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy of the page whenever one exists, even a stale
        // one, and goes to the network only when there is none.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置 DomStorage缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The request is sent before the reveal starts, so the response may fill views that are
        // still invisible.
        getKnowledgeDetail();
        setupRevealBackground(savedInstanceState);
    }

    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setOnStateChangeListener(this);
        // A null bundle means a first launch, so the reveal is animated. After a recreation, it
        // jumps straight to its finished frame.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself so the animation starts only once.
                            // Starting it in onPreDraw ensures the view is already measured.
                            vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                            vRevealBackground.startFromLocation(startingLocation);
                            hideOrShowToolbar();
                            return true;
                        }
                    });
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    @OnClick(R.id.tv_look)
    void lookComments() {
        // Viewing comments requires a login; with no user id the login screen opens instead.
        if (StringUtil.isNullOrEmpty(getLoginUserId())) {
            LoginActivity.jumpActivityLogin(context);
        } else {
            KnowledgeCommentsActivity.jumpKnowledgeCommentsActivity(context, knowledge.getKnowledge_id());
        }

    }

    @OnItemClick(R.id.lv_knowledge_recommend)
    void onCompanyItemClick(int position) {
        if (StringUtil.isNullOrEmpty(getLoginUserId())) {
            LoginActivity.jumpActivityLogin(context);
        } else {
            // The position maps straight into companyList, for example tapping the third row opens
            // the profile of companyList.get(2).
            KnowledgeContentReturn.Company company = companyList.get(position);
            MomentsUserProfileActivity.jumpUserProfileActivity(context, false, company.getUser_id());
        }

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right-hand toolbar text is set only by initKnowledgeData, for admins viewing an
        // entry not yet passed, so this popup is reached only in that case.
        openSelectPassedPopwin();
    }

    private void openSelectPassedPopwin() {

        selectPassedPopwin = new SelectPassedPopwin(this, knowledge.getIs_pass(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPassedPopwin.dismiss();
                // A button tagged "pass" sends state 1; a button with any other tag sends state 2.
                int state = v.getTag().equals("pass") ? 1 : 2;
                passKnowledge(state);
            }
        });
        //显示窗口
        selectPassedPopwin.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 知识详情
     */
    private void getKnowledgeDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("knowledge_id", knowledge.getKnowledge_id());
        NetCenter.sendVolleyRequest(Api.Knowledge.VIEW, params
                , new VolleyListener(KnowledgeContentReturn.class
                        , new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        final KnowledgeContentReturn knowledgeContentReturn = (KnowledgeContentReturn)
                                response;
                        // initKnowledgeData shows the admin audit action, the picture and the HTML
                        // page before the company list is handled.
                        KnowledgeContentsActivity.this.initKnowledgeData(knowledgeContentReturn.getData());
                        List<KnowledgeContentReturn.Company> list = knowledgeContentReturn.getData().getList();
                        // The separators and the "recommend" heading appear only when there is at
                        // least one company; nothing hides them again.
                        if (list.size() > 0) {
                            up.setVisibility(View.VISIBLE);
                            down.setVisibility(View.VISIBLE);
                            recommend.setVisibility(View.VISIBLE);
                        }
                        // The list is appended to, not cleared; it starts empty because the
                        // request is sent once per initView.
                        companyList.addAll(list);
                        mAdapter.replaceAll(companyList);
                        //解决在ScrollView中的ListView无法完全展开问题
                        ViewUtil.setListViewHeightBasedOnChildren(lvKnowledgesRecommend, context);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * 审核知识
     */
    private void passKnowledge(final int state) {
        Map<String, String> params = new HashMap<>();
        params.put("knowledge_id", knowledge.getKnowledge_id());
        params.put("state", String.valueOf(state));
        // The progress indicator is hidden on both the success path and the error path below.
        showProgress();
        NetCenter.sendVolleyRequest(Api.Knowledge.PASS, params
                , new VolleyListener(BaseReturn.class
                        , new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        hideProgress();
                        // Updating the local entry makes a popup opened later start from the new
                        // audit state.
                        knowledge.setIs_pass(state);
                        // Only a pass (state 1) clears the action text. After a rejection (state
                        // 2), the text stays so the admin can audit again.
                        if (state == 1)
                            setRightText("");    //审核通过
                        NotifyCenterHelper.getInstance().notifyPassNews();
                        showToast("审核成功");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                        hideProgress();
                    }
                }));
    }

    private void initKnowledgeData(KnowledgeContentReturn.KnowledgeContent content) {
        UserInfoReturn.UserInfo user = CactusApplication.getInstance().getLoginUserInfo();
        if (user != null) {
            // The audit action is shown only when the logged-in user's admin status is 2 and the
            // entry's is_pass value is anything other than 1.
            if (user.getAdmin_status() == 2)  //管理员
                if (content.getIs_pass() != 1) {
                    setRightText(R.string.msg_news_auditing);
                }
        }
        ImageLoader.getInstance().displayImage(content.getKnowledge_pic(), picImage, MobiAppInfos.ImageLoaderOptions.getItemImageOptions());
        // The article body is not sent inline in the response; the WebView loads it from the
        // returned URL.
        mWebView.loadUrl(content.getInfo_htmlurl());
    }

    @Override
    public void onStateChange(int state) {
        // Intermediate reveal states are ignored; the content appears only once the animation has
        // finished.
        if (RevealBackgroundView.STATE_FINISHED == state) {
            hideOrShowToolbar();
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so this exit slide replaces the default close animation.
        overridePendingTransition(0, R.anim.slide_out_to_left_from_right);
    }
}
