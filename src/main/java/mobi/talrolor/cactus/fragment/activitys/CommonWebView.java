package mobi.talrolor.cactus.fragment.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.widget.NumberProgressBar;

/**
 * @info 通用webview
 */
public class CommonWebView extends BaseToolbarActivity {

    /**
     * Prefix for the saved-state keys, giving them names tied to this class within the shared
     * Bundle.
     */
    private static final String TAG = CommonWebView.class.getName();

    @Bind(R.id.webview_alpha)
    ImageView imgAlpha;
    @Bind(R.id.webview_loading)
    ImageView loadingView;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.progressbar)
    NumberProgressBar mProgressbar;

    String title;
    String url;

    @Override
    public void initContentView() {
        setContentView(R.layout.comm_webview_activity_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Saved state is used only when it holds a url. Otherwise, for example on first launch
        // with a null Bundle, the Intent extras "Url" and "Title" are read.
        if (null != savedInstanceState && null != savedInstanceState.getString(TAG + "Url")) {
            title = savedInstanceState.getString(TAG + "Title");
            url = savedInstanceState.getString(TAG + "Url");
        } else {
            url = getIntent().getStringExtra("Url");
            title = getIntent().getStringExtra("Title");
        }
        setTitleText(title);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);                  //支持缩放
        webSettings.setBuiltInZoomControls(true);          //启用内置缩放装置
        webSettings.setDisplayZoomControls(false);         //隐藏原生的缩放控件

        mWebView.getSettings().setJavaScriptEnabled(true);

        initWebView(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving url and title here is what lets initView reopen the same page after the activity
        // is recreated.
        outState.putString(TAG + "Url", url);
        outState.putString(TAG + "Title", title);
        super.onSaveInstanceState(outState);
    }

    void initWebView(String url) {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
    }

    //加载页
    protected void showLoading() {
        // Looks the view up again by id rather than trusting the field, so this still works after
        // unbind has set the field to null.
        loadingView = (ImageView) findViewById(R.id.webview_loading);
        loadingView.setVisibility(View.VISIBLE);

    }

    //取消加载页
    protected void cancelShowLoading() {
        // The null check keeps this callable after unbind, when the field may be null.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    //跳转网页页面
    public static void jumpWebViewActivity(BaseActivity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", title);
        Intent intent = new Intent(activity, CommonWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press is handled here. Repeats from holding the button
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            // Consuming the event stops the default Back handling, so page history is walked first
            // and finish is reached only when there is none.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //webview相关操作
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        //处理网络未连接等错误
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the loading image when a load fails, for example when the network is not
            // connected.
            cancelShowLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean returnValue = false;
            //拦截url
            if (url.indexOf("app://") != -1) {
                returnValue = true;
            } else {
                view.loadUrl(url);
                returnValue = true;
            }
            return returnValue;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100. The bar is hidden once a load reaches 100 and shown
            // again for any lower value, for example 35 when the next page starts loading.
            mProgressbar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                mProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
