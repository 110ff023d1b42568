/*
 * Loads the user's messages once in onCreate and shows them in a ListView. The adapter reads the
 * list field directly. The success callback swaps in the server array on the main thread and then
 * sets the empty label.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.HomeDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MyMessageActivity extends BaseActivity {
    private ListView message_list;
    private TextView no_data;
    /**
     * Starts empty, so the adapter reports zero rows until the response arrives.
     */
    private JSONArray list = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_layout);
        setTitle(this, "消息");
        message_list = findViewById(R.id.message_list);
        no_data = findViewById(R.id.no_data);
        message_list.setAdapter(adapter);
        HomeDao.getreadmessage(new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(rs.getData().toString());
                            // The array is replaced only for code 0 with a "data" array. Otherwise
                            // the current list and rows are kept.
                            if (json.getInt("code") == 0 && json.optJSONArray("data") != null) {
                                list = json.getJSONArray("data");
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The label is updated after both success and a parse failure, from
                        // whatever the list holds. onError leaves it unchanged.
                        no_data.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onError(Result<String> rs) {

            }
        });
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the raw JSONObject, or null for an index outside the array.
            return list.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and all three text fields are rewritten each time.
            if (convertView == null) {
                convertView = View.inflate(MyMessageActivity.this, R.layout.item_message, null);
            }
            // optString returns an empty string for a missing key, so the row shows blanks instead
            // of failing.
            JSONObject item = list.optJSONObject(position);
            ((TextView) convertView.findViewById(R.id.txt_title)).setText(item.optString("title"));
            ((TextView) convertView.findViewById(R.id.txt_content)).setText(item.optString("content"));
            ((TextView) convertView.findViewById(R.id.txt_time)).setText(item.optString("createTime"));
            return convertView;
        }
    };
}
