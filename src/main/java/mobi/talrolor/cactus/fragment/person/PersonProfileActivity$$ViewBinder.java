/*
 * Connects PersonProfileActivity to its inflated layout. bind looks up each view the activity
 * needs by resource id, stores single views and ordered view lists in the activity's
 * package-visible fields, and attaches debounced click listeners that forward to the activity's
 * handler methods. It also reads two strings from resources, and unbind later clears the view
 * fields again. Every lookup is required, so the layout must contain every id named here; a
 * missing id or a wrong view type fails during bind, before the activity reads any field.
 */
package mobi.talrolor.cactus.fragment.person;

import android.content.res.Resources;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.BorderRelativeLayout;

/**
 * The type parameter lets this binder serve PersonProfileActivity or any subclass of it, writing
 * straight into the target instance's fields.
 */
public class PersonProfileActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.person.PersonProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched in, and finder supplies the lookups and the
   * context. Each description string passed to findRequiredView only appears in the error raised
   * when that id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_main_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.person_main_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.person_modify_img_avatar, "field 'avatar_img'");
    target.avatar_img = finder.castView(view, R.id.person_modify_img_avatar, "field 'avatar_img'");
    // One lookup feeds both the field and the listener: the same view is cast into card_img and
    // then given the click handler, so the stored field and the clickable view are always the same
    // object.
    view = finder.findRequiredView(source, R.id.person_card, "field 'card_img' and method 'onCardImgClick'");
    target.card_img = finder.castView(view, R.id.person_card, "field 'card_img'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so a tap that
    // arrives before the main thread re-enables it is dropped. A fast double tap therefore calls
    // onCardImgClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCardImgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_profile_activity_auditatus, "field 'personAuthLayout'");
    target.personAuthLayout = finder.castView(view, R.id.person_profile_activity_auditatus, "field 'personAuthLayout'");
    view = finder.findRequiredView(source, R.id.person_profile_activity_role, "field 'personRoleLayout' and method 'onRoleSelectClick'");
    target.personRoleLayout = finder.castView(view, R.id.person_profile_activity_role, "field 'personRoleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRoleSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_profile_activity_avatar, "field 'personAvatarLayout' and method 'onAvatarLayoutClick'");
    target.personAvatarLayout = finder.castView(view, R.id.person_profile_activity_avatar, "field 'personAvatarLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAvatarLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_audit, "field 'auditButton' and method 'onApplyAuditClick'");
    target.auditButton = finder.castView(view, R.id.btn_audit, "field 'auditButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onApplyAuditClick();
      }
    });
    // The card row and the signature row are looked up only to receive click listeners. No field
    // keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.person_profile_activity_card, "method 'onCardLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCardLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_profile_activity_signature, "method 'onSignatureClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSignatureClick();
      }
    });
    // listOf keeps argument order, and the activity indexes these lists by position: 0 is the
    // signature title, 1 the role title and 2 the audit-status title.
    target.textTypeList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.person_signature_title, "field 'textTypeList'"), 
        finder.<TextView>findRequiredView(source, R.id.person_role_title, "field 'textTypeList'"), 
        finder.<TextView>findRequiredView(source, R.id.person_auditatus_title, "field 'textTypeList'"));
    // Uses the same order as textTypeList: index 0 is the signature text, 1 the role text and 2
    // the audit-status text, which setUserInfo and auditInputCheck read by those indexes.
    target.textViewList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.person_signature, "field 'textViewList'"), 
        finder.<TextView>findRequiredView(source, R.id.person_role, "field 'textViewList'"), 
        finder.<TextView>findRequiredView(source, R.id.person_auditatus, "field 'textViewList'"));
    target.profileLayoutList = ButterKnife.Finder.listOf(
        finder.<BorderRelativeLayout>findRequiredView(source, R.id.person_profile_activity_name, "field 'profileLayoutList'"), 
        finder.<BorderRelativeLayout>findRequiredView(source, R.id.person_profile_activity_position, "field 'profileLayoutList'"), 
        finder.<BorderRelativeLayout>findRequiredView(source, R.id.person_profile_activity_company, "field 'profileLayoutList'"), 
        finder.<BorderRelativeLayout>findRequiredView(source, R.id.person_profile_activity_phone, "field 'profileLayoutList'"), 
        finder.<BorderRelativeLayout>findRequiredView(source, R.id.person_profile_activity_mail, "field 'profileLayoutList'"));
    // The six fields are in the order name, position, company, address, phone, mail. The
    // activity's indexes 0, 1, 2, 4 and 5 depend on this order, so inserting an id shifts them.
    target.editTextList = ButterKnife.Finder.listOf(
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_name, "field 'editTextList'"), 
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_position, "field 'editTextList'"), 
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_company, "field 'editTextList'"), 
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_address, "field 'editTextList'"), 
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_phone, "field 'editTextList'"), 
        finder.<AppCompatEditText>findRequiredView(source, R.id.person_mail, "field 'editTextList'"));
    // The strings are resolved through the context of source rather than found as views. The
    // activity compares its toolbar's right text with edit to tell which mode it is in.
    Resources res = finder.getContext(source).getResources();
    target.edit = res.getString(R.string.edit);
    target.cancel = res.getString(R.string.cancel);
  }

  /**
   * Clears every view and list field that bind wrote. The edit and cancel strings stay set, and
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.avatar_img = null;
    target.card_img = null;
    target.personAuthLayout = null;
    target.personRoleLayout = null;
    target.personAvatarLayout = null;
    target.auditButton = null;
    target.textTypeList = null;
    target.textViewList = null;
    target.profileLayoutList = null;
    target.editTextList = null;
  }
}
