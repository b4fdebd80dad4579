/*
 * Butter Knife view binder that MenuFragment relies on: bind looks up five required views in
 * source, casts each into a package-visible MenuFragment field and hooks it to a handler, and
 * unbind nulls those fields. Four views get a DebouncingOnClickListener, and the list gets an
 * item-click listener.
 */
package mobi.talrolor.cactus.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.CircleImageView;

@SuppressWarnings("unused")
public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming this description when the layout lacks the
    // id, so renaming an id or field means regenerating this class.
    view = finder.findRequiredView(source, R.id.person_img_avatar, "field 'avatarImg' and method 'onAvatarClick'");
    target.avatarImg = finder.castView(view, R.id.person_img_avatar, "field 'avatarImg'");
    // The click listener goes on the view just looked up, before view is reused for the next id,
    // so the assignment order here matters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_name, "field 'nameTextView' and method 'onNameClick'");
    target.nameTextView = finder.castView(view, R.id.person_name, "field 'nameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_company, "field 'companyTextView' and method 'onCompanyClick'");
    target.companyTextView = finder.castView(view, R.id.person_company, "field 'companyTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_items, "field 'itemsListView' and method 'onItemClick'");
    target.itemsListView = finder.castView(view, R.id.lv_items, "field 'itemsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the fragment; the parent, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'logoutButton' and method 'btnLogoutClick'");
    target.logoutButton = finder.castView(view, R.id.btn_logout, "field 'logoutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLogoutClick();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners stay on the views, which still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.nameTextView = null;
    target.companyTextView = null;
    target.itemsListView = null;
    target.logoutButton = null;
  }
}
