/*
 * Loads the customer notice through HomeDao.getNotice and shows its title and its HTML content as
 * styled text. If the request fails or the reply is bad, both fields are left as the layout has
 * them.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.HomeDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONObject;

/**
 * 客户须知
 */
public class UserKnowActivity extends BaseActivity {
    private TextView tv_notice_title, tv_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_know_layout);
        setTitle(this, "客户须知");
        tv_notice_title = findViewById(R.id.tv_notice_title);
        tv_notice = findViewById(R.id.tv_notice);
        HomeDao.getNotice(new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(rs.getData().toString());
                            JSONObject data = json.optJSONObject("data");
                            // Both code 0 and a "data" object are required. Otherwise nothing is
                            // set.
                            if (json.getInt("code") == 0 && data != null) {
                                tv_notice_title.setText(data.optString("title"));
                                // Html.fromHtml turns the HTML tags into styled spans that a
                                // TextView can show.
                                tv_notice.setText(Html.fromHtml(data.optString("content")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result<String> rs) {

            }
        });
    }
}
