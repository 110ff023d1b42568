/*
 * Collects a contact name, phone number, region, detailed address and ID document type, checks
 * them, and then starts identity verification or hands off to RealNameActivity. The field type
 * selects the region mode ("0" mainland picker, "1" Hong Kong/Macau/Taiwan list, "2" overseas free
 * text). cityName holds the region text, which the detail field keeps as a fixed prefix. For the
 * first ID type (card 0), getToken starts the RPVerify SDK. After a passed audit, result()
 * confirms with the server, and addAddress2 stores the address. Mainland submissions first go
 * through HomeDao.getfantizi and continue only on response code 0.
 */
package com.example.auction.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.AddressDao;
import com.example.auction.dao.HomeDao;
import com.example.auction.dao.LoginDao;
import com.example.auction.dialog.CityPopWindow;
import com.example.auction.dialog.CountryPopWindow;
import com.example.auction.dialog.IDTypeWindow;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.entity.RenZhenEntry;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.utils.CityPickerUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.network.bean.TipContentBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.leefeng.citypicker.CityPicker;
import me.leefeng.citypicker.CityPickerListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择证件类型
 */
public class ChoiceCardActivity extends BaseActivity implements CityPickerListener,View.OnClickListener,CountryPopWindow.SureButtionListener,CityPopWindow.SureButtionListener2,IDTypeWindow.SureButtionListener{
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object.
     * Destroying an older screen therefore never clears a newer one.
     */
    public static ChoiceCardActivity instance;
    /**
     * Region mode. It is written only by onSureButtonClick. addAddress and addAddress2 read it to
     * decide which region view supplies the address.
     */
    private String type="0";
    /**
     * Province and region sent by addAddress2 for type "1". onSureButtonClick2 overwrites it with
     * the chosen entry minus "中国", so "中国澳门" becomes "澳门". The default is used only if no city was
     * picked.
     */
    private String address_city="香港";
    /**
     * ID type names. A position in this list is what card stores, so the order set in addstr must
     * not change.
     */
    private List<String> strlist =new ArrayList<>();
    /**
     * Default label that matches strlist index 0, the same entry as card's default of 0.
     */
    private String cardtype ="中华人民共和国居民身份证";
    private ImageButton fanhui_img;
    private TextView tiaoguo;
    private IDTypeWindow idTypeWindow;
    private EditText edit_name,edit_phone,edit_address_detail,edit_address;
    private TextView text_address,submit_bt,auction_title,text_address1,text_address2,card_type,txt_city,tvTipContent;
    private CountryPopWindow countryPD;
    private CityPopWindow cityPD;
    private LinearLayout linearLayout1;
    private ListView listview;
    private listAdapter adapter;
    private CityPicker cityPicker;
    String myAdress;
    /**
     * Index of the chosen ID type in strlist. 0 routes submission to getToken, and any other value
     * routes to RealNameActivity.
     */
    private int card=0;
    /**
     * Filled by addAddress from the region view of the current type just before it is passed as an
     * intent extra.
     */
    String address=null;
    String OAaddress=null;

    /**
     * Only appends, so a second call would duplicate every entry. initView calls it once, before
     * any popup reads these lists.
     */
    private void addstr(){
        strlist.add("中华人民共和国居民身份证");
        strlist.add("香港永久性居民身份证");
        strlist.add("台湾居民来往大陆通行证");
        strlist.add("外国(地区)护照");
        strlist.add("其他有效身份证件");
        strlist.add("澳门居民身份证");
        strlist.add("中华人民共和国警官证");
        listdates.add("中国（大陆）");
        listdates.add("中国（港澳台）");
        listdates.add("海外");
        citydates.add("中国香港");
        citydates.add("中国澳门");
        citydates.add("中国台湾");
    }
    private ArrayList<String> listdates = new ArrayList<String>();
    private ArrayList<String> citydates = new ArrayList<String>();
    /**
     * Hides all three region inputs. onSureButtonClick then shows only the one that matches the
     * new type.
     */
    private void setView(){
        edit_address.setVisibility(View.GONE);
        text_address.setVisibility(View.GONE);
        text_address2.setVisibility(View.GONE);
    }
    // 隐藏软键盘
    public void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view has focus, because there is then no window token to hide from.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns. Which region
     * view is checked depends on type, and any type other than "0" or "2" checks text_address2.
     */
    private void addAddress(){
        if (TextUtils.isEmpty(edit_name.getText().toString())){
            showToast("请填写联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            showToast("请填写手机号码");
            return;
        }
        if (type.equals("0")) {
            if (TextUtils.isEmpty(text_address.getText().toString())) {
                showToast("请选择所在地区");
                return;
            }
        }else if (type.equals("2")) {
            if (TextUtils.isEmpty(edit_address.getText().toString())) {
                showToast("请填写所在地区");
                return;
            }
        }else {
            if (TextUtils.isEmpty(text_address2.getText().toString())) {
                showToast("请选择所在地区");
                return;
            }
        }
        if (TextUtils.isEmpty(edit_address_detail.getText().toString())){
            showToast("请填写详细地址");
            return;
        }
        // Removes the region group label and the auto-inserted cityName prefix, including every
        // repeat of either, so only user-typed text is judged. Example: with cityName "中国香港", the
        // text "中国香港12345" leaves "12345", which is rejected as all digits, and "中国香港九龙ab" leaves
        // "九龙ab", which is rejected as shorter than 5.
        String a=edit_address_detail.getText().toString().replace(countryName,"");
        String b=a.replace(cityName,"");
        String c=b.trim();
        // An empty remainder also takes this branch, because isNumeric returns true for "".
        if (isNumeric(c)){
            showToast("详细地址必须包含字母或汉字");
            return;
        }else if (c.length()<5){
            showToast("请填写详细地址不少于五字");
            return;
        }
        if (TextUtils.isEmpty(card_type.getText().toString())){
            showToast("请选择证件类型");
            return;
        }
        // For mainland, OAaddress is the text before the first space. For example, "广东省 广州市 天河区"
        // gives "广东省". The other types pass the whole region text for both values.
        if (type.equals("0")){
            address=text_address.getText().toString();
            OAaddress=text_address.getText().toString().substring(0, text_address.getText().toString().indexOf(" "));
        }else if (type.equals("1")){
            address=text_address2.getText().toString();
            OAaddress=text_address2.getText().toString();
        }else if (type.equals("2")){
            address=edit_address.getText().toString();
            OAaddress=edit_address.getText().toString();
        }
        // Only mainland submissions are sent to getfantizi first, as name, cityName and detail
        // joined without separators. The other regions go straight to the card branch.
        if (type.equals("0")) {
            getfantizi(edit_name.getText().toString() + cityName + edit_address_detail.getText().toString());
        } else {
            // The first ID type uses the in-app verification SDK. Every other type opens
            // RealNameActivity with the form values, card as a string and iscard set to true.
            if (card==0){
                getToken();
            }else{
                Intent intent = new Intent(this, RealNameActivity.class);
                intent.putExtra("name", edit_name.getText().toString());
                intent.putExtra("phone", edit_phone.getText().toString());
                intent.putExtra("address_detail", edit_address_detail.getText().toString());
                intent.putExtra("address", address);
                intent.putExtra("cardtype", cardtype);
                intent.putExtra("OAaddress", OAaddress);
                intent.putExtra("countryType", type);
                intent.putExtra("card", card + "");
                intent.putExtra("iscard", true);
                startActivity(intent);
            }
        }
    }
    // 判断是否是数字方法
    public  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches()){
            return false;
        }else{
            return true;
        }
    }
    /**
     * Both callbacks switch to the UI thread because they touch views. On success the payload is
     * parsed as RenZhenEntry. Code 0 continues exactly as addAddress does for non-mainland input.
     * Any other code shows the server's msg, and a transport error shows a generic network toast.
     */
    private void getfantizi(String name) {
        HomeDao.getfantizi(name, new UIHandler<String>() {
            @Override
            public void onError(final Result<String> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络异常，请稍后重试");
                    }
                });
            }
            @Override
            public void onSuccess(final Result<String> result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RenZhenEntry jsonObject = new Gson().fromJson(result.getData().toString(), RenZhenEntry.class);
                        if (jsonObject.getCode() == 0){
                            if (card==0){
                                getToken();
                            }else{
                                Intent intent = new Intent(ChoiceCardActivity.this, RealNameActivity.class);
                                intent.putExtra("name", edit_name.getText().toString());
                                intent.putExtra("phone", edit_phone.getText().toString());
                                intent.putExtra("address_detail", edit_address_detail.getText().toString());
                                intent.putExtra("address", address);
                                intent.putExtra("cardtype", cardtype);
                                intent.putExtra("OAaddress", OAaddress);
                                intent.putExtra("countryType", type);
                                intent.putExtra("card", card + "");
                                intent.putExtra("iscard", true);
                                startActivity(intent);
                            }
                        }else {
                            if (jsonObject != null) {
                                ToastUtils.getToast(ChoiceCardActivity.this, jsonObject.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }
    /**
     * Deletes every character that is not an ASCII letter, a CJK ideograph in U+4E00–U+9FA5, or a
     * space. For example, "张三1!" becomes "张三".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、汉字和空格
        String regEx = "[^a-zA-Z\\u4E00-\\u9FA5 ]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
    /**
     * jugement string chinese or english
     */
    public static boolean isEnglishorChinese(String s) {
        // True when at least one ASCII letter or CJK ideograph appears anywhere. "123a" gives
        // true, and "123" or "" gives false.
        Pattern p = Pattern.compile(".*([\\u4E00-\\u9FA5]|[a-zA-Z])+.*");
        Matcher m = p.matcher(s);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.choice_card_layout);
        // initView must run before getTipContent, because the tip callback writes into
        // tvTipContent, which initView looks up.
        initView();
        getTipContent("SMRZ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
    /**
     * countryName holds the chosen region group label and cityName holds the region text that
     * prefixes the detail field. addAddress strips both from the detail before validating it.
     */
    String countryName="";
    String cityName="";
    private void initView(){
        linearLayout1=(LinearLayout)findViewById(R.id.linearlayout1);
        tvTipContent = findViewById(R.id.txt);
        fanhui_img=(ImageButton)findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        tiaoguo = findViewById(R.id.tiaoguo);
        tiaoguo.setOnClickListener(this);
        auction_title=(TextView)findViewById(R.id.auction_title);
        edit_name=(EditText)findViewById(R.id.edit_name);
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Replacing the text re-enters this watcher, but the filtered text passes unchanged
              // the second time, so it stops. The cursor is then moved to the end.
              String str = edit_name.getText().toString();
              String newStr = stringFilter(str.toString());
                if (!str.equals(newStr)) {
                    edit_name.setText(newStr);
                    edit_name.setSelection(newStr.length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        text_address=(TextView)findViewById(R.id.text_address);
        text_address1=(TextView)findViewById(R.id.text_address1);
        text_address2=(TextView)findViewById(R.id.text_address2);
        edit_phone=(EditText)findViewById(R.id.edit_phone);
        edit_address_detail=(EditText)findViewById(R.id.edit_address_detail);
        submit_bt=(TextView) findViewById(R.id.submit_bt);
        edit_address=(EditText)findViewById(R.id.edit_address);
        card_type=(TextView)findViewById(R.id.card_type);
        listview= (ListView) findViewById(R.id.listview);
        txt_city=(TextView)findViewById(R.id.txt_city);
        auction_title.setText("实名认证");
        cityPicker=new CityPicker(this,this);
        addstr();
        edit_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In overseas mode each non-empty edit of the country field makes it the new
                // prefix and resets the detail field to just that prefix, which discards typed
                // detail. Emptying the field leaves cityName as it was.
                if (!TextUtils.isEmpty(edit_address.getText().toString())){
                    cityName=edit_address.getText().toString();
                    edit_address_detail.setText(cityName);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before each change. afterTextChanged restores it when an edit
                // removes the prefix.
                myAdress = edit_address_detail.getText().toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {

                // Keeps cityName as an undeletable prefix. Text shorter than cityName is reset to
                // cityName, and text that no longer starts with it is rolled back to the snapshot. An
                // empty field is skipped, which lets the region handlers clear it. Each setText
                // re-enters this watcher, but the new text starts with cityName, so it settles.
                if (edit_address_detail.getText().toString().length()>0){
                    if (edit_address_detail.getText().toString().length()<cityName.length()){
                        edit_address_detail.setText(cityName);
                        edit_address_detail.setSelection(cityName.length());
                    }else if (!edit_address_detail.getText().toString().startsWith(cityName)){
                        edit_address_detail.setText(myAdress);
                        edit_address_detail.setSelection(edit_address_detail.length());
                    }
                }
            }
        });
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 11-digit check applies only when the region label contains "大陆", and the
                // number is trimmed before its length is counted. Other regions accept any
                // non-empty number.
                if (text_address1.getText().toString().contains("大陆")) {
                    if (edit_phone.getText().toString().trim().length() != 11) {
                        ToastUtils.getToast(ChoiceCardActivity.this, "请输入11位手机号");
                        return;
                    }
                }
                addAddress();
            }
        });
        text_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result comes back through selectAddress, which sets both text_address
                // and the detail prefix.
                selectAddress();
                hideSoftKeyboard(ChoiceCardActivity.this);
            }
        });
        card_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(ChoiceCardActivity.this);
                // A fresh popup is built on every click. The selection comes back through
                // onSureButtonClick3, and the background alpha is reset to 1f on dismiss.
                idTypeWindow = new IDTypeWindow(ChoiceCardActivity.this,strlist);
                idTypeWindow.setSureButtionListener(ChoiceCardActivity.this);
                idTypeWindow.showAtLocation(linearLayout1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                idTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        idTypeWindow.backgroundAlpha(ChoiceCardActivity.this,1f);
                    }
                });
            }
        });
        text_address1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(ChoiceCardActivity.this);
                // Offers the three region groups from listdates. The choice arrives in
                // onSureButtonClick, which switches type.
                countryPD = new CountryPopWindow(ChoiceCardActivity.this,listdates);
                countryPD.setSureButtionListener(ChoiceCardActivity.this);
                countryPD.showAtLocation(linearLayout1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                countryPD.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        countryPD.backgroundAlpha(ChoiceCardActivity.this,1f);
                    }
                });
            }
        });
        text_address2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the entries in citydates. The choice arrives in onSureButtonClick2.
                cityPD = new CityPopWindow(ChoiceCardActivity.this, citydates);
                cityPD.setSureButtionListener(ChoiceCardActivity.this);
                cityPD.showAtLocation(linearLayout1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                cityPD.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        cityPD.backgroundAlpha(ChoiceCardActivity.this,1f);
                    }
                });
            }
        });

    }
    /**
     * True only when v is an EditText and the touch falls outside the box from
     * getLocationInWindow. Edges count as outside. Example: a view at (100,200) sized 300×50 spans
     * x 100–400 and y 200–250, so a touch at (400,220) returns true.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换软键盘的显示状态
     */
    public  void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard only while the input method reports itself active. Otherwise it
        // does nothing.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 强制隐藏输入法键盘
     */
    public void hideKeyboard() {
        // Uses the decor view's token, so the keyboard is hidden whichever view holds focus.
        View v = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // The back and skip buttons both just close the screen without saving anything.
        switch (v.getId()){
            case R.id.fanhui_img:
                finish();
                break;
            case R.id.tiaoguo:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onSureButtonClick(String dates) {
        // Each branch clears cityName before clearing its input. The resulting empty text is
        // ignored by the watchers, so no stale prefix comes back. Any label other than the two
        // listed is treated as overseas.
        if (dates.equals("中国（大陆）")){
            setView();
            cityName="";
            text_address.setVisibility(View.VISIBLE);
            text_address.setText("");
            type="0";
            txt_city.setText("省/市/区");
        }else if (dates.equals("中国（港澳台）")){
            setView();
            cityName="";
            type="1";
            text_address2.setVisibility(View.VISIBLE);
            text_address2.setText("");
            txt_city.setText("省/市/区");
        }else {
            cityName="";
            setView();
            edit_address.setVisibility(View.VISIBLE);
            edit_address.setText("");
            type="2";
            txt_city.setText("国家");
        }
        // Kept so addAddress can strip the label from the detail text.
        countryName=dates;
        text_address1.setText(dates);
        // Done last. An empty detail field is skipped by the prefix guard, so the field stays
        // empty until a region is chosen.
        edit_address_detail.setText("");
    }
    @Override
    public void onSureButtonClick2(String dates) {
        // The chosen city becomes both cityName and the detail text. The detail field then starts
        // with its prefix and passes the guard.
        text_address2.setText(dates);
        text_address2.setTextColor(getResources().getColor(R.color.black));
        address_city=dates.replace("中国","");
        cityName=dates;
        edit_address_detail.setText(dates);
    }
    @Override
    public void onQuXiaoButtonClick() {

    }
    @Override
    public void onQuXiaoButtonClick2() {

    }
    @Override
    public void onSureButtonClick3(int dates) {
        // dates is a position in strlist, which has 7 entries (0–6). Label, cardtype and card are
        // all updated together.
        card_type.setText(strlist.get(dates));
        cardtype = strlist.get(dates);
        card=dates;
    }

    @Override
    public void getCity(String citys) {
        if (citys.contains("北京市")) {
            citys = citys.replace(" 北京市 ", " ");
        }
        if (citys.contains("天津市")) {
            citys = citys.replace(" 天津市 ", " ");
        }
        if (citys.contains("上海市")) {
            citys = citys.replace(" 上海市 ", " ");
        }
        if (citys.contains("重庆市")) {
            citys = citys.replace(" 重庆市 ", " ");
        }
        text_address.setText(citys);
        text_address.setTextColor(getResources().getColor(R.color.black));
        cityName=citys;
        edit_address_detail.setText(citys);

    }
    //证件类型 ListView 适配器
    public class listAdapter extends BaseAdapter {
        private Context context;
        List<String> list = new ArrayList<String>();
        public listAdapter(Context context, List<String> list) {
            this.context = context;
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder kept in a recycled row's tag and inflates a new row only when
            // convertView is null.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate((BaseActivity) context, R.layout.item_moeny_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                viewHolder.money.setText(list.get(position));
                // The listener is set again on every bind, so a recycled row always acts on its
                // current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        card_type.setText(list.get(position));
                        cardtype =list.get(position);
                        card=position;
                        listview.setVisibility(View.GONE);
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

    /**
     * Shows loading until the token reply arrives. On code 0 it reads verifyToken from the nested
     * data object and starts RPVerify. Only AUDIT_PASS continues to result(). AUDIT_FAIL and
     * AUDIT_NOT are only logged, and a non-zero code or a JSON parse error ends the flow silently.
     */
    public void getToken() {
        showLoading();
        LoginDao.getToken(new UIHandler() {
            @Override
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                final String data = jsonObject.optString("data");
                                JSONObject jsonObject1 = new JSONObject(data.toString());
                                String verifyToken = jsonObject1.optString("verifyToken");
                                RPVerify.start(ChoiceCardActivity.this, verifyToken, new RPEventListener() {
                                    @Override
                                    public void onFinish(RPResult auditResult, String code, String msg) {
                                        if (auditResult == RPResult.AUDIT_PASS) {
                                            result();
                                            Log.e("sdasdasda", "成功");
                                        } else if(auditResult == RPResult.AUDIT_FAIL) {
                                            Log.e("sdasdasda", "失败1");
                                        } else if(auditResult == RPResult.AUDIT_NOT) {
                                            Log.e("sdasdasda", "失败2");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs after a passed audit. When the server confirms with code 0, this stores the user as
     * verified (userState 2), closes UserInfoActivity if it is open, saves the registration
     * address and finishes this screen. Any other code shows a failure toast.
     */
    private void result() {
        showLoading();
        LoginDao.verifyResult(new UIHandler() {
            @Override
            public void onError(final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(final Result result) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cancelLoading();
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                LoginUserInfo userEntity = LoginManager.getInstance().getUserEntity();
                                userEntity.setUserState(2);
                                LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userEntity);
                                if (UserInfoActivity.instance != null) {
                                    UserInfoActivity.instance.finish();
                                }
                                // addAddress2 reads the form views, so it runs before finish while
                                // they are still filled. The save is asynchronous, and this finish
                                // does not wait for its reply.
                                addAddress2();
                                finish();
                            } else {
                                showToast("认证失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Posts the form as a registration address (ifRegisterAddress 1, isDefault "0") with the full
     * detail text. Province and region follow type. For "0" the province is the text before the
     * first space. For "1" both values are address_city, for example "香港". For "2" both are the
     * typed country.
     */
    public void addAddress2() {
        Map<String, Object> map = new HashMap<>();
        map.put("receiver", edit_name.getText().toString());
        map.put("phone", edit_phone.getText().toString());
        map.put("receiveAddress", edit_address_detail.getText().toString());
        String provinceName = null;
        String regionName = null;
        if (type.equals("0")) {
            regionName = text_address.getText().toString();
            provinceName=text_address.getText().toString().substring(0, text_address.getText().toString().indexOf(" "));
        } else if (type.equals("1")) {
            provinceName = address_city;
            regionName=address_city;
        } else if (type.equals("2")) {
            provinceName = edit_address.getText().toString();
            regionName = edit_address.getText().toString();
        }
        map.put("regionName", regionName);
        map.put("provinceName", provinceName);
        map.put("isDefault", "0");
        map.put("countryType", type);
        map.put("ifRegisterAddress", 1);
        AddressDao.AddAddress(map, new UIHandler() {
            @Override
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the application context because the screen may already have
                        // finished by the time this error arrives.
                        ToastUtils.getToast(CustomApplication.getAppContext(), "地址保存失败，请稍后在地址管理中添加");
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    private void selectAddress() {
        CityPickerUtils.showCityPicker(this, new CityPickerUtils.OnCityPickerSelectListener() {
            @Override
            public void onCityPickerSelect(Object object, Object object2, Object object3) {
                // The text from CityPickerUtils becomes the region label. cityName is set before
                // the detail text, so the prefix guard accepts the new value.
                String provinceStr = CityPickerUtils.getHandlerAddress(object, object2, object3);
                text_address.setText(provinceStr);
                text_address.setTextColor(getResources().getColor(R.color.black));
                cityName=provinceStr;
                edit_address_detail.setText(cityName);
            }
        });
    }

    private void getTipContent(String tipKey) {
        // The request lifecycle is bound to whichever activity is currently on top. Failures are
        // ignored and the tip view keeps its layout text.
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        // For example, getTipContent("SMRZ") requests
                        // "/customer/textTips/getAppTip/SMRZ".
                        return "/customer/textTips/getAppTip/" + tipKey;
                    }
                })
                .request(new OnHttpListener<HttpData<TipContentBean>>() {
                    @Override
                    public void onSucceed(HttpData<TipContentBean> result) {
                        // The returned tip content is rendered as HTML markup, not shown as plain
                        // text.
                        tvTipContent.setText(Html.fromHtml(result.getData().getTipContent()));
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
