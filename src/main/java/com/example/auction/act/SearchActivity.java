/*
 * Searches specs, lots or news for a keyword and opens the result the user taps. onCreate wires
 * the views and loads the hot tags once. A tab click, a tag tap or the search button all end in
 * search(), which asks one of three SearchDao endpoints for the current tab's first page. The
 * reply fills two parallel lists, results and labels, and records which tab they came from in
 * shownTab. A tap on the list passes the matching JSON record to open(), which uses shownTab to
 * pick the screen it starts.
 */
package com.example.auction.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.SearchDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索: finds specs, lots or news by a keyword (or a hot tag) and opens the chosen result's screen.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText search_edit;
    private LinearLayout search_tags;
    private TextView tab_spec, tab_lot, tab_news, search_empty;
    private ListView search_list;
    /**
     * The tab chosen by the user. search() uses it to pick the endpoint, and a reply is applied
     * only if the tab is still the same.
     */
    private int tab = 1;    //1 专场  2 拍品  3 资讯
    /**
     * The tab whose records the list now holds. It changes only when a reply is applied, so open()
     * reads each record as the kind it really is, even after the user has switched tabs.
     */
    private int shownTab = 1;    //tab the listed results belong to
    /**
     * Kept parallel to labels: labels.get(i) is the text shown for results.get(i). Both are
     * cleared and refilled together.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        setTitle(this, "搜索");
        search_edit = findViewById(R.id.search_edit);
        search_tags = findViewById(R.id.search_tags);
        tab_spec = findViewById(R.id.tab_spec);
        tab_lot = findViewById(R.id.tab_lot);
        tab_news = findViewById(R.id.tab_news);
        search_empty = findViewById(R.id.search_empty);
        search_list = findViewById(R.id.search_list);
        // The adapter is backed by the labels list itself, so filling labels and then calling
        // notifyDataSetChanged() redraws the list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        search_list.setAdapter(adapter);
        findViewById(R.id.search_btn).setOnClickListener(this);
        tab_spec.setOnClickListener(this);
        tab_lot.setOnClickListener(this);
        tab_news.setOnClickListener(this);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is also an index into results, because both lists are filled
                // in the same order.
                open(results.get(position));
            }
        });
        getTags();
    }

    @Override
    public void onClick(View v) {
        // The search button matches none of the cases, so tab stays as it is and the search reruns
        // for the current tab.
        switch (v.getId()) {
            case R.id.tab_spec:
                tab = 1;
                break;
            case R.id.tab_lot:
                tab = 2;
                break;
            case R.id.tab_news:
                tab = 3;
                break;
        }
        // Only the selected tab gets the highlight colour. The other two get the plain text
        // colour.
        tab_spec.setTextColor(Color.parseColor(tab == 1 ? "#A57A43" : "#333333"));
        tab_lot.setTextColor(Color.parseColor(tab == 2 ? "#A57A43" : "#333333"));
        tab_news.setTextColor(Color.parseColor(tab == 3 ? "#A57A43" : "#333333"));
        search();
    }

    /** 热门标签: tapping one searches for it. */
    private void getTags() {
        SearchDao.getTagType(1, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                // The tag array sits under "data". A JSON error here throws out of onSuccess
                // before any tag is added.
                JSONArray tags = new JSONObject(result.getData().toString()).getJSONArray("data");
                for (int i = 0; i < tags.length(); i++) {
                    final String name = tags.getJSONObject(i).optString("tagName");
                    // The tag view is inflated with attachToRoot false and then added once by
                    // addView below.
                    TextView tag = (TextView) getLayoutInflater().inflate(R.layout.search_tag_item, search_tags, false);
                    tag.setText(name);
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is set first because search() reads its keyword from
                            // search_edit.
                            search_edit.setText(name);
                            search();
                        }
                    });
                    search_tags.addView(tag);
                }
            }

            @Override
            public void onError(Result result) {
            }
        });
    }

    private void search() {
        Map<String, Object> map = new HashMap<>();
        // The keyword is trimmed. An empty keyword is still sent.
        map.put("keyword", search_edit.getText().toString().trim());
        // Only the first page, at 20 records, is ever requested.
        map.put("current", 1);
        map.put("size", 20);
        // Captures the tab at send time. Example: the user searches specs (1) and taps lots (2)
        // before the reply comes back. The spec reply then has searched 1 while tab is 2, so it is
        // dropped.
        final int searched = tab;
        UIHandler handler = new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                if (searched != tab) {
                    return;
                }
                JSONObject object = new JSONObject(result.getData().toString());
                // Both lists are cleared even when the code is not 0, so a failed search leaves an
                // empty list with the empty view showing.
                results.clear();
                labels.clear();
                shownTab = searched;
                if (object.optInt("code") == 0) {
                    JSONArray records = object.getJSONObject("data").getJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject o = records.getJSONObject(i);
                        results.add(o);
                        if (searched == 1) {
                            // Spec label: the spec name, then 限时拍 when auctionType is 1 and 同步拍
                            // for any other value.
                            labels.add(o.optString("specName") + " · " + (o.optInt("auctionType") == 1 ? "限时拍" : "同步拍"));
                        } else if (searched == 2) {
                            labels.add("Lot " + o.optString("lotNum") + " " + o.optString("lotName") + " · " + o.optString("specName"));
                        } else {
                            labels.add(o.optString("infoTitle"));
                        }
                    }
                } else {
                    showToast(object.optString("msg"));
                }
                adapter.notifyDataSetChanged();
                // The empty view shows whenever nothing was added, whether the result set was
                // empty or the server returned an error code.
                search_empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Result result) {
            }
        };
        if (tab == 1) {
            SearchDao.getSpeicList(map, handler);
        } else if (tab == 2) {
            SearchDao.getLotList(map, handler);
        } else {
            SearchDao.getNewsist(map, handler);
        }
    }

    /** Opens a result as the lists do: a spec by its auction type, a lot by its spec's type, news as text or link. */
    private void open(JSONObject o) {
        Intent intent;
        // Uses shownTab, not tab, so a record is never read with another tab's fields.
        if (shownTab == 1) {
            // auctionType 1 opens SpecDetailActivity2 and any other value opens
            // SpecDetailActivity. The spec id goes under both "id" and "specId".
            intent = new Intent(this, o.optInt("auctionType") == 1 ? SpecDetailActivity2.class : SpecDetailActivity.class);
            intent.putExtra("id", o.optInt("specId"));
            intent.putExtra("specId", o.optInt("specId"));
            intent.putExtra("specNum", o.optString("specNum"));
            intent.putExtra("auctionId", o.optString("auctionId"));
            intent.putExtra("title", o.optString("specName"));
        } else if (shownTab == 2) {
            // A lot is opened by its spec's auctionType: 1 opens AuctionDetailActivity2, anything
            // else opens AuctionDetailActivity.
            intent = new Intent(this, o.optInt("auctionType") == 1 ? AuctionDetailActivity2.class : AuctionDetailActivity.class);
            intent.putExtra("lotid", o.optInt("lotId"));
        } else {
            intent = new Intent(this, TextWebViewActivity.class);
            intent.putExtra("title", o.optString("infoTitle"));
            // With infoShowType 1 the link URL goes into info_Text and isurl is true, so
            // TextWebViewActivity loads that URL. Otherwise the HTML body is passed and rendered
            // as text.
            if (o.optInt("infoShowType") == 1) {
                intent.putExtra("info_Text", o.optString("infoLinkUrl"));
                intent.putExtra("isurl", true);
            } else {
                intent.putExtra("info_Text", o.optString("infoText"));
            }
        }
        startActivity(intent);
    }
}
