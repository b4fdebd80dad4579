/*
 * Wires the project detail activity's views, click handlers and two drawables from a layout root,
 * and releases the view references again. bind resolves each view by id with findRequiredView,
 * casts it into the activity field, and attaches listeners that call back into the activity.
 * unbind clears the view fields set by bind.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectDetailBaseActivity$$ViewBinder<T extends ProjectDetailBaseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description strings passed with each id only label the field or method in the failure
     * message when a required view cannot be found or cast; they do not affect the binding.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls here looks up the view and then casts it to the declared field type,
        // so a layout change that swaps a widget type fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar_layout, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        // The favorite button is both stored in a field and given a click handler, so the same
        // view is found once and used for both.
        view = finder.findRequiredView(source, R.id.toolbar_favorite_button, "field 'toolbarFavorite' and method 'OnFavoriteClick'");
        target.toolbarFavorite = finder.castView(view, R.id.toolbar_favorite_button, "field 'toolbarFavorite'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a double tap does not send two favorite requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.OnFavoriteClick();
            }
        });
        view = finder.findRequiredView(source, R.id.row_remain_limiter, "field 'remainLayout'");
        target.remainLayout = finder.castView(view, R.id.row_remain_limiter, "field 'remainLayout'");
        view = finder.findRequiredView(source, R.id.tv_project_label, "field 'projectLabel'");
        target.projectLabel = finder.castView(view, R.id.tv_project_label, "field 'projectLabel'");
        view = finder.findRequiredView(source, R.id.tv_project_date, "field 'projectDate'");
        target.projectDate = finder.castView(view, R.id.tv_project_date, "field 'projectDate'");
        view = finder.findRequiredView(source, R.id.tv_project_num, "field 'remainNum'");
        target.remainNum = finder.castView(view, R.id.tv_project_num, "field 'remainNum'");
        view = finder.findRequiredView(source, R.id.tv_project_status, "field 'projectStatus'");
        target.projectStatus = finder.castView(view, R.id.tv_project_status, "field 'projectStatus'");
        view = finder.findRequiredView(source, R.id.tv_project_name, "field 'projectName'");
        target.projectName = finder.castView(view, R.id.tv_project_name, "field 'projectName'");
        view = finder.findRequiredView(source, R.id.project_buy_layout, "field 'buyLayout'");
        target.buyLayout = finder.castView(view, R.id.project_buy_layout, "field 'buyLayout'");
        view = finder.findRequiredView(source, R.id.project_price_layout, "field 'priceLayout'");
        target.priceLayout = finder.castView(view, R.id.project_price_layout, "field 'priceLayout'");
        view = finder.findRequiredView(source, R.id.project_tv_price, "field 'projectPrice'");
        target.projectPrice = finder.castView(view, R.id.project_tv_price, "field 'projectPrice'");
        view = finder.findRequiredView(source, R.id.project_user_layout, "field 'userLayout'");
        target.userLayout = finder.castView(view, R.id.project_user_layout, "field 'userLayout'");
        view = finder.findRequiredView(source, R.id.user_tv_identify, "field 'identifyText'");
        target.identifyText = finder.castView(view, R.id.user_tv_identify, "field 'identifyText'");
        // The users list gets an item listener that forwards only the row position; the parent,
        // row view and row id are dropped.
        view = finder.findRequiredView(source, R.id.project_lv_users, "field 'usersListView' and method 'onUsersItemClick'");
        target.usersListView = finder.castView(view, R.id.project_lv_users, "field 'usersListView'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
            new android.widget.AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                    android.widget.AdapterView<?> p0,
                    android.view.View p1,
                    int p2,
                    long p3
                ) {
                    target.onUsersItemClick(p2);
                }
            });
        view = finder.findRequiredView(source, R.id.project_addition_dec, "field 'additionDecText'");
        target.additionDecText = finder.castView(view, R.id.project_addition_dec, "field 'additionDecText'");
        // The buy button is bound only for its click handler; no field holds it.
        view = finder.findRequiredView(source, R.id.project_btn_buy, "method 'onBuyClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onBuyClick();
            }
        });
        // Drawables are read from the resources of the context behind the source, so they follow
        // the current configuration.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.mFavoriteDrawable = res.getDrawable(R.mipmap.ic_favorite_golder_24dp);
        target.mNotFavoriteDrawable = res.getDrawable(R.mipmap.ic_favorite_border_golder_24dp);
    }

    /**
     * Nulls the sixteen view fields so the activity stops holding views after unbinding; the two
     * drawables and the listeners set on the views are left as they are.
     */
    @Override public void unbind(T target) {
        target.mToolBar = null;
        target.toolbarTitle = null;
        target.toolbarFavorite = null;
        target.remainLayout = null;
        target.projectLabel = null;
        target.projectDate = null;
        target.remainNum = null;
        target.projectStatus = null;
        target.projectName = null;
        target.buyLayout = null;
        target.priceLayout = null;
        target.projectPrice = null;
        target.userLayout = null;
        target.identifyText = null;
        target.usersListView = null;
        target.additionDecText = null;
    }
}
