/*
 * Connects ProjectPayActivity to its layout: bind finds the toolbar, its title and the name and
 * price text views by id and stores them in the activity. It then attaches debounced click
 * listeners to the two payment buttons, which call onWechatpayClick and onAplipayClick. unbind
 * clears the four stored views; the buttons are never kept in fields.
 */
package mobi.talrolor.cactus.fragment.project;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class ProjectPayActivity$$ViewBinder<T extends ProjectPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar_layout, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.project_pay_name, "field 'projectName'");
        target.projectName = finder.castView(view, R.id.project_pay_name, "field 'projectName'");
        view = finder.findRequiredView(source, R.id.project_pay_price, "field 'projectPrice'");
        target.projectPrice = finder.castView(view, R.id.project_pay_price, "field 'projectPrice'");
        // The payment buttons are looked up only to attach listeners, yet a missing id still
        // throws because the lookup is required; the debouncing listener drops a second tap that
        // arrives before the first is handled.
        view = finder.findRequiredView(source, R.id.project_pay_wechat, "method 'onWechatpayClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechatpayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.project_pay_aplipay, "method 'onAplipayClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAplipayClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolBar = null;
        target.toolbarTitle = null;
        target.projectName = null;
        target.projectPrice = null;
    }
}
