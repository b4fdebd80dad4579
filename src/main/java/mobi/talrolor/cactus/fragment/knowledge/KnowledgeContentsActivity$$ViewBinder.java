package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.RevealBackgroundView;

public class KnowledgeContentsActivity$$ViewBinder<T extends KnowledgeContentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.revealBackgroundView, "field 'vRevealBackground'");
    target.vRevealBackground = (RevealBackgroundView) finder.castView(view, R.id.revealBackgroundView, "field 'vRevealBackground'");
    view = (View) finder.findRequiredView(source, R.id.content_Layout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_Layout, "field 'contentLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_knowledge_title, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.tv_knowledge_title, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'lookComments'");
    target.tv_look = (TextView) finder.castView(view, R.id.tv_look, "field 'tv_look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.lookComments();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.v_up, "field 'up'");
    target.up = view;
    view = (View) finder.findRequiredView(source, R.id.v_down, "field 'down'");
    target.down = view;
    view = (View) finder.findRequiredView(source, R.id.tv_recommend, "field 'recommend'");
    target.recommend = (TextView) finder.castView(view, R.id.tv_recommend, "field 'recommend'");
    view = (View) finder.findRequiredView(source, R.id.img_knowledge_icon, "field 'picImage'");
    target.picImage = (ImageView) finder.castView(view, R.id.img_knowledge_icon, "field 'picImage'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.lv_knowledge_recommend, "field 'lvKnowledgesRecommend' and method 'onCompanyItemClick'");
    target.lvKnowledgesRecommend = (ListView) finder.castView(view, R.id.lv_knowledge_recommend, "field 'lvKnowledgesRecommend'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onCompanyItemClick(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vRevealBackground = null;
    target.contentLayout = null;
    target.titleText = null;
    target.tv_look = null;
    target.up = null;
    target.down = null;
    target.recommend = null;
    target.picImage = null;
    target.mWebView = null;
    target.lvKnowledgesRecommend = null;
  }
}
