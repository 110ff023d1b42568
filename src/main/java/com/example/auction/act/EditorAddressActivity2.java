/*
 * Lets the user create or edit a shipping address: receiver name, phone, a country kind, a region,
 * and a detail address that must begin with the chosen region. The country kind lives in type ("0"
 * mainland, "1" Hong Kong/Macau/Taiwan, "2" overseas), and it decides which region input is shown,
 * validated and sent. Region pickers and popups write cityName and reset the detail field to it,
 * and a watcher on the detail field keeps that prefix in place. On submit, a mainland phone must
 * have 11 characters; then updateAddress runs when an address came in the intent, and addAddress
 * runs otherwise. Both validate the fields and build a request map, then send name+region+detail
 * through HomeDao.getfantizi; only a reply with code 0 leads to the AddressDao save, and the
 * activity finishes when that save succeeds.
 */
package com.example.auction.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.AddressDao;
import com.example.auction.dao.HomeDao;
import com.example.auction.dialog.CityPopWindow;
import com.example.auction.dialog.CountryPopWindow;
import com.example.auction.entity.AddressListEntity;
import com.example.auction.entity.RenZhenEntry;
import com.example.auction.utils.CityPickerUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.leefeng.citypicker.CityPickerListener;

/**
 * 描述：编辑/新增收货地址
 */
public class EditorAddressActivity2 extends BaseActivity implements CityPickerListener, CountryPopWindow.SureButtionListener
        , CityPopWindow.SureButtionListener2 {

    /**
     * Receiver name (filtered to letters, CJK and spaces), phone, and the detail address, which
     * must begin with cityName.
     */
    private EditText edit_name, edit_phone, edit_address_detail;

    /**
     * Free-text country field shown only for overseas (type "2"); its watcher copies every change
     * into cityName and the detail field.
     */
    private EditText edit_address;


    /**
     * text_address holds the mainland picker result, text_address1 the country kind chooser,
     * text_address2 the Hong Kong/Macau/Taiwan chooser; txt_city is the label that switches
     * between region and country wording.
     */
    private TextView text_address, text_address1, text_address2, txt_city;

    /**
     * Sent as isDefault "1" when checked, "0" otherwise.
     */
    private CheckBox checkbox;

    private Button submit_bt;

    /**
     * Address passed under intent extra "data"; when non-null the screen is in edit mode, submit
     * calls updateAddress and its addressId is sent.
     */
    private AddressListEntity.DataBean bean;

    /**
     * Country kind as a string, "0" for a new address; in edit mode it is copied from
     * bean.getCountryType(), and onSureButtonClick sets it.
     */
    private String type = "0";

    /**
     * Both popups are built anew on every tap of their TextView.
     */
    private CityPopWindow cityPD;
    private CountryPopWindow countryPD;
    private LinearLayout linearLayout1;
    /**
     * Snapshot of the detail text taken in beforeTextChanged, used to roll back an edit that
     * breaks the region prefix.
     */
    String myAdress;

    /**
     * Short region name sent as both regionName and provinceName for type "1"; it keeps "香港" if
     * nothing else is chosen or matched.
     */
    private String address_city = "香港";

    private CityPicker cityPicker;

    /**
     * Country kind labels; onSureButtonClick compares against these same literals with equals, so
     * they must match exactly.
     */
    private ArrayList<String> listdates = new ArrayList<>();

    /**
     * Labels for the type "1" popup; onSureButtonClick2 maps them to address_city by substring.
     */
    private ArrayList<String> citydates = new ArrayList<>();

    /**
     * countryName is the chosen kind label and cityName the region prefix; validation strips both
     * from the detail text before measuring what the user typed.
     */
    String countryName = "";//记录国家名称
    String cityName = "";//记录地区名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_address_layout2);
        // The lists filled by addstr are read only when a popup opens on click, so filling them
        // after init is enough.
        init();
        addstr();
    }

    /**
     * Opens the region picker; on selection the formatted address replaces the region text and
     * becomes cityName, and the detail field is overwritten with just that prefix, so earlier
     * detail text is lost.
     */
    private void selectAddress() {

        CityPickerUtils.showCityPicker(this, new CityPickerUtils.OnCityPickerSelectListener() {
            @Override
            public void onCityPickerSelect(Object o, Object o1, Object o2) {
                String address = CityPickerUtils.getHandlerAddress(o, o1, o2);
                text_address.setText(address);
                text_address.setTextColor(getResources().getColor(R.color.black));

                // cityName is updated before setText so the detail watcher checks the new text
                // against the new prefix.
                cityName = address;
                edit_address_detail.setText(cityName);
            }
        });
    }


    private void addstr() {
        listdates.add("中国（大陆）");
        listdates.add("中国（港澳台）");
        listdates.add("海外");

        citydates.add("中国香港");
        citydates.add("中国澳门");
        citydates.add("中国台湾");
    }

    private void init() {
        // Title is fixed even in edit mode.
        setTitle2(this, "添加新地址");
        text_address = (TextView) findViewById(R.id.text_address);
        text_address1 = (TextView) findViewById(R.id.text_address1);
        text_address2 = (TextView) findViewById(R.id.text_address2);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        txt_city = (TextView) findViewById(R.id.txt_city);
        edit_name = (EditText) findViewById(R.id.edit_name);
        text_address = (TextView) findViewById(R.id.text_address);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_address_detail = (EditText) findViewById(R.id.edit_address_detail);
        submit_bt = (Button) findViewById(R.id.submit_bt);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        edit_address = (EditText) findViewById(R.id.edit_address);
        bean = (AddressListEntity.DataBean) getIntent().getSerializableExtra("data");

        // Prefill for edit mode. It runs before any TextWatcher is added below, so these setText
        // calls are not filtered or prefix-checked.
        if (bean != null) {
            edit_name.setText(bean.getReceiver());

            // Hide all three region inputs, then each branch shows only the one that fits the
            // stored countryType.
            setView();

            // Appending "" turns the int kind into "0", "1" or "2", the form the submit methods
            // compare against.
            type = bean.getCountryType() + "";

            edit_address_detail.setText(bean.getReceiveAddress());
            edit_phone.setText(bean.getPhone());
            if (bean.getCountryType() == 0) {
                text_address1.setText("中国（大陆）");
                text_address.setVisibility(View.VISIBLE);
                String address = bean.getRegionName();
                cityName = bean.getRegionName();
                text_address.setText(address);
                countryName = "中国（大陆）";
            }
            if (bean.getCountryType() == 1) {
                text_address1.setText("中国（港澳台）");
                text_address2.setVisibility(View.VISIBLE);
                // The region is inferred from text in the stored address; if several names match,
                // the last check wins (Macau over Hong Kong over Taiwan), and if none match,
                // cityName stays "" and address_city stays "香港".
                if (bean.getReceiveAddress().contains("台湾")) {
                    text_address2.setText("中国台湾");
                    cityName = "中国台湾";
                    address_city = "台湾";
                }
                if (bean.getReceiveAddress().contains("香港")) {
                    text_address2.setText("中国香港");
                    cityName = "中国香港";
                    address_city = "香港";
                }
                if (bean.getReceiveAddress().contains("澳门")) {
                    text_address2.setText("中国澳门");
                    cityName = "中国澳门";
                    address_city = "澳门";
                }
                countryName = "中国（港澳台）";
            }
            // Overseas addresses use the free-text country field, and the label switches to
            // country wording.
            if (bean.getCountryType() == 2) {
                txt_city.setText("国家");
                text_address1.setText("海外");
                edit_address.setVisibility(View.VISIBLE);
                String address2 = bean.getRegionName();
                cityName = bean.getRegionName();
                edit_address.setText(address2);
                countryName = "海外";
            }

            // The default flag is a string compared with "1"; any other value leaves the box
            // unchecked.
            if (bean.getIsDefault().equals("1")) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length rule applies only when the kind label contains "大陆" (mainland) and
                // counts characters after trimming, e.g. "1380013800" (10 chars) is rejected;
                // other kinds go straight on, and emptiness is checked inside the submit methods.
                if (text_address1.getText().toString().contains("大陆") && edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.getToast(EditorAddressActivity2.this, "请输入11位手机号");
                } else if (bean != null) {
                    updateAddress();
                } else {
                    addAddress();
                }
            }
        });
        text_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker is shown first, then the keyboard is hidden so it does not cover the
                // picker.
                selectAddress();
                hideSoftKeyboard(EditorAddressActivity2.this);
            }
        });

        text_address1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup reports the chosen kind through onSureButtonClick; on dismiss the
                // activity's background alpha is reset to 1f.
                countryPD = new CountryPopWindow(EditorAddressActivity2.this, listdates);
                countryPD.setSureButtionListener(EditorAddressActivity2.this);
                countryPD.showAtLocation(linearLayout1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                countryPD.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 隐藏窗口，恢复透明
                        countryPD.backgroundAlpha(EditorAddressActivity2.this, 1f);


                    }

                });
            }
        });
        text_address2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup reports the chosen region through onSureButtonClick2, with the same
                // alpha reset on dismiss.
                cityPD = new CityPopWindow(EditorAddressActivity2.this, citydates);
                cityPD.setSureButtionListener(EditorAddressActivity2.this);
                cityPD.showAtLocation(linearLayout1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                cityPD.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 隐藏窗口，恢复透明
                        cityPD.backgroundAlpha(EditorAddressActivity2.this, 1f);


                    }

                });
            }
        });

        edit_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String editable = edit_name.getText().toString();

                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    edit_name.setText(str);
                    //设置新的光标所在位置
                    edit_name.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Every change to the country field becomes the new cityName and replaces the whole detail
        // field, so typing here discards detail text beyond the prefix.
        edit_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Assigned before setText so the detail watcher checks against the updated prefix.
                cityName = edit_address.getText().toString();
                edit_address_detail.setText(cityName);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Enforces that the detail address begins with cityName, using the snapshot from
        // beforeTextChanged to undo bad edits.
        edit_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                myAdress = edit_address_detail.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 详细地址必须以所选地区开头，否则恢复
                if (edit_address_detail.getText().toString().length() > 0) {
                    // Too short to hold the prefix: reset to exactly cityName, e.g. cityName
                    // "中国香港" (4 chars) and the text cut to 3 chars gives "中国香港" back, cursor at
                    // end. An empty field skips all checks, so clearing it fully is allowed.
                    if (edit_address_detail.getText().toString().length() < cityName.length()) {
                        edit_address_detail.setText(cityName);
                        edit_address_detail.setSelection(cityName.length());
                    } else {
                        // Long enough but not starting with the prefix: restore the text from
                        // before this edit and move the cursor to the end.
                        if (!edit_address_detail.getText().toString().startsWith(cityName)) {
                            edit_address_detail.setText(myAdress);
                            edit_address_detail.setSelection(edit_address_detail.length());
                        }
                    }

                }
            }
        });

    }

    /**
     * 判断字符串是否是数字
     */
    public boolean isNumeric(String str) {
        // The pattern also matches "", so an empty remainder after stripping the region counts as
        // numeric and gets the letters-or-Chinese message rather than the length message.
        Pattern pattern = Pattern.compile("[0-9]*");

        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }


    /**
     * 判断字符串是否包含汉字或英文字母
     */
    public static boolean isEnglishorChinese(String str) {
        Pattern pattern = Pattern.compile(".*([\\u4E00-\\u9FA5]|[a-zA-Z])+.*");

        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Hides every region input; callers then show the one for the current kind.
     */
    private void setView() {
        edit_address.setVisibility(View.GONE);
        text_address.setVisibility(View.GONE);
        text_address2.setVisibility(View.GONE);
    }

    /**
     * 功能：隐藏软件盘
     *
     * @param activity 当前的activity
     */
    public void hideSoftKeyboard(Activity activity) {

        // With no focused view there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Checks run in order and the first failure shows a toast and returns; type "1" has no region
     * check here because its region comes from address_city.
     */
    private void updateAddress() {
        if (TextUtils.isEmpty(edit_name.getText().toString())) {
            showToast("请填写收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            showToast("请填写收货人电话");
            return;
        }
        if (type.equals("0")) {
            if (TextUtils.isEmpty(text_address.getText().toString())) {
                showToast("请选择所在地区");
                return;
            }
        } else if (type.equals("2") && TextUtils.isEmpty(edit_address.getText().toString())) {
            showToast("请填写所在地区");
            return;
        }
        if (TextUtils.isEmpty(edit_address_detail.getText().toString())) {
            showToast("请填写详细地址");
            return;
        }
        // If the detail text contains the kind label, both label and cityName are removed (every
        // occurrence) and the rest is trimmed before the checks; otherwise only cityName is
        // removed, and the length rule subtracts cityName's length from the full text, e.g.
        // cityName "中国香港" with "中国香港123" leaves "123", which is numeric and rejected.
        if (edit_address_detail.getText().toString().contains(countryName)) {
            String s = edit_address_detail.getText().toString();
            String s2 = s.replace(countryName, "").replace(cityName, "");
            String s3 = s2.trim();

            if (isNumeric(s3)) {
                showToast("详细地址必须包含字母或汉字");
                return;
            }
            if (s3.length() < 5) {
                showToast("请填写详细地址至少为五字");
                return;
            }
        } else {
            String s = edit_address_detail.getText().toString();
            String s2 = s.replace(cityName, "");
            if (isNumeric(s2)) {
                showToast("详细地址必须包含字母或汉字");
                return;
            }
            if ((s.length() - cityName.length()) < 5) {
                showToast("详细地址至少为5个字符");
                return;
            }
        }
        // Request body for AddressDao.updateAddress, carried through getfantizi2 unchanged.
        Map map = new HashMap();
        map.put("receiver", edit_name.getText().toString());
        map.put("phone", edit_phone.getText().toString());
        map.put("receiveAddress", edit_address_detail.getText().toString());
        String oneOrder = null, twoOrder = null;
        // Mainland: regionName is the full picker text and provinceName is the text before its
        // first space, e.g. "A B C" gives "A".
        if (type.equals("0")) {
            oneOrder = text_address.getText().toString();
            twoOrder = text_address.getText().toString().substring(0, text_address.getText().toString().indexOf(" "));
        } else if (type.equals("1")) {
            // Hong Kong/Macau/Taiwan send the short name from address_city in both fields.
            oneOrder = address_city;
            twoOrder = address_city;
        } else if (type.equals("2")) {
            oneOrder = edit_address.getText().toString();
            twoOrder = edit_address.getText().toString();
        }
        map.put("regionName", oneOrder);
        map.put("provinceName", twoOrder);
        if (checkbox.isChecked()) {
            map.put("isDefault", "1");
        } else {
            map.put("isDefault", "0");
        }
        // Only updates send addressId, which tells the server which address to change.
        map.put("addressId", bean.getAddressId() + "");
        map.put("countryType", type);
        // The text sent for the check is name, then cityName, then the detail text joined with no
        // separator.
        getfantizi2(edit_name.getText().toString() + cityName + edit_address_detail.getText().toString(), map);
    }

    /**
     * Same flow as updateAddress without addressId; when the label is present, length is the full
     * text minus both label and cityName lengths, untrimmed, e.g. a 15-char text with a 6-char
     * label and 4-char cityName leaves 5 and passes.
     */
    private void addAddress() {
        if (TextUtils.isEmpty(edit_name.getText().toString())) {
            showToast("请填写收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            showToast("请填写收货人电话");
            return;
        }
        if (type.equals("0")) {
            if (TextUtils.isEmpty(text_address.getText().toString())) {
                showToast("请选择所在地区");
                return;
            }
        } else if (type.equals("2") && TextUtils.isEmpty(edit_address.getText().toString())) {
            showToast("请填写所在地区");
            return;
        }
        if (TextUtils.isEmpty(edit_address_detail.getText().toString())) {
            showToast("请填写详细地址");
            return;
        }
        if (edit_address_detail.getText().toString().contains(countryName)) {
            String s = edit_address_detail.getText().toString();
            String s2 = s.replace(countryName, "").replace(cityName, "");
            if (isNumeric(s2)) {
                showToast("详细地址必须包含字母或汉字");
                return;
            }
            if (s.length() - countryName.length() - cityName.length() < 5) {
                showToast("详细地址至少为5个字符");
                return;
            }
        } else {
            String s = edit_address_detail.getText().toString();
            String s2 = s.replace(cityName, "");
            if (isNumeric(s2)) {
                showToast("详细地址必须包含字母或汉字");
                return;
            }
            if ((s.length() - cityName.length()) < 5) {
                showToast("详细地址至少为5个字符");
                return;
            }
        }
        Map map = new HashMap();
        map.put("receiver", edit_name.getText().toString());
        map.put("phone", edit_phone.getText().toString());
        map.put("receiveAddress", edit_address_detail.getText().toString());
        // provinceName stays null, and regionName is null too, for a type outside "0" to "2".
        String oneOrder, twoOrder = null;
        if (type.equals("0")) {
            oneOrder = text_address.getText().toString();
            twoOrder = text_address.getText().toString().substring(0, text_address.getText().toString().indexOf(" "));
        } else if (type.equals("1")) {
            oneOrder = address_city;
            twoOrder = address_city;
        } else if (type.equals("2")) {
            oneOrder = edit_address.getText().toString();
            twoOrder = edit_address.getText().toString();
        } else {
            oneOrder = null;
        }
        map.put("regionName", oneOrder);
        map.put("provinceName", twoOrder);
        if (checkbox.isChecked()) {
            map.put("isDefault", "1");
        } else {
            map.put("isDefault", "0");
        }
        map.put("countryType", type);
        // On success getfantizi calls AddressDao.AddAddress with this map.
        getfantizi(edit_name.getText().toString() + cityName + edit_address_detail.getText().toString(), map);
    }

    /**
     * Sends content through HomeDao.getfantizi and parses the reply data as RenZhenEntry. Code 0
     * leads to AddressDao.AddAddress, which finishes the screen on success or shows a save-failed
     * toast; any other code shows the server's message. A request error runs an empty Runnable, so
     * the user sees nothing.
     */
    private void getfantizi(String content, final Map<String, Object> map) {
        HomeDao.getfantizi(content, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                // Every callback body is posted with runOnUiThread so view updates, toasts and
                // finish run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RenZhenEntry ent = new Gson().fromJson(rs.getData().toString(), RenZhenEntry.class);

                        // A null entry (empty reply data) falls to the else branch and shows
                        // nothing.
                        if (ent != null && ent.getCode() == 0) {
                            AddressDao.AddAddress(map, new UIHandler() {
                                @Override
                                public void onSuccess(Result result) throws Exception {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Result result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("保存失败，请重试");
                                        }
                                    });
                                }
                            });
                        } else {
                            if (ent != null) {
                                ToastUtils.getToast(EditorAddressActivity2.this, ent.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same sequence as getfantizi, but a code 0 reply calls AddressDao.updateAddress and a failure
     * shows the modify-failed toast.
     */
    private void getfantizi2(String content, final Map<String, Object> map) {
        HomeDao.getfantizi(content, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RenZhenEntry ent = new Gson().fromJson(rs.getData().toString(), RenZhenEntry.class);

                        if (ent != null && ent.getCode() == 0) {
                            AddressDao.updateAddress(map, new UIHandler() {
                                @Override
                                public void onSuccess(Result result) throws Exception {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Result result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("修改失败，请重试");
                                        }
                                    });
                                }
                            });
                        } else {
                            if (ent != null) {
                                ToastUtils.getToast(EditorAddressActivity2.this, ent.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Picker callback for the four municipalities, where the city name repeats the province: " 北京市
     * " between spaces becomes one space, so "北京市 北京市 朝阳区" becomes "北京市 朝阳区". The result then
     * becomes cityName and the detail prefix, as in selectAddress.
     */
    @Override
    public void getCity(String city) {

        if (city.contains("北京市")) {
            city = city.replace(" 北京市 ", " ");
        }
        if (city.contains("天津市")) {
            city = city.replace(" 天津市 ", " ");
        }
        if (city.contains("上海市")) {
            city = city.replace(" 上海市 ", " ");
        }
        if (city.contains("重庆市")) {
            city = city.replace(" 重庆市 ", " ");
        }


        text_address.setText(city);
        text_address.setTextColor(getResources().getColor(R.color.black));
        cityName = city;
        edit_address_detail.setText(cityName);


    }

    /**
     * Used by the name watcher; the pattern is a constant, so the declared exception comes only
     * from Pattern.compile.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只保留字母、汉字和空格
        String regEx = "[^a-zA-Z\u4E00-\u9FA5 ]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Cancelling the kind popup leaves type, labels and fields unchanged.
     */
    @Override
    public void onQuXiaoButtonClick() {

    }

    /**
     * Cancelling the region popup leaves address_city and cityName unchanged.
     */
    @Override
    public void onQuXiaoButtonClick2() {

    }

    /**
     * Maps the chosen label to its short name by substring, shows it, makes the full label the new
     * cityName, and resets the detail field to that prefix.
     */
    @Override
    public void onSureButtonClick2(String city) {
        if (city.contains("台湾")) {
            address_city = "台湾";
        }
        if (city.contains("香港")) {
            address_city = "香港";
        }
        if (city.contains("澳门")) {
            address_city = "澳门";
        }

        text_address2.setText(city);
        text_address2.setTextColor(getResources().getColor(R.color.black));
        cityName = city;
        edit_address_detail.setText(cityName);
    }

    /**
     * Switching kind clears cityName, shows only the matching region input and resets type. The
     * first two labels are matched exactly; anything else is treated as overseas.
     */
    @Override
    public void onSureButtonClick(String country) {
        if (country.equals("中国（大陆）")) {
            setView();
            cityName = "";
            text_address.setVisibility(View.VISIBLE);
            text_address.setText("");
            type = "0";
            txt_city.setText("省/市/区");
        } else if (country.equals("中国（港澳台）")) {
            setView();
            cityName = "";
            type = "1";
            text_address2.setVisibility(View.VISIBLE);
            text_address2.setText("");
            txt_city.setText("省/市/区");
        } else {
            cityName = "";
            setView();
            edit_address.setVisibility(View.VISIBLE);
            edit_address.setText("");
            type = "2";
            txt_city.setText("国家");
        }
        // Kept so the submit methods can strip the label from the detail text.
        countryName = country;

        text_address1.setText(country);
        // The detail field is cleared last; empty text skips the prefix check, and the user then
        // picks a region to fill the prefix.
        edit_address_detail.setText("");
    }
}
