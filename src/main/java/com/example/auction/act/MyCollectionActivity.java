package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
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
 * 我的收藏：拍品 / 专场
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt1, txt2, no_data;
    private ListView collection_list;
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
        collection_list.setAdapter(adapter);
        collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCounts();
        getLots();
        getSpecs();
    }

    @Override
    public void onClick(View v) {
        showLots = v.getId() == R.id.txt1;
        refresh();
    }

    private void refresh() {
        txt1.setSelected(showLots);
        txt2.setSelected(!showLots);
        adapter.notifyDataSetChanged();
        no_data.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    //各分类收藏数
    private void getCounts() {
        FavoriteDao.getFavoriteLog(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(rs.getData().toString());
                            JSONObject data = json.optJSONObject("data");
                            if (json.getInt("code") == 0 && data != null) {
                                txt1.setText("拍品(" + data.optInt("lotCount") + ")");
                                txt2.setText("专场(" + data.optInt("specCount") + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    private void getLots() {
        FavoriteDao.getFavoriteLot(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FavLotEntity entity = new Gson().fromJson(rs.getData().toString(), FavLotEntity.class);
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                lots = entity.getData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refresh();
                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    private void getSpecs() {
        FavoriteDao.getFavoriteSpeic(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(rs.getData().toString());
                            if (json.getInt("code") == 0 && json.optJSONArray("data") != null) {
                                specs = json.getJSONArray("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refresh();
                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    //拍品进拍品详情，专场按类型进同步拍/限时拍专场
    private void open(int position) {
        if (showLots) {
            Intent intent = new Intent(this, AuctionDetailActivity.class);
            intent.putExtra("lotid", lots.get(position).getLotId());
            startActivity(intent);
            return;
        }
        JSONObject spec = specs.optJSONObject(position);
        Intent intent = new Intent(this, spec.optInt("auctionType") == 1 ? SpecDetailActivity2.class : SpecDetailActivity.class);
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
            return showLots ? lots.size() : specs.length();
        }

        @Override
        public Object getItem(int position) {
            return showLots ? lots.get(position) : specs.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(MyCollectionActivity.this, R.layout.item_collection, null);
            }
            ImageView img = convertView.findViewById(R.id.img);
            TextView title = convertView.findViewById(R.id.title);
            TextView info = convertView.findViewById(R.id.info);
            String pic;
            if (showLots) {
                FavLotEntity.DataBean lot = lots.get(position);
                pic = lot.getHpicUrls();
                title.setText("Lot" + lot.getLotNum() + " " + lot.getLotName());
                info.setText(lot.getAssessValue() == 0 && lot.getAssessEndValue() == 0 ? "估价待询"
                        : "估价：RMB " + lot.getAssessValue() + "-" + lot.getAssessEndValue());
            } else {
                JSONObject spec = specs.optJSONObject(position);
                pic = spec.optString("hfileIds");
                title.setText(spec.optString("specName"));
                info.setText(spec.optInt("auctionType") == 1 ? "限时拍" : "同步拍");
            }
            if (!TextUtils.isEmpty(pic)) {
                ImageLoader.getInstance().displayImage(pic.split(",")[0], img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
            }
            return convertView;
        }
    };
}
