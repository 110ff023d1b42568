/*
 * Deposit recharge. pay() reads the chosen amount and payment method and asks the server for an
 * order through PayDao.submitMoney. A reply with code 0 carries a "data" string that goes to
 * alipay() or wxPay(). The Alipay path waits for its result here: on success it posts
 * ReturnPayResult with the "type" extra and finishes. The WeChat path only sends the payment
 * request, and this class does not handle its outcome.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.example.auction.R;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.PayResult;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.WXPayUtil;
import com.example.auction.utils.httputils.Result;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保证金充值：选择金额和支付方式，支付成功后以 "type" 发出 ReturnPayResult，
 * 打开本页的拍品/专场页收到后去报名（设置牌号）。
 */
public class SubmitMarginActivity extends BaseActivity {
    private RadioGroup rg_amount, rg_pay;
    /**
     * The "type" extra, sent back unchanged in the ReturnPayResult event.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_margin_layout);
        setTitle(this, "保证金充值");
        type = getIntent().getStringExtra("type");
        rg_amount = findViewById(R.id.rg_amount);
        rg_pay = findViewById(R.id.rg_pay);
        findViewById(R.id.go_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The amount is the checked button's label with the commas removed, e.g. "10,000" becomes
        // "10000". An amount button must be checked.
        String amount = ((RadioButton) findViewById(rg_amount.getCheckedRadioButtonId())).getText().toString().replaceAll(",", "");
        // 1 支付宝 2 微信
        final String payMode = rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay ? "1" : "2";
        // The loading indicator stays up until the server replies, and both callbacks dismiss it.
        showLoading();
        PayDao.submitMoney(payMode, amount, new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject json = new JSONObject(result.getData().toString());
                            // A missing "code" throws JSONException, which is caught below after
                            // loading has already been cancelled.
                            if (json.getInt("code") != 0) {
                                showToast(json.optString("msg"));
                            } else if (payMode.equals("1")) {
                                alipay(json.getString("data"));
                            } else {
                                // wxPay's JSONException for a missing field is caught by the same
                                // catch.
                                wxPay(json.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    private void alipay(final String orderInfo) {
        // payV2 会阻塞，必须异步调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 runs on this worker thread. Its result is wrapped in PayResult and then
                // handled on the UI thread.
                final PayResult payResult = new PayResult(new PayTask(SubmitMarginActivity.this).payV2(orderInfo, true));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 代表支付成功
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            showToast("支付成功");
                            // The event is posted before finish() so the page that opened this
                            // screen receives the type.
                            EventBus.getDefault().post(new ReturnPayResult(type));
                            finish();
                        } else {
                            // Any other status keeps the user on this page, so they can pay again.
                            showToast("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }

    private void wxPay(String data) throws JSONException {
        // Without a usable WeChat app the order is dropped and only a toast is shown.
        if (!WXPayUtil.isWxAppInstalledAndSupported(this)) {
            showToast("请先安装微信");
            return;
        }
        // Java escape sequences in data are undone before it is parsed. getString throws if any of
        // the seven order fields is missing.
        JSONObject j = new JSONObject(StringEscapeUtils.unescapeJava(data));
        PayReq req = new PayReq();
        req.appId = j.getString("appid");
        req.partnerId = j.getString("partnerid");
        req.prepayId = j.getString("prepayid");
        req.packageValue = j.getString("package");
        req.nonceStr = j.getString("noncestr");
        req.timeStamp = j.getString("timestamp");
        req.sign = j.getString("sign");
        // The API is created and registered with the appid that comes from the order itself.
        IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId, false);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
