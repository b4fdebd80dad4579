/*
 * Connects ProjectFragment to its inflated layout: bind looks up each view by id, stores four of
 * them in the fragment's fields and wires three click paths, while unbind nulls those same four
 * fields. The avatar and the filter button forward debounced clicks to btnAvatarClick and
 * onScreenClick, and list item clicks pass only the position on to onProjectItemClick.
 */
package mobi.talrolor.cactus.fragment.project;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class ProjectFragment$$ViewBinder<T extends ProjectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout; the description string is
        // only used in that error message.
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'avatarImg' and method 'btnAvatarClick'");
        target.avatarImg = finder.castView(view, R.id.civ_avatar, "field 'avatarImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAvatarClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.tv_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.lv_projects, "field 'lvProjects' and method 'onProjectItemClick'");
        target.lvProjects = finder.castView(view, R.id.lv_projects, "field 'lvProjects'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on, and it counts the list header row, which is why
                // the fragment subtracts one.
                target.onProjectItemClick(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'sr'");
        target.sr = finder.castView(view, R.id.swipe_refresh_layout, "field 'sr'");
        view = finder.findRequiredView(source, R.id.title_right_screen, "method 'onScreenClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The filter button is never stored in a field, so only the four bound fields need
        // clearing here.
        target.avatarImg = null;
        target.titleTextView = null;
        target.lvProjects = null;
        target.sr = null;
    }
}
