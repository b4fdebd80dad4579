package mobi.talrolor.cactus.fragment.activitys.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import mobi.lorvitro.library.utils.Toaster;

/**
 * Base for app fragments. The layout is inflated once and kept in layoutView; each onCreateView
 * binds the views, then runs initView, then initData. The bound views stay when the view is taken
 * down, so a page that still gets answers and events can use them.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected View layoutView;

    public abstract int getLayoutRes();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the fragment is attached to an activity that is not a BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutView == null) {
            layoutView = inflater.inflate(getLayoutRes(), container, false);
        }
        // Binding, initView and initData run on every onCreateView, so a fragment whose view is
        // created again also loads its data again.
        ButterKnife.bind(this, layoutView);
        initView(inflater, container, savedInstanceState);
        initData();
        return layoutView;
    }

    /** The stored user id, as BaseActivity.getLoginUserId gives it. */
    public String getUserId() {
        // Uses the activity stored in onAttach, so this needs the fragment to be attached.
        return mActivity.getLoginUserId();
    }

    public void showProgress() {
        mActivity.showProgress();
    }

    public void hideProgress() {
        mActivity.hideProgress();
    }

    protected void showToast(String text) {
        Toaster.showToast(getActivity(), text);
    }

    protected void showToast(int text) {
        Toaster.showToast(getActivity(), text);
    }
}
