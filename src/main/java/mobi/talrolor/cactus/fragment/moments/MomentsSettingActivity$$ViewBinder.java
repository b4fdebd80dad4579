/*
 * Binds MomentsSettingActivity's table view and two string resources onto the activity's fields.
 * bind must run before those fields are read. unbind clears only the view reference and leaves
 * both strings set.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.MyTableView;

public class MomentsSettingActivity$$ViewBinder<T extends MomentsSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the given description, when the layout lacks
    // moments_table_setting, so a missing id surfaces at bind time.
    view = finder.findRequiredView(source, R.id.moments_table_setting, "field 'settingTable'");
    target.settingTable = finder.<MyTableView>castView(view, R.id.moments_table_setting, "field 'settingTable'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.report = res.getString(R.string.moments_report);
    target.block = res.getString(R.string.moments_block_msg);
  }

  @Override public void unbind(T target) {
    target.settingTable = null;
  }
}
