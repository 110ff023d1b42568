/*
 * Shows an auction order's details and takes the buyer through paying for it. onCreate binds the
 * page and builds a bottom pay-method dialog. initDetail then sets the layout from the "state"
 * extra, and getDetail loads the order through PayDao and fills the lot list through ListAdapter.
 * Ticking the deposit checkbox asks the server for deduction figures, and later deposit requests
 * send those figures back. Confirming the dialog calls either pay or the deposit path, and both
 * hand the returned data to Alipay or WeChat. Alipay results come back through mHandler2, and a
 * success opens PaySucessActivity.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.auction.R;
import com.example.auction.helper.OrderStatusHelper;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.OrderDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.OrderDetailEntity;
import com.example.auction.entity.PayResult;
import com.example.auction.popup.ContentConfirmPopup;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.WXPayUtil;
import com.example.auction.utils.ZhifubaoUtils;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.HomeListView;
import com.example.auction.view.layout.AllDialogView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the deposit checkbox and for the pay dialog's confirm
 * button, and both of them go through the onClick switch below.
 */
public class OrderDetailsActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * money, txt_money_info and the three checkboxes belong to the pay-method dialog view inflated
     * in init, not to the page layout. needmoney is the amount shown on the page, and the code
     * keeps the two in step.
     */
    private TextView money;
    private TextView txt_money_info;
    private HomeListView orderlistview;
    private TextView needmoney;
    private Button go_pay;
    private TextView txt_user_pay;
    private TextView txt_mail;
    private CheckBox cb_bzjdz;
    private RelativeLayout rl_bzjdz;
    private TextView tv_bzjdz;
    private TextView txt_heji;
    private TextView tuikuan_text;
    private TextView dikou_text;

    private CheckBox checkbox1;
    private CheckBox checkbox2;
    private CheckBox checkbox3;
    /**
     * Payment mode sent as payMode. After a successful reply, "1" starts Alipay and "2" starts
     * WeChat, while "3" matches neither branch and starts no app. The default is "2".
     */
    private String type = "2";
    /**
     * Order state read from the intent. initDetail, getDetail and the adapter all branch on it,
     * and a reported payment success changes it to "2".
     */
    private String state = "1";
    /**
     * Holds "yes" while the deposit checkbox is ticked. go_btn_ok uses it to pick
     * useCautionMoneyShenHe over pay, and pay sends it to the server.
     */
    private String isDeduction = "no";
    private AlertDialog dialog;
    private View dialog_view;
    /**
     * Set in getDetail to true when the server's ifDeduct field is 0. It enables the deposit
     * checkbox and picks the go_pay route.
     */
    private boolean ifDeduct;
    /**
     * Points to the live instance from onCreate until onDestroy, so code holding it can call
     * updateDetail.
     */
    public static OrderDetailsActivityNew login;
    private LinearLayout fanhui;
    /**
     * Last parsed detail response, replaced by every getDetail reply. pay returns early while it
     * is null, and unticking the deposit box reads the total from it.
     */
    private OrderDetailEntity data;
    private Button btn_ok2;
    /**
     * wxPay creates msgApi and req, and sendPayReq uses them, so sendPayReq only works after wxPay
     * has filled both.
     */
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Static copy of the "ids" extra set in init. Methods in this class read the extra from the
     * intent directly instead.
     */
    public static String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static reference is set before super.onCreate, so it is available while the base
        // class initialises.
        login = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout_new);
        init();
    }

    private void init() {
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        orderlistview = (HomeListView) findViewById(R.id.order_list_view);
        txt_heji = (TextView) findViewById(R.id.txt_heji);
        tuikuan_text = (TextView) findViewById(R.id.tuikuan_text);
        dikou_text = (TextView) findViewById(R.id.dikou_text);
        needmoney = (TextView) findViewById(R.id.needmoney);
        go_pay = (Button) findViewById(R.id.go_pay);
        txt_user_pay = (TextView) findViewById(R.id.txt_user_pay);
        txt_mail = (TextView) findViewById(R.id.txt_mail);

        cb_bzjdz = ((CheckBox) findViewById(R.id.cb_bzjdz));
        cb_bzjdz.setOnClickListener(this);
        tv_bzjdz = (TextView) findViewById(R.id.tv_bzjdz);
        rl_bzjdz = (RelativeLayout) findViewById(R.id.rl_bzjdz);

        // One dialog is created here and reused for every payment attempt. Its content view is
        // attached in showPayDialog.
        dialog = new AlertDialog.Builder(this).create();

        // The pay-method view is inflated once with no parent, so the same view and its checked
        // state carry over between showings.
        dialog_view = getLayoutInflater().inflate(R.layout.pay_type_layout, null);
        money = (TextView) dialog_view.findViewById(R.id.monye);
        btn_ok2 = (Button) dialog_view.findViewById(R.id.go_btn_ok);
        txt_money_info = (TextView) dialog_view.findViewById(R.id.txt_money_info);
        checkbox1 = (CheckBox) dialog_view.findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) dialog_view.findViewById(R.id.checkbox2);
        checkbox3 = (CheckBox) dialog_view.findViewById(R.id.checkbox3);
        // initDetail and getDetail call equals on state, so the intent must carry a "state" extra.
        state = getIntent().getStringExtra("state");
        orderId = getIntent().getStringExtra("ids");

        // Tapping the amount info closes the pay dialog before AllDialogView 4 opens. Both of that
        // view's buttons only close it, so the user has to tap go_pay again to get back to the
        // payment choice.
        txt_money_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final AllDialogView dialogView = new AllDialogView(4, OrderDetailsActivityNew.this);
                dialogView.showdialog();
                dialogView.setdata(new Dialoginterface() {
                    @Override
                    public void confirm() {
                        if (dialogView != null) {
                            dialogView.dissmisslog();
                        }
                    }

                    @Override
                    public void cancel() {
                        if (dialogView != null) {
                            dialogView.dissmisslog();
                        }
                    }
                });
            }
        });


        // The three checkboxes act as a radio group. Ticking one sets type and clears the other
        // two, whose listeners see false and do nothing. For example, ticking checkbox2 sets type
        // "1" and clears checkbox1 and checkbox3. Unticking a box leaves type as it was.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "2";
                    checkbox2.setChecked(false);
                    checkbox3.setChecked(false);
                }
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "1";
                    checkbox1.setChecked(false);
                    checkbox3.setChecked(false);
                }

            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "3";
                    checkbox2.setChecked(false);
                    checkbox1.setChecked(false);
                }

            }
        });

        btn_ok2.setOnClickListener(this);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initDetail sets the layout straight away, and getDetail fills it in later when the reply
        // arrives.
        initDetail();
        getDetail();

    }

    /**
     * Runs once from init and again when a payment success switches state to "2". The read-only
     * branch hides go_pay but does not remove a listener attached by an earlier run.
     */
    private void initDetail() {
        // States 2, 3, 4, 6 and 7 are read-only, with no pay button and no deposit row. Every
        // other state shows the payable layout and wires go_pay.
        if (state.equals("2") ||
                state.equals("4") ||
                state.equals("3") || state.equals(OrderStatusHelper.ORDER_STATUS_YQS) || state.equals(OrderStatusHelper.ORDER_STATUS_YZT)) {
            go_pay.setVisibility(View.GONE);
            txt_heji.setText("已付款：");
            rl_bzjdz.setVisibility(View.GONE);
            if (state.equals("2")) {
                txt_mail.setVisibility(View.GONE);
                txt_user_pay.setVisibility(View.VISIBLE);
            } else {
                if (state.equals("4")) {
                    txt_user_pay.setText("已确认收货");
                }
                txt_user_pay.setVisibility(View.VISIBLE);
                txt_mail.setVisibility(View.GONE);
            }

        } else {
            go_pay.setText("去支付");
            txt_heji.setText("合计：");
            txt_mail.setText("请在付款后选择收货方式");
            txt_user_pay.setVisibility(View.GONE);
            txt_mail.setVisibility(View.VISIBLE);
            go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ButtonUtils reports as a fast repeat for this id are dropped.
                    if (ButtonUtils.isFastDoubleClick(R.id.go_pay)) {
                        return;
                    }

                    // The button label serves as the mode. useCautionMoney sets "提交申请" when
                    // ductStatus is 1, which is the case where the page shows a refund. A tap then
                    // asks for confirmation in AllDialogView 8 and submits through useZero instead
                    // of paying.
                    if (go_pay.getText().toString().equals("提交申请")) {
                        final AllDialogView dialogView = new AllDialogView(8, OrderDetailsActivityNew.this);
                        dialogView.showdialog();
                        dialogView.setdata(new Dialoginterface() {
                            @Override
                            public void confirm() {
                                if (dialogView != null) {
                                    dialogView.dissmisslog();
                                    useZero();
                                }
                            }

                            @Override
                            public void cancel() {
                                if (dialogView != null) {
                                    dialogView.dissmisslog();
                                }
                            }
                        });

                    } else {
                        // With deduction available and the box ticked, the pay dialog opens
                        // directly. With deduction available but unticked, the user first sees the
                        // deposit reminder. Without deduction, the pay dialog opens.
                        if (ifDeduct && cb_bzjdz.isChecked()) {
                            showPayDialog();
                        } else if (ifDeduct && !cb_bzjdz.isChecked()) {
                            showMarginPay();
                        } else {
                            showPayDialog();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_bzjdz:
                // isChecked already holds the new state when the click listener runs. Ticking
                // fetches the deduction figures from the server, while unticking restores the full
                // totals from data with no request.
                if (cb_bzjdz.isChecked()) {
                    useCautionMoney();
                    Log.i("lolo", "使用保证金抵扣");
                    tuikuan_text.setVisibility(View.VISIBLE);
                    dikou_text.setVisibility(View.VISIBLE);
                    isDeduction = "yes";
                } else {
                    tuikuan_text.setVisibility(View.GONE);
                    dikou_text.setVisibility(View.GONE);
                    isDeduction = "no";

                    Log.i("lolo", "不使用保证金抵扣");

                    // Resets both the page amount and the dialog amount to the order total and
                    // restores the default labels, undoing what useCautionMoney wrote.
                    needmoney.setText("RMB " + StringUtils.num3thousand(data.getData().getTotalAmount() + ""));
                    money.setText("RMB " + StringUtils.num3thousand(data.getData().getTotalAmount() + ""));
                    txt_heji.setText("合计：");
                    go_pay.setText("去支付");
                }
                break;
            case R.id.go_btn_ok:
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                // The dialog closes before the request starts, whatever the outcome.
                dialog.dismiss();

                // With deduction on, the payment goes through the deposit endpoint together with
                // the figures from useCautionMoney. Otherwise the plain pay request is sent.
                if (isDeduction.equals("yes")) {
                    useCautionMoneyShenHe();
                } else {
                    pay();
                }
                break;
        }
    }


    /**
     * setContentView comes after show() because AlertDialog installs its own layout when first
     * shown, which would replace a view set earlier.
     */
    private void showPayDialog() {
        dialog.show();
        dialog.setContentView(dialog_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width at the bottom.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//最底部出现
    }

    /**
     * XPopup's asConfirm takes the confirm listener before the cancel listener. So "暂不抵扣" opens
     * the pay dialog without deduction, and "取消" leaves the deposit box unticked.
     */
    private void showMarginPay() {
        OrderDetailsActivityNew activity = this;
        // The popup is 70% of the screen width, for example 756 pixels on a screen 1080 pixels
        // wide.
        new XPopup.Builder(OrderDetailsActivityNew.this)
                .maxWidth((int) (XPopupUtils.getScreenWidth(OrderDetailsActivityNew.this) * .7))
                .popupWidth((int) (XPopupUtils.getScreenWidth(OrderDetailsActivityNew.this) * .7))
                .asConfirm("温馨提示", "您有保证金可以进行抵扣", "取消", "暂不抵扣",
                        () -> {
                            activity.showPayDialog();
                        }
                        , () -> {
                            cb_bzjdz.setChecked(false);
                        }, false, R.layout.popup_base_confirn)
                .show();
    }

    /**
     * isHideCancel is true, so only the "确定" button appears, and both listeners are empty, so the
     * popup just shows content until it is closed.
     */
    private void showTipDialog(String content) {
        new XPopup.Builder(OrderDetailsActivityNew.this)
                .maxWidth((int) (XPopupUtils.getScreenWidth(OrderDetailsActivityNew.this) * .7))
                .popupWidth((int) (XPopupUtils.getScreenWidth(OrderDetailsActivityNew.this) * .7))
                .asConfirm("特别提示", content, "取消", "确定",
                        () -> {
                        }
                        , () -> {
                        }, true, R.layout.popup_base_confirn)
                .show();
    }

    /**
     * Filled by a successful useCautionMoney reply and sent back unchanged by useZero and
     * useCautionMoneyShenHe. Until that reply arrives, ductStatus is 0 and the amounts are null.
     */
    int ductStatus;
    Object deductAmount, refundAmount, needPayAmount;

    Boolean ZeroType;

    /**
     * 保证金抵扣后提交申请
     */
    private void useZero() {
        // The request carries the deduction figures with the order and lot ids and no payMode,
        // since no payment app is started here.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra("ids"));
        params.put("lotId", getIntent().getStringExtra("lotId"));
        params.put("ductStatus", ductStatus);
        params.put("deductAmount", deductAmount);
        params.put("refundAmount", refundAmount);
        params.put("needPayAmount", needPayAmount);
        // When code is 0 the success page opens and this screen finishes; any other code shows the
        // server msg. onError is empty here and in the other requests, so a failed request leaves
        // the screen unchanged.
        PayDao.useZero(params, new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        try {
                            json = new JSONObject(result.getData().toString());
                            if (json.getInt("code") == 0) {
                                Intent intent = new Intent(OrderDetailsActivityNew.this, PaySucessActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });

    }

    /**
     * 使用保证金提交审核
     */
    private void useCautionMoneyShenHe() {
        Map<String, Object> params = new HashMap<>();
        // The same as useZero plus payMode, because on success this path starts a payment app with
        // the returned data.
        params.put("payMode", type);
        params.put("orderId", getIntent().getStringExtra("ids"));
        params.put("lotId", getIntent().getStringExtra("lotId"));
        params.put("ductStatus", ductStatus);
        params.put("deductAmount", deductAmount);
        params.put("refundAmount", refundAmount);
        params.put("needPayAmount", needPayAmount);
        PayDao.useCautionMoneyShenHe(params, new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        try {
                            json = new JSONObject(result.getData().toString());
                            // "data" is read before "code" is checked, so a reply without a "data"
                            // key goes to the catch and nothing is shown.
                            String payData = json.getString("data");
                            if (json.getInt("code") == 0) {
                                // type "3" matches neither branch, so a successful reply for it
                                // starts no payment app.
                                if (type.equals("1")) {
                                    alipay(payData);
                                } else if (type.equals("2")) {
                                    wxPay(payData);
                                }
                            } else {
                                showToast(json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }

            @Override
            public void onError(Result result) {

            }
        });

    }

    /**
     * 使用保证金抵扣
     */
    private void useCautionMoney() {
        // Sends only the order and lot ids. The reply fills the deduction fields that the two
        // submit paths reuse and updates the page labels.
        PayDao.useCautionMoney(getIntent().getStringExtra("ids"), getIntent().getStringExtra("lotId"), new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        try {
                            json = new JSONObject(result.getData().toString());
                            if (json.getInt("code") == 0) {
                                JSONObject optJSONObject = json.optJSONObject("data");
                                // optInt and optString give 0 and "" for missing keys, so absent
                                // figures appear as empty amounts instead of throwing.
                                ductStatus = optJSONObject.optInt("ductStatus");
                                deductAmount = optJSONObject.optString("deductAmount");
                                refundAmount = optJSONObject.optString("refundAmount");
                                needPayAmount = optJSONObject.optString("needPayAmount");
                                dikou_text.setText("抵扣:RMB  " + StringUtils.num3thousand("" + deductAmount));
                                tuikuan_text.setText("退还:RMB  " + StringUtils.num3thousand("" + refundAmount));
                                money.setText("RMB " + StringUtils.num3thousand(needPayAmount + ""));
                                // ductStatus 1 shows the refund total with a submit button, and 0
                                // shows the amount still to pay with the pay button. Any other
                                // value updates the amounts but leaves the total label and button
                                // text unchanged.
                                if (ductStatus == 1) {
                                    needmoney.setText("RMB " + StringUtils.num3thousand(refundAmount + ""));
                                    txt_heji.setText("退还：");
                                    go_pay.setText("提交申请");
                                }
                                if (ductStatus == 0) {
                                    needmoney.setText("RMB " + StringUtils.num3thousand(needPayAmount + ""));
                                    txt_heji.setText("需支付：");
                                    go_pay.setText("去支付");
                                }

                            } else {
                                showToast(json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    /**
     * Shows msg in a ContentConfirmPopup built with null listeners, not in a toast.
     */
    private void showLongRedToast(String msg) {

        new XPopup.Builder(this).asCustom(
                new ContentConfirmPopup(this, "DDTBTS_ERROR", msg, null, null)
        ).show();
    }

    private void getDetail() {
        // States "1" and "5" load one order by id and lot with deposit information. Every other
        // state loads the merged details by id alone and adjusts the delivery hints.
        if (state.equals("1") || state.equals("5")) {
            PayDao.getOrderDetailnew(getIntent().getStringExtra("ids"), getIntent().getStringExtra("lotId"), new UIHandler() {
                @Override
                public void onSuccess(final Result result) throws Exception {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is parsed into data before code is checked, so data is
                            // replaced even when the server reports an error.
                            data = new Gson().fromJson(result.getData().toString(), OrderDetailEntity.class);
                            if (data.getCode() == 0) {
                                if (data != null && data.getData() != null) {
                                    needmoney.setText("RMB " + StringUtils.num3thousand(data.getData().getTotalAmount() + ""));
                                    money.setText("RMB " + StringUtils.num3thousand(data.getData().getTotalAmount() + ""));
                                    tv_bzjdz.setText("保证金总额:RMB  " + StringUtils.num2thousand(data.getData().getBondTotalAmount() + ""));
                                    // Deduction is available only when the server sends ifDeduct
                                    // 0. The deposit text turns red and the checkbox is enabled,
                                    // and otherwise it is grey and disabled.
                                    ifDeduct = data.getData().getIfDeduct() == 0;
                                    if (ifDeduct) {
                                        tv_bzjdz.setTextColor(getResources().getColor(R.color.red));
                                        cb_bzjdz.setEnabled(true);
                                    } else {
                                        tv_bzjdz.setTextColor(getResources().getColor(R.color.mgray));
                                        cb_bzjdz.setEnabled(false);
                                    }
                                    // This popup ignores outside touches and the back key, and its
                                    // own listeners are empty. When it closes, a non-empty
                                    // resultInfo from the reply is shown in a second popup.
                                    new XPopup.Builder(OrderDetailsActivityNew.this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                            .setPopupCallback(new SimpleCallback() {
                                                @Override
                                                public void onDismiss(BasePopupView popupView) {
                                                    super.onDismiss(popupView);
                                                    if (!TextUtils.isEmpty(data.getData().getResultInfo())) {
                                                        showLongRedToast(data.getData().getResultInfo());
                                                    }
                                                }
                                            })
                                            .asCustom(
                                                    new ContentConfirmPopup(OrderDetailsActivityNew.this, "DDTBTS", new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    })
                                            ).show();
                                }
                                if (data != null && data.getData() != null && data.getData().getOrderVoList() != null) {
                                    // The list is rebuilt with a new adapter on each load, so a
                                    // refresh replaces every row.
                                    orderlistview.setAdapter(new ListAdapter(data.getData().getOrderVoList()));
                                }
                            } else {
                                showToast(data.getMsg());
                            }
                        }
                    });
                }

                @Override
                public void onError(Result result) {

                }
            });
        } else {
            // Merged details are keyed by the order id alone, with no lotId.
            PayDao.mergeOrderDetails(getIntent().getStringExtra("ids"), new UIHandler() {
                @Override
                public void onSuccess(final Result result) throws Exception {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            data = new Gson().fromJson(result.getData().toString(), OrderDetailEntity.class);
                            if (data.getCode() == 0) {
                                try {
                                    if (data != null && data.getData() != null) {
                                        // Totals above 1 are formatted with num3thousand, and
                                        // smaller ones are shown raw, so 0.5 appears as "RMB 0.5".
                                        // A null total appears as "RMB 0".
                                        if (data.getData().getTotalAmount() != null) {
                                            String s = data.getData().getTotalAmount() + "";
                                            if (data.getData().getTotalAmount() > 1) {
                                                needmoney.setText("RMB " + StringUtils.num3thousand(s + ""));
                                            } else {
                                                needmoney.setText("RMB " + s);
                                            }
                                        } else {
                                            needmoney.setText("RMB " + 0);
                                        }
                                    }
                                    if (data != null && data.getData() != null && data.getData().getOrderVoList() != null) {
                                        orderlistview.setAdapter(new ListAdapter(data.getData().getOrderVoList()));
                                        // sum counts items whose logisticsLimit is not "0". A null
                                        // logisticsLimit is also counted.
                                        int sum = 0;
                                        for (int i = 0; i < data.getData().getOrderVoList().size(); i++) {
                                            String logisticsLimit = data.getData().getOrderVoList().get(i).getLogisticsLimit();
                                            if (!"0".equals(logisticsLimit)) {
                                                sum++;
                                            }
                                        }
                                        // When some lot has a mailing option and the order is in
                                        // state "2", the hint to fill in an address is shown next
                                        // to the paid label. In other cases only the paid label is
                                        // shown.
                                        if (sum != 0) {
                                            if (state.equals("2")) {
                                                txt_mail.setText("有拍品支持邮寄，请去待发货中填写收货地址");
                                                txt_user_pay.setVisibility(View.VISIBLE);
                                                txt_mail.setVisibility(View.VISIBLE);
                                            } else {
                                                if (state.equals("4")) {
                                                    txt_user_pay.setText("已确认收货");
                                                }
                                                txt_user_pay.setVisibility(View.VISIBLE);
                                                txt_mail.setVisibility(View.GONE);
                                            }
                                        } else {
                                            txt_user_pay.setVisibility(View.VISIBLE);
                                            txt_mail.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(data.getMsg());
                            }
                        }
                    });
                }

                @Override
                public void onError(Result result) {

                }
            });
        }

    }


    /**
     * Adapter over the order's lots, one row per lot. It reads the activity's state to decide
     * whether the pickup row appears.
     */
    class ListAdapter extends BaseAdapter {
        List<OrderDetailEntity.DataBean.OrderVoListBean> bean;

        public ListAdapter(List<OrderDetailEntity.DataBean.OrderVoListBean> bean) {
            this.bean = bean;
        }

        @Override
        public int getCount() {
            return bean.size();
        }

        /**
         * getItem returns the position, not the lot, so callers must index the list themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final viewHolder finalHolder;
            // Views are looked up once per inflated row and cached in the tag, and recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.order_list_item, null);
                finalHolder = new viewHolder();
                finalHolder.zc_name = (TextView) convertView.findViewById(R.id.zc_name);
                finalHolder.pp_name = (TextView) convertView.findViewById(R.id.pp_name);
                finalHolder.lot_num = (TextView) convertView.findViewById(R.id.lot_num);
                finalHolder.chengjiao_money = (TextView) convertView.findViewById(R.id.chengjiao_money);
                finalHolder.paipin_money = (TextView) convertView.findViewById(R.id.paipin_money);
                finalHolder.img = (ImageView) convertView.findViewById(R.id.img);
                finalHolder.paipin = (TextView) convertView.findViewById(R.id.paipin);
                finalHolder.txt_get_goods_type = (TextView) convertView.findViewById(R.id.txt_get_goods_type);
                finalHolder.ll_get_goods_type = (LinearLayout) convertView.findViewById(R.id.ll_get_goods_type);
                finalHolder.rl_get_goods = (RelativeLayout) convertView.findViewById(R.id.rl_get_goods);
                finalHolder.view = (View) convertView.findViewById(R.id.view);
                convertView.setTag(finalHolder);
            } else {
                finalHolder = (viewHolder) convertView.getTag();
            }

            // The divider is hidden only on the last row.
            if (position == bean.size() - 1) {
                finalHolder.view.setVisibility(View.GONE);
            } else {
                finalHolder.view.setVisibility(View.VISIBLE);
            }
            finalHolder.zc_name.setText(bean.get(position).getSpecName());

            String lotAuthor = bean.get(position).getLotAuthor();
            String createYear = bean.get(position).getCreateYear();
            String lotName = bean.get(position).getLotName();
            // Null parts become empty, and only the non-empty parts are joined with single spaces.
            // For example, an author "A", no year and a name "N" give "A N".
            if (lotAuthor == null) {
                lotAuthor = "";
            }
            if (createYear == null) {
                createYear = "";
            }
            if (lotName == null) {
                lotName = "";
            }
            if (TextUtils.isEmpty(lotAuthor)) {
                if (TextUtils.isEmpty(createYear)) {
                    finalHolder.pp_name.setText(lotName + "");
                } else {
                    finalHolder.pp_name.setText(createYear + " " + lotName);
                }
            } else {
                if (TextUtils.isEmpty(createYear)) {
                    finalHolder.pp_name.setText(lotAuthor + " " + lotName);
                } else {
                    finalHolder.pp_name.setText(lotAuthor + " " + createYear + " " + lotName);
                }
            }
            finalHolder.lot_num.setText("Lot " + bean.get(position).getLotNum());
            finalHolder.chengjiao_money.setText("RMB " + StringUtils.num3thousand(bean.get(position).getGoodsPrice() + ""));
            String s1 = bean.get(position).getGoodsPrice() + "";
            String s2 = bean.get(position).getCommission() + "";
            // The row total is the price plus the commission. For example, 10000 plus 1500 gives
            // 11500 before formatting.
            double goodsprice = bean.get(position).getGoodsPrice();
            double goodscommis = bean.get(position).getCommission();
            String num3thousand = StringUtils.num3thousand((goodsprice + goodscommis) + "");

            finalHolder.paipin_money.setText("RMB " + num3thousand);
            // The label shows the commission rate as a percentage with the formatted commission
            // amount.
            finalHolder.paipin.setText("成交价（含佣金" + bean.get(position).getScaleRatio() + "%:" + StringUtils.num3thousand(bean.get(position).getCommission() + "") + ")");

            //显示图片
            ImageLoader.getInstance().displayImage(bean.get(position).getMinUrl(), finalHolder.img
                    , ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));

            // An empty click listener makes the row clickable, so taps on it do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The pickup row is shown only for states 2, 3, 4, 6 and 7. A logisticsLimit of "0"
            // shows the plain text. Otherwise a sendMode of "0" shows the selector, and any other
            // sendMode shows the mail label.
            if (state.equals("2") ||
                    state.equals("4") ||
                    state.equals("3") || state.equals(OrderStatusHelper.ORDER_STATUS_YQS) || state.equals(OrderStatusHelper.ORDER_STATUS_YZT)) {
                finalHolder.rl_get_goods.setVisibility(View.VISIBLE);
                // When logisticsLimit is null, neither view's visibility is set, so a recycled row
                // keeps the visibility from its previous lot.
                if (bean.get(position).getLogisticsLimit() != null) {
                    if (bean.get(position).getLogisticsLimit().equals("0")) {
                        finalHolder.txt_get_goods_type.setVisibility(View.VISIBLE);
                        finalHolder.ll_get_goods_type.setVisibility(View.GONE);
                    } else {
                        if (bean.get(position).getSendMode().equals("0")) {
                            finalHolder.txt_get_goods_type.setVisibility(View.GONE);
                            finalHolder.ll_get_goods_type.setVisibility(View.VISIBLE);
                        } else {
                            finalHolder.txt_get_goods_type.setVisibility(View.VISIBLE);
                            finalHolder.ll_get_goods_type.setVisibility(View.GONE);
                            finalHolder.txt_get_goods_type.setText("邮寄");
                        }
                    }
                }

            } else {
                finalHolder.rl_get_goods.setVisibility(View.GONE);
            }

            finalHolder.rl_get_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fast repeat taps are checked against the fixed key 1, which every row
                    // shares.
                    if (ButtonUtils.isFastDoubleClick(1)) {
                        return;
                    }
                    // Only the selector case leads anywhere. It opens OrderMailActivity and stores
                    // "index" as "1008" in the "login" preferences.
                    if (finalHolder.ll_get_goods_type.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(OrderDetailsActivityNew.this, OrderMailActivity.class);
                        startActivity(intent);
                        //保存
                        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("index", "1008");
                        // commit writes the preference synchronously on the main thread.
                        edit.commit();
                    }

                }
            });


            // This listener replaces the one set above, and it is also empty.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        class viewHolder {
            private TextView zc_name;
            private TextView pp_name;
            private TextView lot_num;
            private TextView chengjiao_money;
            private TextView paipin_money;
            private ImageView img;
            private TextView paipin;
            private TextView txt_get_goods_type;
            private LinearLayout ll_get_goods_type;
            private RelativeLayout rl_get_goods;
            private View view;
        }
    }


    /**
     * The Handler is created during construction on the main thread, so handleMessage runs there.
     * It receives the result map that the Alipay worker thread posts.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResult();
            // Alipay's status "9000" counts as success and opens the success page. Any other
            // status, including a cancel, sends removeOrderId for this order with empty callbacks.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                Log.e("sss", payResult + "");
                Intent intent = new Intent(OrderDetailsActivityNew.this, PaySucessActivity.class);
                startActivity(intent);
                finish();
            } else {
                Log.e("sss", payResult + "");
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", OrderDetailsActivityNew.this.getIntent().getStringExtra("ids"));
                OrderDao.removeOrderId(params, new UIHandler() {
                    @Override
                    public void onSuccess(Result result) throws Exception {

                    }

                    @Override
                    public void onError(Result result) {

                    }
                });
            }
        }
    };

    /**
     * 支付
     */
    private void pay() {
        // Without loaded details there is nothing to pay, so the tap is ignored.
        if (data == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("payMode", type);
        params.put("orderId", getIntent().getStringExtra("ids"));
        params.put("lotId", getIntent().getStringExtra("lotId"));
        params.put("isDeduction", isDeduction);
        PayDao.PayNew(params, new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                // This body is not wrapped in runOnUiThread. Only the error toast is posted to the
                // UI thread, while dismiss and the payment call run on whatever thread UIHandler
                // uses.
                JSONObject json = new JSONObject(result.getData().toString());
                String payData = json.getString("data");
                int code = json.getInt("code");
                dialog.dismiss();
                if (code == 0) {
                    if (type.equals("1")) {
                        alipay(payData);
                    } else if (type.equals("2")) {
                        wxPay(payData);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(json.optString("msg"));

                        }
                    });

                }

            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    /**
     * 支付宝支付
     */
    public void alipay(final String orderInfo) {
        // The install check returns early, and its toast is posted with runOnUiThread because
        // alipay can be called from network callbacks.
        boolean aliPayInstalled = ZhifubaoUtils.isAliPayInstalled(this);
        if (!aliPayInstalled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请先安装支付宝");
                }
            });

            return;
        }


        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and hands its
        // result to mHandler2.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivityNew.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // what is set to 1, but handleMessage does not read it.
                msg.what = 1;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void wxPay(String orderInfo) throws JSONException {
        // An installed WeChat is required; otherwise a toast is shown and no request is made.
        boolean wxAppInstalledAndSupported = WXPayUtil.isWxAppInstalledAndSupported(OrderDetailsActivityNew.this);
        if (!wxAppInstalledAndSupported) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请先安装微信");
                }
            });
            return;
        }

        // The order data arrives with Java escape sequences, so it is unescaped before being
        // parsed as JSON.
        String unescapeJava = StringEscapeUtils.unescapeJava(orderInfo);
        JSONObject json = new JSONObject(unescapeJava.toString());

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);

        // Each field is copied from the server JSON. A missing key throws JSONException to the
        // caller before any request is sent.
        req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        sendPayReq();
    }

    /**
     * The app id is registered from the server reply just before the request is sent.
     */
    private void sendPayReq() {
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * Pads values below 10 with one leading zero, so 5 gives "05" and 12 gives "12".
     */
    private String getTv(long time) {
        if (time >= 10) {
            return time + "";
        } else {
            return "0" + time;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to requestCode 1 with resultCode 1, and it expects a non-null result intent.
        if (requestCode == 1 && resultCode == 1) {
            boolean isPaySuccess = data.getBooleanExtra("issuccess", false);
            if (isPaySuccess) {//支付成功后刷新订单详情
                // After a reported success, the order is shown as paid: the layout is rebuilt and
                // the merged details are reloaded.
                state = "2";
                initDetail();
                getDetail();
            }
        }
    }

    /**
     * Does the same refresh as a successful activity result, without checking any result. It is
     * public, so it can be called through the static login reference.
     */
    public void updateDetail() {
        state = "2";
        initDetail();
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared, so no code reaches a destroyed instance through it.
        login = null;
    }
}
