/*
 * Lets the user confirm how a won auction order is shipped: pick a delivery address, accept the
 * mailing liability terms, and choose whether to insure the parcel with a declared value. On
 * creation it loads the default address, three tip texts and a fee tier list, all asynchronously.
 * Checkbox listeners and address results only dim or brighten the confirm button. onClick
 * re-checks every condition itself before updateOrder submits the insured price and address ID. As
 * the user types a declared value, calculationPrice turns it into a fee using the loaded tiers.
 */
package com.example.auction.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.R;
import com.example.auction.dao.OrderDao;
import com.example.auction.entity.AddressListEntity;
import com.example.auction.entity.OrderAddressEntity;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.network.api.ExpressPriceApi;
import com.example.network.bean.ExpressPriceBean;
import com.example.network.bean.TipContentBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBoundAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText money_edit;
    private CheckBox book_check, baojia_check, baojia_check_no;
    private Button btn_ok;
    private LinearLayout ll_address;
    private TextView txt_name, txt_address_detail, tv_mztk, txt_add_address;
    /**
     * addressId 0 means no address is chosen yet, and submission is refused until it is set.
     * countryType 0 is the only value onClick lets through to updateOrder.
     */
    private int addressId = 0, countryType, price;
    /**
     * Receive address from the last result of the address screen, passed back to it when the
     * address block is tapped; it stays null until such a result arrives.
     */
    String adress;

    private TextView tvTip1, tvTip2, tvTip3;//提示内容
    private TextView tvInsurePrice;//保价费用

    /**
     * Declared values above this only trigger a toast; the value is still accepted and priced.
     */
    public static final int MAX_INPUT_PRICE = 500000;
    public static final String MAX_INPUT_PRICE_TOAST_MSG = "提醒：声明价值超过五十万请咨询客服";
    /**
     * Stays null until the fee request succeeds, so calculationPrice returns "0" before then.
     */
    private List<ExpressPriceBean> expressPriceBeans;   //运费列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_address_layout);
        init();
    }

    private void init() {
        setTitle(this, "选择收货方式");
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);
        tvTip3 = findViewById(R.id.tv_tip3);
        tvInsurePrice = findViewById(R.id.tv_insure_price);
        money_edit = findViewById(R.id.money_edit);
        ll_address = findViewById(R.id.ll_address);
        txt_add_address = findViewById(R.id.txt_add_address);
        txt_name = findViewById(R.id.txt_name);
        tv_mztk = findViewById(R.id.tv_mztk);
        txt_address_detail = findViewById(R.id.txt_address_detail);
        btn_ok = findViewById(R.id.btn_ok);
        // Alpha 70 versus 255 is only a visual cue; the button stays clickable and onClick does
        // its own validation.
        btn_ok.getBackground().setAlpha(70);
        book_check = findViewById(R.id.book_check);
        baojia_check_no = findViewById(R.id.baojia_check_no);
        baojia_check = findViewById(R.id.baojia_check);

        txt_add_address.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        tv_mztk.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // Asynchronous; addressId and countryType stay 0 until the response arrives.
        getAddress();

        baojia_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This runs before the brightening below, because unchecking the other box
                    // fires its own listener, which dims the button. Reversing the order would
                    // leave a valid form looking disabled.
                    baojia_check_no.setChecked(false);
                    if (book_check.isChecked() && addressId != 0) {
                        btn_ok.getBackground().setAlpha(255);
                    }
                } else {
                    tvInsurePrice.setText("0.0元");
                    money_edit.setText("");
                    btn_ok.getBackground().setAlpha(70);
                }
            }
        });
        baojia_check_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    baojia_check.setChecked(false);
                    if (book_check.isChecked() && addressId != 0) {
                        btn_ok.getBackground().setAlpha(255);
                    }
                } else {
                    btn_ok.getBackground().setAlpha(70);
                }
            }
        });
        book_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button is brightened only when an insurance choice and an address both
                // exist; otherwise it keeps its current alpha.
                if (isChecked) {
                    if (baojia_check.isChecked() || baojia_check_no.isChecked()) {
                        if (addressId != 0) {
                            btn_ok.getBackground().setAlpha(255);
                        }
                    }
                } else {
                    btn_ok.getBackground().setAlpha(70);
                }
            }
        });

        money_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, for example when insurance is unchecked, must not reach
                // parseInt.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The field is parsed as an int, and the fee text is refreshed on every edit, so
                // it always matches the current input.
                int inputPrice = Integer.parseInt(s.toString());
                if (inputPrice > MAX_INPUT_PRICE) {
                    ToastUtils.getToast(context, MAX_INPUT_PRICE_TOAST_MSG);
                }
                tvInsurePrice.setText(calculationPrice(inputPrice) + "元");
            }
        });

        // Each tip code fills its own TextView in getContentTipHttpTask, so these three calls can
        // finish in any order.
        getContentTipHttpTask("YJTBTS");
        getContentTipHttpTask("YJBJ");
        getContentTipHttpTask("YJBJ2");
        getExpressPriceHttpTask();
    }

    private void getAddress() {
        // Loads the user's default address. Only a response with code 0 changes the screen, and
        // errors are ignored, which leaves addressId at 0.
        OrderDao.getAddress(new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The handler's callback may not be on the main thread, so parsing and
                        // view updates are posted to the UI thread.
                        OrderAddressEntity entity = new Gson().fromJson(rs.getData().toString(), OrderAddressEntity.class);
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null) {
                                ll_address.setVisibility(View.VISIBLE);
                                txt_add_address.setVisibility(View.GONE);
                                try {
                                    countryType = entity.getData().getCountryType();
                                    txt_name.setText(entity.getData().getReceiver() + " " + entity.getData().getPhone());
                                    txt_address_detail.setText(entity.getData().getRegionName() + " " + entity.getData().getReceiveAddress());
                                    // Set last, so any exception while reading the earlier fields
                                    // leaves addressId at 0 and submission blocked.
                                    addressId = entity.getData().getAddressId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //空的情况
                                ll_address.setVisibility(View.VISIBLE);
                                txt_add_address.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    private void updateOrder() {
        // All values are sent as strings. insuredPrice comes from onClick, and orderId is the
        // extra this activity was started with.
        Map map = new HashMap();
        map.put("insuredPrice", "" + price);
        map.put("orderId", getIntent().getStringExtra("orderId"));
        map.put("addressId", "" + addressId);

        OrderDao.updateOrderState(map, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject obj = new JSONObject(rs.getData().toString());
                            // On code 0 a marker value is saved under "index" in the "login"
                            // preferences, then RESULT_OK is returned to the caller. commit()
                            // writes synchronously, so the value is stored before finish(). Any
                            // other code shows the server's msg.
                            if (obj.getInt("code") == 0) {
                                SharedPreferences sp = getSharedPreferences("login", 0);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("index", "1008");
                                editor.commit();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(obj.getString("msg"));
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
                        showToast("网络异常，请稍后重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The confirm button checks, in order, the liability box, the insurance choice, the
        // declared value, the address and then the region. It stops at the first failure with a
        // toast, so at most one message appears per tap.
        switch (view.getId()) {
            case R.id.btn_ok:
                if (book_check.isChecked()) {
                    if (baojia_check.isChecked()) {
                        String money = money_edit.getText().toString();
                        if (money == null) {
                            showToast("请填写价值");
                            return;
                        }
                        if (money.equals("")) {
                            showToast("请填写价值");
                            return;
                        }
                        // price is the declared value when the insured option is chosen, else 0.
                        // It is sent with the order as a string.
                        price = Integer.valueOf(money);
                    } else {
                        // With neither insurance box checked, submission is refused.
                        if (!baojia_check_no.isChecked()) {
                            showToast("保价必选其一");
                            return;
                        }
                        price = 0;
                    }
                    if (addressId == 0) {
                        showToast("请填写邮寄地址");
                        return;
                    }
                    // Any non-zero countryType is rejected with the mainland-only toast instead of
                    // submitting.
                    if (countryType == 0) {
                        updateOrder();
                    } else {
                        showToast("仅支持大陆地区邮寄");
                    }
                } else {
                    showToast("请勾选邮寄责任书");
                }
                break;
            case R.id.txt_add_address:
                // Both address entries open the address manager with request code 1, and
                // onActivityResult handles the selection that comes back.
                intent = new Intent(this, AddressManagementAactivity.class);
                intent.putExtra("isOrder", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_address:
                intent = new Intent(this, AddressManagementAactivity.class);
                intent.putExtra("isOrder", true);
                intent.putExtra("adress", adress);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_mztk:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "免责条款");
                intent.putExtra("url", UrlUtils.online + "/#/exceptions");
                intent.putExtra("isrule", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address screen answers with result code 1, not RESULT_OK (-1), so both codes must
        // match. A null bean leaves the current selection unchanged.
        if (requestCode == 1 && resultCode == 1) {
            AddressListEntity.DataBean bean = (AddressListEntity.DataBean) data.getSerializableExtra("data");
            if (bean != null) {
                adress = bean.getReceiveAddress();
                countryType = bean.getCountryType();
                txt_add_address.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                txt_name.setText(bean.getReceiver() + " " + bean.getPhone());
                txt_address_detail.setText(bean.getRegionName() + " " + bean.getReceiveAddress());
                addressId = bean.getAddressId();
                // Unlike the checkbox listeners, this sets the alpha both ways, because the new
                // address may complete or still not complete the form.
                if ((baojia_check.isChecked() || baojia_check_no.isChecked()) && book_check.isChecked()) {
                    btn_ok.getBackground().setAlpha(255);
                } else {
                    btn_ok.getBackground().setAlpha(70);
                }
            }
        }
    }

    /**
     * 获取提示内容
     */
    private void getContentTipHttpTask(String code) {
        // The request is bound to the lifecycle of whichever activity is on top. The code from the
        // path picks the target view, an unmatched code is ignored, and failures leave the tip
        // text unchanged.
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity())).api(new IRequestApi() {
            @Override
            public String getApi() {
                return "/customer/textTips/getAppTip/" + code;
            }
        })
                .request(new OnHttpListener<HttpData<TipContentBean>>() {
                    @Override
                    public void onSucceed(HttpData<TipContentBean> result) {
                        if (code.equals("YJTBTS")) {
                            // Tip content arrives as HTML and is rendered as styled text.
                            tvTip1.setText(Html.fromHtml(result.getData().getTipContent()));
                        } else if (code.equals("YJBJ")) {
                            tvTip2.setText(Html.fromHtml(result.getData().getTipContent()));
                        } else if (code.equals("YJBJ2")) {
                            tvTip3.setText(Html.fromHtml(result.getData().getTipContent()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * 获取运费列表
     */
    private void getExpressPriceHttpTask() {
        // Bound to this activity. On success the list replaces expressPriceBeans, and later edits
        // are priced with it; failure keeps the old value.
        EasyHttp.get(this)
                .api(new ExpressPriceApi())
                .request(new OnHttpListener<HttpData<List<ExpressPriceBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ExpressPriceBean>> result) {
                        expressPriceBeans = result.getData();
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 计算保价价格
     */
    private String calculationPrice(int inputPrice) {
        // Returned as "0" when there are no tiers, or when the first matching tier's state is
        // neither 0 nor 1.
        BigDecimal freight = new BigDecimal(0.0);
        if (expressPriceBeans == null || expressPriceBeans.size() == 0) {
            return freight.toString();
        }
        // Tiers are taken in list order, and the first one whose maxPrice is at least the input
        // wins. For example, with tiers of maxPrice 2000 and 10000, an input of 5000 skips the
        // first and uses the second. An input above every maxPrice falls through to "0".
        for (ExpressPriceBean expressPriceBean : expressPriceBeans) {
            if (inputPrice > expressPriceBean.getMaxPrice()) {
                continue;
            }
            if (expressPriceBean.getState() == 0) {
                // State 0 returns the tier's priceRate text unchanged, as a fixed fee.
                return expressPriceBean.getPriceRate();
            }
            if (expressPriceBean.getState() == 1) {
                // State 1 treats priceRate as a rate and rounds the product up to a whole amount
                // shown as a double. For example, 1000 × "0.003" gives "3.0", while 1001 × "0.003"
                // = 3.003 gives "4.0".
                return "" + Math.ceil(new BigDecimal(inputPrice).multiply(new BigDecimal(expressPriceBean.getPriceRate())).doubleValue());
            }
            break;
        }
        return freight.toString();
    }
}
