/*
 * Activity base that wraps each layout in a toolbar frame built by ToolBarHelper and installs it
 * as the support action bar. It then exposes helpers for a centred title, a right-side image or
 * text that routes clicks to onRightClick, and showing, hiding or fading the app bar. Every helper
 * that touches mToolBarHelper needs setContentView(int) to have run first.
 */
package mobi.talrolor.cactus.fragment.activitys.base;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import mobi.talrolor.cactus.model.ToolBarHelper;

public abstract class BaseToolbarActivity extends BaseActivity {
    public Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;

    /**
     * Tracks whether hideOrShowToolbar last slid the bar out of view.
     */
    protected boolean mIsHidden = false;

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is placed inside the helper's frame. The call below then picks the View
        // overload, not this method, so it does not recurse.
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolBar();
        // The built-in title is blanked because titles are shown through the helper's own text
        // view.
        toolbar.setTitle("");
        setContentView(mToolBarHelper.getContentView());
        setSupportActionBar(toolbar);
        onCreateCustomToolBar(toolbar);
        // The up arrow is hidden only when a subclass overrides canBack to return false.
        if (!canBack()) {//不能返回时，隐藏自带的返回键
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * 是否可以返回
     *
     * @return true 可以返回 默认可以返回
     */
    protected boolean canBack() {
        return true;
    }


    /**
     * 创建自定义的ToolBar
     *
     * @param toolbar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Removes the default start and end insets so custom toolbar content reaches the edges.
        toolbar.setContentInsetsRelative(0, 0);
    }

    /**
     * Expects a color resource id, not a packed color value.
     */
    protected void setToolbarColor(int id) {
        toolbar.setBackgroundColor(getResources().getColor(id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * 设置标题内容
     */
    public void setTitleText(String title) {
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            mToolBarHelper.getTitleTextView().setVisibility(View.VISIBLE);
            mToolBarHelper.getTitleTextView().setText(title);
        } else {
            mToolBarHelper.getTitleTextView().setVisibility(View.GONE);
        }
    }

    public void setTitleText(int str) {
        setTitleText(getString(str));
    }

    /**
     * 设置右边图片
     */
    public void setRightImage(int res) {
        mToolBarHelper.getRightImageView().setImageResource(res);
        // Clicks on the image and on the right text both go to the same onRightClick hook.
        mToolBarHelper.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    public void setRightText(String title) {
        // An empty value hides the right text view. A non-empty one shows it and attaches the
        // click handler.
        if (!TextUtils.isEmpty(title)) {
            mToolBarHelper.getRightTextView().setVisibility(View.VISIBLE);
            mToolBarHelper.getRightTextView().setText(title);
            mToolBarHelper.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        } else {
            mToolBarHelper.getRightTextView().setVisibility(View.GONE);
        }
    }

    public void setRightText(int str) {
        setRightText(getString(str));
    }

    public String getRightTitleText() {
        // Returns an empty string when the helper has no right text view.
        return mToolBarHelper.getRightTextView() != null ? mToolBarHelper.getRightTextView().getText().toString() : "";
    }

    /**
     * 右边图标点击事件
     */
    protected void onRightClick() {

    }

    protected void setAppBarAlpha(float alpha) {
        // Fades the whole app bar, including the toolbar.
        mToolBarHelper.getAppbarLayout().setAlpha(alpha);
    }


    protected void hideOrShowToolbar() {
        // Slides the bar up by its own height to hide it, or back to 0 to show it. For example,
        // with a 168 px bar the first call animates translationY to -168 and the second back to 0.
        // The flag flips right after the animation starts.
        mToolBarHelper.getAppbarLayout().animate()
                .translationY(mIsHidden ? 0 : -mToolBarHelper.getAppbarLayout().getHeight())
                .setInterpolator(new DecelerateInterpolator(2)).start();
        mIsHidden = !mIsHidden;
    }

    protected void hideOrShowToolbar(boolean isVisibility) {
        // Changes visibility only and leaves mIsHidden untouched, so it can drift out of step with
        // the sliding toggle.
        mToolBarHelper.getAppbarLayout().setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }


}
