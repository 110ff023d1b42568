/*
 * Shows favourite lots and favourite specials as two tabs backed by one adapter. showLots selects
 * which data set the adapter and click handling read. Lots are held as typed FavLotEntity beans,
 * while specials stay as a raw JSONArray. Each onResume reloads the tab counts and both lists, and
 * every load or tab switch ends in refresh. Tapping a row opens the lot detail, or one of two
 * special detail screens depending on the special's auctionType.
 */
package com.example.auction.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.FavLotEntity;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的拍品和专场，点一行打开拍品或专场
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt1, txt2, no_data;
    private ListView collection_list;
    /**
     * Both data sets start empty, so the adapter can report zero before any load finishes.
     */
    private List<FavLotEntity.DataBean> lots = new ArrayList<>();
    private JSONArray specs = new JSONArray();
    private boolean showLots = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_layout);
        setTitle(this, "我的收藏");
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        no_data = findViewById(R.id.no_data);
        collection_list = findViewById(R.id.collection_list);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        // The adapter field is initialised with the instance, before onCreate, so it is never null
        // here.
        collection_list.setAdapter(adapter);
        collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
    }

    //从拍品或专场返回时重新加载，取消的收藏不再显示
    @Override
    protected void onResume() {
        super.onResume();
        getCounts();
        getLots();
        getSpecs();
    }

    @Override
    public void onClick(View v) {
        // The txt1 id selects lots, and any other clicked view, which here is txt2, selects
        // specials.
        showLots = v.getId() == R.id.txt1;
        // The active tab gets #A57A43 and the other gets black.
        txt1.setTextColor(Color.parseColor(showLots ? "#A57A43" : "#000000"));
        txt2.setTextColor(Color.parseColor(showLots ? "#000000" : "#A57A43"));
        refresh();
    }

    /**
     * Recomputes the empty label from the active tab's count, so it always matches what the list
     * shows.
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
        no_data.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void getCounts() {
        FavoriteDao.getFavoriteLog(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // optJSONObject gives null when "data" is absent, leaving the previous counts; a
                // missing count key shows as 0.
                JSONObject data = new JSONObject(result.getData()).optJSONObject("data");
                if (data != null) {
                    txt1.setText("拍品(" + data.optInt("lotCount") + ")");
                    txt2.setText("专场(" + data.optInt("specCount") + ")");
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        });
    }

    private void getLots() {
        FavoriteDao.getFavoriteLot(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                FavLotEntity entity = new Gson().fromJson(result.getData(), FavLotEntity.class);
                // A null entity or data keeps the previous lots, but refresh still runs to update
                // the label.
                if (entity != null && entity.getData() != null) {
                    lots = entity.getData();
                }
                refresh();
            }

            @Override
            public void onError(Result<String> result) {
                refresh();
            }
        });
    }

    private void getSpecs() {
        FavoriteDao.getFavoriteSpeic(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONArray data = new JSONObject(result.getData()).optJSONArray("data");
                // A missing or non-array "data" keeps the previous specials.
                if (data != null) {
                    specs = data;
                }
                refresh();
            }

            @Override
            public void onError(Result<String> result) {
            }
        });
    }

    private void open(int position) {
        if (showLots) {
            Intent intent = new Intent(this, AuctionDetailActivity.class);
            // Row positions match list indexes because the adapter reads the same lots list.
            intent.putExtra("lotid", lots.get(position).getLotId());
            startActivity(intent);
            return;
        }
        // The special is taken from the same index in specs that the adapter used to draw the row.
        JSONObject spec = specs.optJSONObject(position);
        // 限时拍（auctionType 1）打开SpecDetailActivity2，其余打开SpecDetailActivity
        Intent intent = new Intent(this, spec.optInt("auctionType") == 1 ? SpecDetailActivity2.class : SpecDetailActivity.class);
        // The same specId is put under both "id" and "specId".
        intent.putExtra("id", spec.optInt("specId"));
        intent.putExtra("specId", spec.optInt("specId"));
        intent.putExtra("specNum", spec.optString("specNum"));
        intent.putExtra("auctionId", spec.optString("auctionId"));
        intent.putExtra("title", spec.optString("specName"));
        startActivity(intent);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The count follows showLots. A tab switch relies on refresh calling
            // notifyDataSetChanged.
            return showLots ? lots.size() : specs.length();
        }

        @Override
        public Object getItem(int position) {
            // Rows read straight from lots or specs by position, so getItem is never needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused, and the image, title and info are all rewritten below so
            // no old content remains.
            if (view == null) {
                view = View.inflate(MyCollectionActivity.this, R.layout.item_collection, null);
            }
            ImageView img = view.findViewById(R.id.img);
            TextView title = view.findViewById(R.id.title);
            TextView info = view.findViewById(R.id.info);
            String url;
            if (showLots) {
                FavLotEntity.DataBean lot = lots.get(position);
                url = lot.getHpicUrls();
                title.setText("Lot " + lot.getLotNum() + " " + lot.getLotName());
                // assessInquiry 0 shows "估价待询". Otherwise, for example, values 1000 and 2000
                // become "估价: RMB " + num2thousand("1000") + " - " + num2thousand("2000").
                info.setText(lot.getAssessInquiry() == 0 ? "估价待询" : "估价: RMB " + StringUtils.num2thousand("" + lot.getAssessValue())
                        + " - " + StringUtils.num2thousand("" + lot.getAssessEndValue()));
            } else {
                JSONObject spec = specs.optJSONObject(position);
                // The special's hfileIds value is used directly as the image URL.
                url = spec.optString("hfileIds");
                title.setText(spec.optString("specName"));
                info.setText(spec.optString("startTime"));
            }
            // The gray drawable is passed as the placeholder in the display options.
            ImageLoader.getInstance().displayImage(url, img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
            return view;
        }
    };
}
