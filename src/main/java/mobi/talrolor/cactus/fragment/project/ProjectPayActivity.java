/*
 * Lets the user pay for one project through WeChat Pay or Alipay. The project arrives as a
 * serialized intent extra and is shown by name and price, and each pay button records an analytics
 * event before asking the server for an order. For Alipay, the returned order string is paid on a
 * worker thread, and the result string travels back through mHandler, which shows the outcome and,
 * on success, closes the screen and broadcasts the purchase. For WeChat, the server's prepay
 * fields are copied into a PayReq and handed to the WeChat app.
 */
package mobi.talrolor.cactus.fragment.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.AplipayBuyReturn;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.entitys.WxpayBuyReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.utils.PayResult;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;

public class ProjectPayActivity extends BaseActivity {

    @Bind(R.id.toolbar_layout)
    Toolbar mToolBar;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.project_pay_name)
    TextView projectName;

    @Bind(R.id.project_pay_price)
    TextView projectPrice;

    /**
     * Read from the project extra in initView and used by every purchase path; starting this
     * screen without that extra fails in initView.
     */
    ProjectListReturn.Project project;

    /**
     * what code that marks a message carrying the Alipay result string from the pay thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created together with the activity instance, so each payment screen has its own WeChat API
     * object.
     */
    private IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    public void initContentView() {
        setContentView(R.layout.comm_project_pay_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolBar.setTitle("");
        toolbarTitle.setText(R.string.project_pay_ways);

        setSupportActionBar(mToolBar);
        project = (ProjectListReturn.Project) getIntent().getSerializableExtra("project");
        projectName.setText(project.getShow_title());
        projectPrice.setText(project.getRequire_price() + "元");
    }

    @OnClick(R.id.project_pay_wechat)
    void onWechatpayClick() {
        // Checks for the WeChat package first; if it is missing, only a toast is shown, and
        // neither the event nor an order request is sent.
        if (!CommonUtil.isAppInstalled(context, "com.tencent.mm")) {
            showToast(getString(R.string.pay_wx_not_installed));
        } else {
            umengCountEvent();
            buyProjectWxpay();
        }

    }

    @OnClick(R.id.project_pay_aplipay)
    void onAplipayClick() {
        umengCountEvent();
        buyProjectAplipay();
    }


    private void umengCountEvent() {
        String[] typeArrays = getResources().getStringArray(R.array.ProjectType);
        int type = project.getRequire_type();

        Map<String, String> map = new HashMap<>();
        // Types outside 1..3 fall back to 3 before indexing ProjectType, so 0 or 7 both read entry
        // 3 while 2 reads entry 2; the array therefore needs at least four entries.
        if (type <= 0 || type >= 4) {
            type = 3;
        }
        map.put("type", typeArrays[type]);
        MobclickAgent.onEvent(context, "purchase", map);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the activity, so the toasts and finish happen on the
            // UI thread even though the result came from the pay thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(R.string.project_pay_success);
                        finish();
                        NotifyCenterHelper.getInstance().notifyBuySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        showToast(R.string.project_pay_result_committing);
                    } else {
                        // 其他值判断为支付失败
                        showToast(R.string.project_pay_failed);

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void buyProjectAplipay() {
        Map<String, String> param = new HashMap<>();
        // The server builds the Alipay order for this requirement id and returns the order info
        // string that PayTask takes.
        param.put("requirement_id", project.getRequire_id());

        showProgress();
        NetCenter.sendVolleyRequest(Api.Project.BUY, param,
                new VolleyListener(AplipayBuyReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();

                        final AplipayBuyReturn aplipayBuyReturn = (AplipayBuyReturn) object;
                        // A null reply leaves the screen as it is once the progress view is
                        // hidden.
                        if (aplipayBuyReturn != null) {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(context);
                                    // pay blocks until the user completes or leaves the Alipay
                                    // flow, then returns the raw result string that PayResult
                                    // parses.
                                    String result = alipay.pay(aplipayBuyReturn.getData().getAplipay_info());

                                    // The result is posted to mHandler rather than handled here
                                    // because this code runs off the UI thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    private void buyProjectWxpay() {
        Map<String, String> param = new HashMap<>();
        // The WeChat order request also carries the device IP address and goes through the
        // encoding variant of the request call.
        param.put("requirement_id", project.getRequire_id());
        param.put("ip", CommonUtil.getIpAddress(context));

        showProgress();
        NetCenter.sendVolleyRequestWithEncode(Api.Project.WX_BUY, param,
                new VolleyListener(WxpayBuyReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();

                        final WxpayBuyReturn wxpayBuyReturn = (WxpayBuyReturn) object;
                        if (wxpayBuyReturn != null) {
                            PayReq req = initWxPayreq(wxpayBuyReturn.getData().getData());

                            // The app is registered with the WeChat API before the pay request is
                            // sent; sendReq then passes the request to the installed WeChat app.
                            msgApi.registerApp("YOUR_WX_APP_ID");
                            msgApi.sendReq(req);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * Copies each field of the server's prepay reply unchanged into the SDK request, including the
     * signature, with packages going to packageValue.
     */
    private PayReq initWxPayreq(WxpayBuyReturn.WxPay wxPay) {
        PayReq payReq = new PayReq();
        payReq.appId = wxPay.getAppid();
        payReq.timeStamp = wxPay.getTimestamp();
        payReq.partnerId = wxPay.getPartnerid();
        payReq.nonceStr = wxPay.getNoncestr();
        payReq.prepayId = wxPay.getPrepayid();
        payReq.packageValue = wxPay.getPackages();
        payReq.sign = wxPay.getSign();

        return payReq;
    }

    /**
     * Stores the project under the same project key that initView reads, which gives the screen
     * the data it needs.
     */
    public static void jumpProjectPayActivity(Activity act, ProjectListReturn.Project project) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);

        Intent intent = new Intent(act, ProjectPayActivity.class);
        intent.putExtras(bundle);

        act.startActivity(intent);
    }

}
