/*
 * Shows the important notices and errata text for one auction session and offers a button onward
 * to the session screen. initView reads the session details from the launching intent. initData
 * asks the server for the errata by specId and renders it as HTML in a scrollable text view. go()
 * passes the same details on to BroadCatActivity and then closes this screen.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.auction.R;
import com.example.auction.dao.AuctionDao;
import com.example.auction.entity.BroadZYTSEntity;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BroadZYTSActivity extends AppCompatActivity implements View.OnClickListener {
    private Button bt_go;
    private TextView tv_txt;
    private ImageButton fanhui_img;
    private TextView auction_title;
    private String title;
    private String mSpecNum;
    private int auctionId;
    private boolean islot;
    private boolean islive;
    /**
     * Session id from the intent, 0 when missing; it is the value that identifies the session in
     * the errata request.
     */
    private int specId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broad_z_y_t_s);
        initView();
        initData();
    }

    private void initView() {
        fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        auction_title = (TextView) findViewById(R.id.auction_title);
        tv_txt = (TextView) findViewById(R.id.tv_txt);
        bt_go = (Button) findViewById(R.id.bt_go);
        bt_go.setOnClickListener(this);
        // Lets the plain TextView scroll when the errata text is taller than the view.
        tv_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        auction_title.setText("重要提示及勘误");
        title = getIntent().getStringExtra("title");
        mSpecNum = getIntent().getStringExtra("specNum");
        auctionId = getIntent().getIntExtra("auctionId", 0);
        islot = getIntent().getBooleanExtra("islot", false);
        islive = getIntent().getBooleanExtra("islive", false);
        specId=getIntent().getIntExtra("specId",0);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("specId", specId+"");
        // Sent as an empty request field alongside specId.
        params.put("corrigendum", "");
        AuctionDao.getZYTS(params, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                // The result handler may run off the main thread, so parsing and view updates are
                // posted to the UI thread.
                BroadZYTSActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is turned back into a JSON string and parsed into
                        // BroadZYTSEntity; the errata sits at data.corrigendum and may contain
                        // HTML markup.
                        String data = rs.getData().toString();
                        Gson gson = new Gson();
                        BroadZYTSEntity bean = gson.fromJson(data, BroadZYTSEntity.class);
                        String corrigendum = bean.getData().getCorrigendum();
                        // A null errata leaves the text view empty and only shows a short notice.
                        if (corrigendum != null) {
                            tv_txt.setText(Html.fromHtml(corrigendum));
                        } else {
                            ToastUtils.getToast(BroadZYTSActivity.this, "暂无勘误");
                        }

                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go:
                go();
                break;
            case R.id.fanhui_img:
                finish();
                break;
        }

    }

    private void go() {
        Intent intent = new Intent(this, BroadCatActivity.class);
        intent.putExtra("specId", specId);
        intent.putExtra("auctionId", auctionId);
        intent.putExtra("specNum", mSpecNum);
        // islive is sent as true here, whatever value this screen received.
        intent.putExtra("islive", true);
        intent.putExtra("title", title);
        startActivity(intent);
        // Finishing keeps this notice screen out of the back stack, so Back from the next screen
        // skips it.
        finish();
    }
}
