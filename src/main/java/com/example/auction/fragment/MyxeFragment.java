/*
 * Shows the user's deposit and credit amounts fetched from the server, and lets the user top up,
 * request a refund and pick a sign number. getMoney fills four amount labels and sets the refund
 * button's state and XeMoneyType. onClick dispatches taps from the page and from three
 * AlertDialogs: the bottom payment panel, the amount list and the sign-number chooser. A top-up
 * sends the chosen amount and channel, then passes the returned order string to alipay or wxPay.
 * An Alipay result of "9000" stores "yes" under "chongzhibaozhengjin" in the "login" preferences.
 * onResume reads that flag and may start setSignNo, then getsignNumList, then dialog3, whose
 * confirm button saves the choice.
 */
package com.example.auction.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.ChoiceCardActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.PayResult;
import com.example.auction.entity.XeMoneyEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.layout.AllDialogView;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for page buttons and dialog controls, so a single onClick
 * switch on view id handles every tap.
 */
public class MyxeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView, dialog_view, dialog_view2, dialog_view3;
    private ListView listView;
    private Button bt_chongzhi, back_money, btn_ok2;
    private TextView edittext, cancel;
    private CheckBox checkbox1, checkbox2, checkbox3;
    /**
     * dialog hosts the payment panel (dialog_view), dialog2 the amount list (dialog_view2) and
     * dialog3 the sign-number buttons (dialog_view3); each is created once in init and reused on
     * every show.
     */
    private AlertDialog dialog, dialog2, dialog3;
    private TextView shengyu_money, shiyong_money, zong_money, txt_money_info, tx_remittance;
    private TextView edu_money;
    private Button bt1, bt2, bt3, bt4, confirm, cancel1;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates the page layout and immediately wires every view, so the fields used by later
        // callbacks are set before the view is returned.
        rootView = inflater.inflate(R.layout.my_xe_fragment_layout, null);
        init();
        return rootView;
    }


    int XeMoneyType = 0;//0可退款，1已用，2暂无额度
    /**
     * Payment channel code sent with a top-up: "2" from checkbox1, "1" from checkbox2, "3" from
     * checkbox3; the submit handler calls wxPay for "2" and alipay for "1".
     */
    private String type = "2";

    private void init() {
        // Page views are looked up on rootView, while the panel controls below are looked up on
        // the separately inflated dialog views, which are not in the page hierarchy until a dialog
        // shows them.
        shengyu_money = (TextView) rootView.findViewById(R.id.shengyu_money);
        shiyong_money = (TextView) rootView.findViewById(R.id.shiyong_money);
        zong_money = (TextView) rootView.findViewById(R.id.zong_money);
        back_money = (Button) rootView.findViewById(R.id.back_money);
        edu_money = (TextView) rootView.findViewById(R.id.edu_money);
        bt_chongzhi = (Button) rootView.findViewById(R.id.bt_chongzhi);
        tx_remittance = (TextView) rootView.findViewById(R.id.tx_remittance);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog_view = getLayoutInflater().inflate(R.layout.pay_type_layout2, null);
        txt_money_info = (TextView) dialog_view.findViewById(R.id.txt_money_info);
        cancel = (TextView) dialog_view.findViewById(R.id.cancel);
        btn_ok2 = (Button) dialog_view.findViewById(R.id.go_btn_ok);
        checkbox1 = (CheckBox) dialog_view.findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) dialog_view.findViewById(R.id.checkbox2);
        checkbox3 = (CheckBox) dialog_view.findViewById(R.id.checkbox3);
        edittext = (TextView) dialog_view.findViewById(R.id.edittext);
        txt_money_info.setOnClickListener(this);
        SpannableStringBuilder ss_account = new SpannableStringBuilder();
        ss_account.append("如需增加竞买额度请点击上方“保证金充值”选择在线支付方式付款；如需通过汇款方式充值保证金，请点击查看《汇款信息》");
        // The clickable range 50 to 56 covers the last six characters of the sentence, the
        // bracketed link title at its end; editing the text means recomputing both span offsets.
        ss_account.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlUtils.online + "/#/Remittance");
                intent.putExtra("title", "汇款信息");
                intent.putExtra("isrule", true);
                getActivity().startActivity(intent);
            }
        }, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx_remittance.setText(ss_account);
        // The color span is added after the first setText, so the text is set again below for the
        // colored version to be displayed.
        ss_account.setSpan(new ForegroundColorSpan(Color.parseColor("#A57A43")), 50, 56,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // title would render but do nothing.
        tx_remittance.setMovementMethod(LinkMovementMethod.getInstance());
        tx_remittance.setText(ss_account);
        dialog2 = new AlertDialog.Builder(getActivity()).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.money_list_dialog, null);
        listView = (ListView) dialog_view2.findViewById(R.id.listview);
        //签名号设置弹窗
        dialog3 = new AlertDialog.Builder(getActivity()).create();
        dialog_view3 = getLayoutInflater().inflate(R.layout.setsignnum_layout, null);
        // bt1 to bt4 hold the sign numbers returned by getsignNumList; confirm sends whichever one
        // was last chosen.
        bt1 = (Button) dialog_view3.findViewById(R.id.bt1);
        bt2 = (Button) dialog_view3.findViewById(R.id.bt2);
        bt3 = (Button) dialog_view3.findViewById(R.id.bt3);
        bt4 = (Button) dialog_view3.findViewById(R.id.bt4);
        confirm = (Button) dialog_view3.findViewById(R.id.confirm);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        confirm.setOnClickListener(this);
        List<Integer> list = new ArrayList<>();
        // Builds 100 amounts, from 10000 to 1000000 in steps of 10000, shown as the rows of the
        // amount list in dialog2.
        for (int i = 10000; i <= 1000000; i += 10000) {
            list.add(i);
        }
        listView.setAdapter(new MyxeFragment.listAdapter(getActivity(), list));


        // The three checkboxes behave as one radio group: checking one clears the other two and
        // sets type. Unchecking does nothing, so type keeps the last checked value even if no box
        // is left checked.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "2";
                    MyxeFragment.this.checkbox2.setChecked(false);
                    MyxeFragment.this.checkbox3.setChecked(false);
                }
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "1";
                    MyxeFragment.this.checkbox1.setChecked(false);
                    MyxeFragment.this.checkbox3.setChecked(false);
                }
            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "3";
                    MyxeFragment.this.checkbox2.setChecked(false);
                    MyxeFragment.this.checkbox1.setChecked(false);
                }
            }
        });

        cancel.setOnClickListener(this);
        btn_ok2.setOnClickListener(this);
        bt_chongzhi.setOnClickListener(this);
        back_money.setOnClickListener(this);
        // The refund button stays disabled until the getMoney response decides its state.
        back_money.setClickable(false);
        back_money.setEnabled(false);

        edittext.setOnClickListener(this);
        // Starts at the smallest list amount; the value is shown through num2thousand and the
        // submit handler strips commas before sending it.
        edittext.setText(StringUtils.num2thousand("10000"));
        getMoney();
    }

    /**
     * Requests the balance and, on the UI thread, parses it into XeMoneyEntity, fills the four
     * labels and styles back_money. Errors are ignored, so the labels keep their previous text
     * when the request fails.
     */
    private void getMoney() {
        PayDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                XeMoneyEntity entity = gson.fromJson(rs.getData().toString(), XeMoneyEntity.class);
                                shengyu_money.setText(StringUtils.num2thousand("" + entity.getData().getAvailable()));
                                shiyong_money.setText(StringUtils.num2thousand("" + entity.getData().getFinalPrice()));
                                zong_money.setText(StringUtils.num2thousand("" + entity.getData().getCountPrice()));
                                edu_money.setText(StringUtils.num2thousand("" + entity.getData().getCountCredit()));

                                // Picks XeMoneyType: available nonzero with finalPrice zero gives
                                // 0, any nonzero finalPrice gives 1, and everything else gives 2.
                                // For example available 5000 and finalPrice 0 gives 0, finalPrice
                                // 3000 gives 1, and both zero gives 2.
                                if (entity.getData().getAvailable() != 0 && entity.getData().getFinalPrice() == 0) {
                                    back_money.setClickable(true);
                                    back_money.setEnabled(true);
                                    XeMoneyType = 0;
                                    back_money.setBackgroundColor(Color.parseColor("#A57A43"));
                                    back_money.setTextColor(Color.parseColor("#ffffff"));
                                } else if (entity.getData().getFinalPrice() != 0) {
                                    back_money.setClickable(true);
                                    back_money.setEnabled(true);
                                    back_money.setBackgroundColor(Color.parseColor("#484849"));
                                    back_money.setTextColor(Color.parseColor("#1c1c1c"));
                                    XeMoneyType = 1;
                                } else {
                                    back_money.setClickable(true);
                                    back_money.setEnabled(true);
                                    XeMoneyType = 2;
                                    back_money.setBackgroundColor(Color.parseColor("#484849"));
                                    back_money.setTextColor(Color.parseColor("#1c1c1c"));
                                }
                                // This check runs after the three-way choice, so it decides the
                                // button's final enabled state and colors: refundType 1 disables
                                // it, any other value enables it. XeMoneyType keeps the value
                                // chosen above, and onClick reads it.
                                if (entity.getData().getRefundType() == 1) {
                                    back_money.setClickable(false);
                                    back_money.setEnabled(false);
                                    back_money.setBackgroundColor(Color.parseColor("#484849"));
                                    back_money.setTextColor(Color.parseColor("#1c1c1c"));

                                } else {
                                    back_money.setClickable(true);
                                    back_money.setEnabled(true);
                                    back_money.setBackgroundColor(Color.parseColor("#A57A43"));
                                    back_money.setTextColor(Color.parseColor("#ffffff"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception w) {
                        w.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt1:
                // Each of bt1 to bt4 stores its label in signnum, resets all four through
                // setBackGround, then highlights itself, so after a tap only the tapped button
                // looks selected.
                signnum = bt1.getText().toString();
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                bt1.setTextColor(Color.parseColor("#ffffff"));

                break;
            case R.id.bt2:
                signnum = bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#A57A43"));
                bt2.setTextColor(Color.parseColor("#ffffff"));

                break;
            case R.id.bt3:
                signnum = bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#A57A43"));
                bt3.setTextColor(Color.parseColor("#ffffff"));

                break;
            case R.id.bt4:
                signnum = bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#A57A43"));
                bt4.setTextColor(Color.parseColor("#ffffff"));

                break;
            case R.id.confirm:
                // Saves the currently selected signnum with auctionId "0"; the server's msg field
                // is shown as a toast, and errors are ignored.
                dialog3.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("auctionId", "0");
                map.put("signNo", signnum);
                AuctionDao.saveSignNum(map, new UIHandler() {
                    @Override
                    public void onSuccess(Result rs) throws Exception {
                        ToastUtils.getToast(getContext(), new JSONObject(rs.getData().toString()).optString("msg"));
                    }

                    @Override
                    public void onError(Result result) {

                    }
                });
                break;
            case R.id.back_money:
                // Only XeMoneyType 0 opens the confirmation dialog, which calls backMoney on
                // confirm; types 1 and 2 only show a toast, even when back_money is enabled.
                if (XeMoneyType == 0) {
                    final AllDialogView dialogView = new AllDialogView(7, getActivity());
                    dialogView.showdialog();
                    dialogView.setdata(new Dialoginterface() {
                        @Override
                        public void confirm() {
                            if (dialogView != null) {
                                dialogView.dissmisslog();
                                backMoney();
                            }
                        }

                        @Override
                        public void cancel() {
                            if (dialogView != null) {
                                dialogView.dissmisslog();
                            }
                        }
                    });

                } else if (XeMoneyType == 1) {
                    Toast.makeText(getActivity(), "您有已用的额度，不能退款。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "暂无额度", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_chongzhi:
                // User state 0 or 3 goes to ChoiceCardActivity and state 1 shows a toast. Any
                // other state first calls getHMD, and the payment panel opens only if its "data"
                // value is not 1.
                if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                    Intent intent = new Intent(getActivity(), ChoiceCardActivity.class);
                    startActivity(intent);
                } else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                    ((BaseActivity) getActivity()).showToast("您还未通过实名认证");
                } else {
                    PayDao.getHMD(LoginManager.getInstance().getUserEntity().getUser_info().getId(), new UIHandler() {
                        @Override
                        public void onSuccess(final Result rs) throws Exception {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject json = new JSONObject(rs.getData().toString());
                                        int mm = json.getInt("data");
                                        if (mm == 1) {
                                            ToastUtils.getToast(getContext(), "用户异常");
                                        } else {
                                            // The content view and window settings are applied
                                            // after show(), once the AlertDialog has built its
                                            // window; the panel fills the width, wraps its height
                                            // and sits at the bottom of the screen.
                                            dialog.show();
                                            dialog.setContentView(dialog_view);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            dialog.getWindow().setGravity(Gravity.BOTTOM);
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
                break;
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.edittext:
                // Opens the amount list; tapping a row writes that amount into edittext and closes
                // dialog2 through the adapter's row listener.
                dialog2.show();
                dialog2.setContentView(dialog_view2);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog2.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.txt_money_info:
                // Closes the payment panel before showing the info dialog. Both of that dialog's
                // buttons only dismiss it, so the panel stays closed afterwards.
                dialog.dismiss();
                final AllDialogView dialogView2 = new AllDialogView(4, getActivity());
                dialogView2.showdialog();
                dialogView2.setdata(new Dialoginterface() {
                    @Override
                    public void confirm() {
                        if (dialogView2 != null) {
                            dialogView2.dissmisslog();
                        }
                    }

                    @Override
                    public void cancel() {
                        if (dialogView2 != null) {
                            dialogView2.dissmisslog();
                        }
                    }
                });
                break;
            case R.id.go_btn_ok:
                dialog.dismiss();
                // Sends the chosen channel and amount with grouping commas removed, for example
                // "10,000" becomes "10000".
                PayDao.submitMoney(type, edittext.getText().toString().replaceAll(",", ""), new UIHandler() {
                    @Override
                    public void onSuccess(final Result result) throws Exception {
                        // "data" is read before "code" is checked, so a reply without a data field
                        // throws here even when code is nonzero, and no failure toast is shown.
                        final JSONObject json = new JSONObject(result.getData().toString());
                        final String datas = json.getString("data");

                        final int cCode = json.getInt("code");
                        dialog.dismiss();
                        // On code 0, the data string is the order payload for the chosen channel;
                        // type "3" matches neither branch, so nothing further happens for it.
                        if (cCode == 0) {
                            if (type.equals("1")) {
                                alipay(datas);
                            } else if (type.equals("2")) {
                                wxPay(datas);
                            }
                        } else {
                            //请求失败
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((BaseActivity) getActivity()).showToast(json.getString("msg"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Result result) {

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for a refund. On reply, getMoney runs first so the balances and button
     * refresh whether or not the refund succeeded.
     */
    private void backMoney() {

        PayDao.getTuiKuan("", new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getMoney();

                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            if (jsonObject.getInt("code") == 0) {
                                // On success the "data" field is itself a JSON string, which is
                                // parsed again to read its msg for the toast.
                                String data = jsonObject.optString("data");
                                JSONObject js = new JSONObject(data);
                                String msg = js.optString("msg");
                                ToastUtils.getToast(getContext(), msg);
                            } else {
                                ToastUtils.getToast(getContext(), "用户异常");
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
     * Resets the backgrounds and text colors of all four buttons to the unselected look.
     */
    private void setBackGround() {
        bt1.setBackgroundColor(Color.parseColor("#dedede"));
        bt2.setBackgroundColor(Color.parseColor("#dedede"));
        bt3.setBackgroundColor(Color.parseColor("#dedede"));
        bt4.setBackgroundColor(Color.parseColor("#dedede"));
        bt1.setTextColor(Color.parseColor("#333333"));
        bt2.setTextColor(Color.parseColor("#333333"));
        bt3.setTextColor(Color.parseColor("#333333"));
        bt4.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Inner, non-static class, so row clicks can write to the fragment's edittext and close
     * dialog2. It binds the list of integer amounts built in init.
     */
    public class listAdapter extends BaseAdapter {
        private Context context;
        List<Integer> list = new ArrayList<>();

        public listAdapter(Context context, List<Integer> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null rather than the amount; rows read list directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Casts the context to BaseActivity, so the adapter requires a BaseActivity host;
                // init passes getActivity().
                convertView = View.inflate(((BaseActivity) context), R.layout.item_moeny_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();

            try {
                viewHolder.money.setText(StringUtils.num2thousand("" + String.valueOf(list.get(position))));
                // A new listener is set on every bind, so a recycled row always uses its current
                // position and never the position it was first created for.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edittext.setText(StringUtils.num2thousand("" + String.valueOf(list.get(position))));
                        dialog2.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        private class ViewHolder {
            private TextView money;
        }

    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler2 = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                SharedPreferences sp = getActivity().getSharedPreferences("login", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("chongzhibaozhengjin", "yes");
                editor.commit();
                Log.e("sss", "" + payResult);

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Log.e("sss", "" + payResult);

            }
        }
    };

    /**
     * The argument is the order string returned by the server, not an amount. payV2 blocks until
     * the payment screen finishes, so it runs on a new thread, and its result map is handed to
     * mHandler2.
     */
    public void alipay(final String price) {
        final String orderInfo = price;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

// 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private IWXAPI msgApi;
    private PayReq req;

    public void wxPay(String str) throws JSONException {
        // unescapeJava turns Java escape sequences such as \" back into plain characters, so the
        // server's string parses as a JSON object. Each of the seven payment fields is then
        // required, and getString throws if one is missing.
        String datass = StringEscapeUtils.unescapeJava(str);
        JSONObject j = new JSONObject(datass.toString());
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        req = new PayReq();
        req.appId = j.getString("appid");
        req.partnerId = j.getString("partnerid");
        req.prepayId = j.getString("prepayid");
        req.packageValue = j.getString("package");
        req.nonceStr = j.getString("noncestr");
        req.timeStamp = j.getString("timestamp");
        req.sign = j.getString("sign");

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
     * Registers the app id taken from the response and sends the request. It then stores
     * "mine_start", which onResume does not treat as "yes", so this path alone does not start the
     * sign-number flow.
     */
    private void sendPayReq() {
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
        SharedPreferences sp = getActivity().getSharedPreferences("login", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("chongzhibaozhengjin", "mine_start");
        editor.commit();
    }

    private boolean isQuestedsignNo;

    /**
     * Asks whether a sign number is already set for auction "0". Only a false or missing "data"
     * value loads the choices and shows dialog3. setCancelable(false) means the dialog closes only
     * through confirm.
     */
    private void setSignNo() {
        AuctionDao.setSignNo("0", new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            isQuestedsignNo = jsonObject.optBoolean("data");
                            if (!isQuestedsignNo) {
                                isQuestedsignNo = true;
                                getsignNumList();
                                dialog3.show();
                                dialog3.setContentView(dialog_view3);
                                dialog3.setCancelable(false);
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

    private String signnum = "";

    private void getsignNumList() {
        AuctionDao.getSignNumList("0", new UIHandler() {

            @Override
            public void onSuccess(Result result) throws Exception {
                // The response is parsed before switching threads; a missing "data" array throws
                // here, and the buttons are left unchanged.
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                JSONArray data = jsonObject.getJSONArray("data");

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only array lengths 1 to 4 fill and show buttons. A longer array
                            // matches none of these branches, yet the block below still selects
                            // bt1 with its existing text.
                            if (data.length() == 1) {
                                bt1.setText(data.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                            }
                            if (data.length() == 2) {
                                bt1.setText(data.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(data.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                            }
                            if (data.length() == 3) {
                                bt1.setText(data.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(data.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(data.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                            }
                            if (data.length() == 4) {
                                bt1.setText(data.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(data.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(data.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                                bt4.setText(data.get(3).toString());
                                bt4.setVisibility(View.VISIBLE);
                            }
                            // Preselects the first button so that confirm has a signnum even if
                            // the user taps no button.
                            if (data.length() > 0) {
                                signnum = bt1.getText().toString();
                                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                bt1.setTextColor(Color.parseColor("#ffffff"));
                            }
                        } catch (Exception e) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balances on every resume, for example after returning from
        // ChoiceCardActivity or a payment screen.
        getMoney();

        //拿到本地判断是否充值过保证金，如果充值则验证签名号


        SharedPreferences mPreferences = getActivity().getSharedPreferences("login", 0);
        // Acts only after a successful Alipay result and when user state is 2. The flag is set to
        // "no" before setSignNo runs, so a later resume does not ask again.
        if (mPreferences.getString("chongzhibaozhengjin", "").equals("yes")) {
            if (LoginManager.getInstance().getUserEntity().getUserState() == 2) {
                SharedPreferences sp = getActivity().getSharedPreferences("login", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("chongzhibaozhengjin", "no");
                editor.commit();
                setSignNo();
            }
        }
    }
}
