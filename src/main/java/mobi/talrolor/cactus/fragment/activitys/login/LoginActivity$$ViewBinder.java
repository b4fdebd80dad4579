/*
 * Binds LoginActivity's account and password fields into the target and sends debounced clicks on
 * the login button to onLoginClick. unbind clears the two fields but leaves the listener on the
 * button.
 */
package mobi.talrolor.cactus.fragment.activitys.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without any of these ids stops binding with an error naming the field.
    view = finder.findRequiredView(source, R.id.login_et_account, "field 'accountEdit'");
    target.accountEdit = finder.castView(view, R.id.login_et_account, "field 'accountEdit'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.login_et_password, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.accountEdit = null;
    target.passwordEdit = null;
  }
}
