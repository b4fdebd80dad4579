/*
 * Copies views out of an inflated layout into the four view fields of a CommonWebView when bound,
 * and sets those fields back to null when unbound.
 */
package mobi.talrolor.cactus.fragment.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.NumberProgressBar;

public class CommonWebView$$ViewBinder<T extends CommonWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout without this id fails here with the quoted
    // field name in the message; the view is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_alpha, "field 'imgAlpha'");
    target.imgAlpha = finder.castView(view, R.id.webview_alpha, "field 'imgAlpha'");
    view = finder.findRequiredView(source, R.id.webview_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.webview_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
  }

  /**
   * After this the activity holds no references to the bound views, so any use of these fields
   * needs a fresh bind.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.imgAlpha = null;
    target.loadingView = null;
    target.mProgressbar = null;
  }
}
