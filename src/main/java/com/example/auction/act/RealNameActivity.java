/*
 * Shows the name and card type passed in the intent and collects the card number. submit posts the
 * form as JSON to the realName endpoint with a tenant header and the user's bearer token. On
 * response code 0 it can also register the address, closes UserInfoActivity and ChoiceCardActivity
 * through their static instance fields, and then finishes itself. Other codes show the server's
 * msg.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.AddressDao;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 实名认证（大陆身份证以外的证件）：由 ChoiceCardActivity 带着表单进入，填写证件号码后提交人工审核；
 * 提交成功后保存注册地址，关闭 ChoiceCardActivity 与本页
 */
public class RealNameActivity extends BaseActivity {

    /**
     * All values come from intent extras. card is sent as cardType and cardtype as cardTypeName.
     */
    private String name, phone, address_detail, address, cardtype, OAaddress, countryType, card;
    /**
     * When true, a successful submission also sends the address in the background.
     */
    private boolean iscard;
    private EditText edit_card_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_layout);
        setTitle2(this, "实名认证");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        address_detail = getIntent().getStringExtra("address_detail");
        address = getIntent().getStringExtra("address");
        cardtype = getIntent().getStringExtra("cardtype");
        OAaddress = getIntent().getStringExtra("OAaddress");
        countryType = getIntent().getStringExtra("countryType");
        card = getIntent().getStringExtra("card");
        iscard = getIntent().getBooleanExtra("iscard", false);
        ((TextView) findViewById(R.id.txt_name)).setText(name);
        ((TextView) findViewById(R.id.txt_card_type)).setText(cardtype);
        edit_card_no = (EditText) findViewById(R.id.edit_card_no);
        ((Button) findViewById(R.id.submit_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Whitespace-only input counts as empty and stops before any request.
        if (TextUtils.isEmpty(edit_card_no.getText().toString().trim())) {
            showToast("请填写证件号码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("realName", name);
        map.put("phone", phone);
        map.put("cardType", card);
        map.put("cardTypeName", cardtype);
        map.put("cardNo", edit_card_no.getText().toString().trim());
        // The token is read from LoginManager at submit time and sent as "Bearer <token>", along
        // with TENANT-ID 2.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // The body is the Gson JSON of map, sent with media type application/json.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/user/realName").headers(headers)
                .post(FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map))).build();
        showLoading();
        OkhttpUtils.stringRequest(request, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // Loading is cancelled first, so it closes whatever the response holds. A
                // JSONException is only logged.
                cancelLoading();
                try {
                    JSONObject object = new JSONObject(result.getData());
                    if (object.getInt("code") == 0) {
                        // The address request is started without waiting, so this screen finishes
                        // before it completes.
                        if (iscard) {
                            addAddress();
                        }
                        // These static fields are null when those screens are not alive, so each
                        // is checked before finish.
                        if (UserInfoActivity.instance != null) {
                            UserInfoActivity.instance.finish();
                        }
                        if (ChoiceCardActivity.instance != null) {
                            ChoiceCardActivity.instance.finish();
                        }
                        showToast("已提交，请等待审核");
                        finish();
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }
        });
    }

    /**
     * 注册地址，与 ChoiceCardActivity.addAddress2 相同
     */
    private void addAddress() {
        // The registered address is built from the same intent extras as the submission.
        Map<String, Object> map = new HashMap<>();
        map.put("receiver", name);
        map.put("phone", phone);
        map.put("receiveAddress", address_detail);
        map.put("regionName", address);
        map.put("provinceName", OAaddress);
        map.put("isDefault", "0");
        map.put("countryType", countryType);
        map.put("ifRegisterAddress", 1);
        // Both callbacks are empty, so the address result never reaches the user.
        AddressDao.AddAddress(map, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
            }

            @Override
            public void onError(Result result) {
            }
        });
    }
}
