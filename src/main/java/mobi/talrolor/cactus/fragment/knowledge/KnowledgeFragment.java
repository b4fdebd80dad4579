/*
 * Hosts the knowledge section as four tabbed pages, each a KnowledgePageFragment created with
 * category numbers 1 to 4. The tab strip is tied to the pager, so switching tabs and swiping pages
 * stay in step. The avatar is loaded from saved person preferences; tapping it opens the menu of
 * the host MainActivity. The search label opens the search screen.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.FragmentAdapter;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.widget.CircleImageView;

public class KnowledgeFragment extends BaseFragment {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.civ_avatar)
    CircleImageView avatarImg;

    private MainActivity mainActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Titles and pages are matched by index, so type 1 is paired with the first title and type
        // 4 with the last; both lists must stay the same length and in the same order.
        List<String> titles = new ArrayList<>();
        titles.add("房地产");
        titles.add("基础设施");
        titles.add("股票");
        titles.add("其它");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(KnowledgePageFragment.newInstance(1));
        fragments.add(KnowledgePageFragment.newInstance(2));
        fragments.add(KnowledgePageFragment.newInstance(3));
        fragments.add(KnowledgePageFragment.newInstance(4));
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),
                fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setFocusable(true);


        loadAvatar();
    }

    public void loadAvatar() {
        // Skips loading while mActivity is null. Because the method is public, it can be called
        // again to refresh the avatar after the stored value changes.
        if (mActivity != null) {
            SharePreferencePersonUtil sp = new SharePreferencePersonUtil(mActivity);
            ImageLoader.getInstance().displayImage(sp.getPersonUserAvatar(), avatarImg, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        }
    }

    @OnClick(R.id.tv_search)
    void onSearchClick() {
        KnowledgeSearchActivity.jumpKnowledgeSearchActivity(mActivity);
    }

    @Override
    protected void initData() {
        // The cast assumes this fragment is always hosted by MainActivity. btnAvatarClick relies
        // on this field, so initData must run before any avatar tap.
        mainActivity = (MainActivity) getActivity();
    }

    @OnClick(R.id.civ_avatar)
    public void btnAvatarClick(ImageView imageView) {
        mainActivity.openMenu();
    }
}
