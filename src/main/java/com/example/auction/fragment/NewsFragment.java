/*
 * Shows a paged article list with pull-to-refresh in both directions, where each row opens
 * TextWebViewActivity. pageNo is shared between the pull listeners and the response handler: a
 * pull down resets it to 1 and a pull up increments it before getArticleList runs. A successful
 * response for page 1 replaces the list, and later pages append to it. The adapter reads the
 * fragment's list field on every call, so it sees both the replacement and the appends.
 */
package com.example.auction.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.TextWebViewActivity;
import com.example.auction.dao.HomeDao;
import com.example.auction.entity.ArticleListEntity;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment{

    private View rootView;
    private PullToRefreshListView pulltorefresh;
    /**
     * Starts at 1 and is the page requested by each getArticleList call. It never drops below 1,
     * because failures decrement it only when it is above 1.
     */
    private int pageNo = 1;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.news_fragment_layout, null);
        init();
        return rootView;
    }

    private void init() {

        pulltorefresh = rootView.findViewById(R.id.pulltorefresh);
        // The adapter holds no data of its own; it reads the outer list field, which is already
        // initialised here because field initialisers run before getContentView.
        adapter = new auctionAdapter(getActivity());
        pulltorefresh.getListView().setAdapter(adapter);

        // BOTH enables pull down to reload and pull up to load the next page.
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getArticleList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request and is lowered again when the
                // request fails.
                pageNo++;
                getArticleList();
            }
        });
        // Initial load of page 1.
        getArticleList();
    }



    private List<ArticleListEntity.DataBean.RecordsBean> list = new ArrayList<>();
    private auctionAdapter adapter;
    private void getArticleList() {
        HomeDao.getArticleList(pageNo, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                // When the fragment is detached, the callback returns at once, so the indicator is
                // not stopped and pageNo is not rolled back.
                if (NewsFragment.this.getActivity() == null) return;
                NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolling back keeps the next pull up on the page that failed. For
                        // example, a failed page 3 sets pageNo to 2, so the next pull up asks for
                        // 3 again.
                        pulltorefresh.onRefreshComplete();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final Result<String> rs) throws Exception {
                if (NewsFragment.this.getActivity() == null) return;
                NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The indicator is stopped before parsing, so a response that fails to
                            // parse still ends the refresh.
                            pulltorefresh.onRefreshComplete();
                            ArticleListEntity articleListEntity = new Gson().fromJson(rs.getData().toString(), ArticleListEntity.class);
                            // Null data or records leave the list untouched, though the indicator
                            // has already stopped.
                            if (articleListEntity.getData() != null && articleListEntity.getData().getRecords() != null) {
                                // On page 1 the field points to the response's own record list;
                                // later pages append to that list. For example, 10 records on page
                                // 1 and 10 on page 2 show 20 rows.
                                if (pageNo == 1) {
                                    list.clear();
                                    list = articleListEntity.getData().getRecords();
                                } else {
                                    list.addAll(articleListEntity.getData().getRecords());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    public class auctionAdapter extends BaseAdapter {
        private Context context;

        public auctionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null; getView reads rows straight from list by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row view gets its holder stored as a tag, and a recycled view reuses that
            // holder, so the findViewById lookups run once per view.
            if (view == null) {
                // The context is cast to BaseActivity, so the adapter must be created with a
                // BaseActivity or inflating a row throws.
                view = View.inflate((BaseActivity) context, R.layout.item_hot_dynamic, null);
                viewHolder = new ViewHolder();
                viewHolder.img = view.findViewById(R.id.img);
                viewHolder.txt_time = view.findViewById(R.id.txt_time);
                viewHolder.txt_title = view.findViewById(R.id.txt_title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            viewHolder.txt_title.setText(list.get(i).getInfoTitle());
            viewHolder.txt_time.setText(list.get(i).getInfoTime());
            String url = list.get(i).getInfoPicUrl();
            try {
                // Image-loading exceptions are swallowed, so a bad URL leaves the previous or
                // placeholder image without breaking the row.
                ImageLoader.getInstance().displayImage(url, viewHolder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
            } catch (Exception e) {
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Key 6 identifies this list to the double-click guard, so quick repeat taps
                    // on any row are dropped.
                    if (ButtonUtils.isFastDoubleClick(6)) {
                        return;
                    }
                    Intent intent = new Intent(context, TextWebViewActivity.class);
                    intent.putExtra("title", list.get(i).getInfoTitle());
                    // When infoShowType is 1, the link URL is sent as info_Text with isurl set to
                    // true. Otherwise the article body is sent and isurl is not set.
                    if (list.get(i).getInfoShowType()==1){
                        intent.putExtra("info_Text", list.get(i).getInfoLinkUrl());
                        intent.putExtra("isurl",true);
                    }else {
                        intent.putExtra("info_Text", list.get(i).getInfoText());
                    }
                    context.startActivity(intent);
                }
            });

            return view;
        }


        private class ViewHolder {
            private ImageView img;
            private TextView txt_title, txt_time;

        }
    }

}
