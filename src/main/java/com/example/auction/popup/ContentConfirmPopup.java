/*
 * Shows a centered confirm dialog whose title and body are fetched from the server by a tip code.
 * In onCreate the code picks the button labels and whether cancel shows. ORDER_TIP_ERROR instead
 * shows the caller's content in red and makes no request. Both buttons run their optional listener
 * and then dismiss.
 */
package com.example.auction.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.R;
import com.example.auction.databinding.PopupBaseConfirnBinding;
import com.example.auction.httpconfig.HttpData;
import com.example.network.bean.TipContentBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ContentConfirmPopup extends CenterPopupView {
    /**
     * Each code is appended to the tip endpoint path in onCreate, so it must be one the server
     * knows; only some also change the buttons.
     */
    public static final String MARGE_ORDER_DESC = "FHHBTS";
    //直播专用
    public static final String LIVE_TIP = "ZBZYTS";
    //直播非专用
    public static final String LIVE_TIP_NORMAL = "ZBFL";
    //网络信任
    public static final String NETWORK_TRUST = "SZWLWT";
    //个人认证
    public static final String REAL_NAME_TIP = "SMRZ";
    //首页提示
    public static final String HOME_TIP = "SYZYTS";
    //保证金
    public static final String PROMISE_PRICE = "JNBZJ";
    //预付款说明
    public static final String PRE_PRICE = "SZYCJ";
    //订单提示
    public static final String ORDER_TIP = "DDTBTS";

    /**
     * This code is never sent to the server: onCreate shows the caller's content for it and
     * returns before the request.
     */
    public static final String ORDER_TIP_ERROR = "DDTBTS_ERROR";
    //邮寄提示
    public static final String MAIL_TIP_1 = "YJTBTS";

    //邮寄合并提示
    public static final String MAIL_PRICE_TIP = "YJHBTS";

    public static final String MAIL_TIP_2 = "YJBJ";

    public static final String MAIL_TIP_3 = "YJBJ2";
    /**
     * content stays null unless the five-argument constructor is used, and only the
     * ORDER_TIP_ERROR branch reads it.
     */
    private String code,content;
    private OnCancelListener onCancelListener;
    private OnConfirmListener onConfirmListener;

    public ContentConfirmPopup(@NonNull Context context, String code, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener) {
        super(context);
        this.code = code;
        this.onCancelListener = onCancelListener;
        this.onConfirmListener = onConfirmListener;
    }

    public ContentConfirmPopup(@NonNull Context context,String code,String content, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener) {
        super(context);
        this.code = code;
        this.content = content;
        this.onCancelListener = onCancelListener;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the app width; e.g. 1080 px gives (int) 756.0 = 756.
        return (int) (0.7*XPopupUtils.getAppWidth(getContext()));
    }

    /**
     * Null until onCreate binds it to the inflated layout.
     */
    private PopupBaseConfirnBinding binding;
    @Override
    protected int getPopupWidth() {
        // Same value as getMaxWidth, so the set width and its cap are equal.
        return (int) (0.7*XPopupUtils.getAppWidth(getContext()));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_base_confirn;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopupBaseConfirnBinding.bind(getPopupImplView());
        // Lets a long tip body scroll inside the text view.
        binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The listener runs before dismiss; a null listener only skips the callback.
        binding.tvCancel.setOnClickListener(view -> {
            if(onCancelListener != null)onCancelListener.onCancel();
            this.dismiss();
        });
        binding.tvConfirm.setOnClickListener(view -> {
            if(onConfirmListener != null)onConfirmListener.onConfirm();
            this.dismiss();
        });
        // code must be non-null, as equals is called on it; LIVE_TIP and HOME_TIP leave one
        // read-acknowledgement button.
        if(code.equals(LIVE_TIP) || code.equals(HOME_TIP)){
            binding.tvConfirm.setText("我已阅读");
            binding.tvCancel.setVisibility(GONE);
        }else if(code.equals(ORDER_TIP)){
            // ORDER_TIP also hides cancel, leaving a single confirm button.
            binding.tvConfirm.setText("确定");
            binding.tvCancel.setVisibility(GONE);
        }
        else if(code.equals(MAIL_PRICE_TIP)){
            // MAIL_PRICE_TIP keeps both buttons, relabelled as merge and not-now.
            binding.tvConfirm.setText("合并");
            binding.tvCancel.setText("暂不合并");
        }else if(code.equals(ORDER_TIP_ERROR)){
            // 错误提示直接显示传入的内容，不再请求
            binding.tvTitle.setText("特别提示");
            binding.tvConfirm.setText("确定");
            binding.tvCancel.setVisibility(GONE);
            binding.tvContent.setText(content);
            binding.tvContent.setTextColor(Color.RED);
            // Returning here keeps the red local text from being replaced by a server response.
            return;
        }
        // Every code except ORDER_TIP_ERROR reaches this request, and unlisted codes keep the
        // layout's button labels; the request is tied to the top activity's lifecycle.
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        // E.g. code JNBZJ requests /customer/textTips/getAppTip/JNBZJ.
                        return "/customer/textTips/getAppTip/" + code;
                    }
                }).request(new OnHttpListener<HttpData<TipContentBean>>() {
            @Override
            public void onSucceed(HttpData<TipContentBean> result) {
                // The title takes the tip name, and the body takes the tip content parsed as HTML.
                binding.tvTitle.setText(result.getData().getTipName());
                binding.tvContent.setText(Html.fromHtml(result.getData().getTipContent()));
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }
}
