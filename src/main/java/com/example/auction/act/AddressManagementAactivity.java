/*
 * Lists the user's shipping addresses in a ListView. It fetches them through AddressDao, parses
 * them with Gson and builds a new adapter on the main thread. The list is loaded in onCreate and
 * again in every onResume, so it refreshes after the edit screen closes. Each row opens the
 * editor, asks to delete, or, when tapped, returns its entry to the caller with result code 1 and
 * finishes. The "adress" extra holds the address now in use, and delete is blocked for that
 * address.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.AddressDao;
import com.example.auction.entity.AddressListEntity;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagementAactivity extends BaseActivity {

    private Button bt;
    private ListView address_list;
    /**
     * Address string now in use by the caller, from the "adress" extra; null if no extra was
     * passed.
     */
    String adress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_management_layout);
        init();
    }

    private void init() {
        adress= getIntent().getStringExtra("adress");
        setTitle2(this, "地址管理");
        address_list = findViewById(R.id.address_list);
        bt = findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加地址
                startActivity(new Intent(getApplicationContext(), EditorAddressActivity2.class));
            }
        });


        // onResume also calls getAddressList, so the first launch sends the request twice.
        getAddressList();
    }

    private void getAddressList() {
        AddressDao.getAddressList(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                // Parsing and setAdapter run inside runOnUiThread so that the ListView is only
                // touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            AddressListEntity data = new Gson().fromJson(rs.getData().toString(), AddressListEntity.class);
                            // With no data list, the previous adapter stays in place.
                            if (data.getData() != null) {
                                address_list.setAdapter(new ListAdapter(data.getData()));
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

    /**
     * 删除地址
     */
    private void deleateAddress(final AddressListEntity.DataBean dataBean) {
        // "1" marks the default address, which this screen refuses to delete.
        if (dataBean.getIsDefault().equals("1")) {
            showToast("不可删除默认地址");
            return;
        }
        // Compared by address text, so any entry whose text equals the current address is
        // protected.
        if (dataBean.getReceiveAddress().equals(adress)) {
            showToast("该地址为当前邮寄地址，不可删除");
            return;
        }

        AddressDao.deleateAddress(dataBean.getAddressId() + "", new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(rs.getData().toString());
                            // A code of 0 is treated as success and reloads the list; any other
                            // code only shows the server message.
                            if (object.getInt("code") == 0) {
                                showToast(object.getString("msg"));
                                getAddressList();
                            } else {
                                showToast(object.getString("msg"));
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the foreground.
        getAddressList();
    }

    class ListAdapter extends BaseAdapter {

        /**
         * The empty list is replaced by the constructor's argument.
         */
        List<AddressListEntity.DataBean> list = new ArrayList<>();

        /**
         * 构造方法
         *
         * @param data 数据集合
         */
        public ListAdapter(List<AddressListEntity.DataBean> data) {
            list = data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry; the click handlers read entries straight from
            // list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // Inflates and caches views only for new rows; recycled rows reuse the holder stored
            // in the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.address_management_item_layout, null);
                holder = new viewHolder();
                holder.editor = convertView.findViewById(R.id.editor);
                holder.isdefault = convertView.findViewById(R.id.isdefault);
                holder.txt_address = convertView.findViewById(R.id.txt_address);
                holder.txt_name = convertView.findViewById(R.id.txt_name);
                holder.txt_phone = convertView.findViewById(R.id.txt_phone);
                holder.delete = convertView.findViewById(R.id.delete);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            // Errors while filling text, such as a null isDefault, are caught so the row still
            // gets its listeners.
            try {
                holder.txt_address.setText(list.get(position).getReceiveAddress());
                holder.txt_name.setText(list.get(position).getReceiver());
                holder.txt_phone.setText(list.get(position).getPhone());

                if (list.get(position).getIsDefault().equals("1")) {
                    holder.isdefault.setVisibility(View.VISIBLE);
                } else {
                    holder.isdefault.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are set again on every bind so that each one captures the row's current
            // position rather than the position of an earlier use of the view.
            holder.editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), EditorAddressActivity2.class);
                    // Passing the entry as an extra requires DataBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("data", list.get(position));
                    startActivity(intent);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), OrderBoundAddressActivity.class);
                    intent.putExtra("data", list.get(position));
                    // setResult ignores the intent's target class and only returns its extras with
                    // code 1 to the activity that started this one.
                    setResult(1,intent);
                    finish();
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除地址
                    deleateAddress(list.get(position));
                }
            });

            return convertView;
        }

        class viewHolder {
            private TextView txt_name, txt_phone, txt_address, isdefault, editor, delete;
        }
    }
}
