/*
 * Shows the URLs from the "imageUrls" extra as full-screen images in a horizontal RecyclerView,
 * starting at the "position" extra. PagerSnapHelper snaps each fling to exactly one image.
 * ImageAdapter creates a bare ImageView for each page and loads the URL with Glide. If the list is
 * null or empty, or the position is missing, no adapter is set and nothing is shown.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.auction.R;

import java.util.ArrayList;

/**
 * 图片查看器
 */
@Deprecated
public class PagerActivity extends AppCompatActivity {

    private ImageView itemIv;
    private ArrayList<String> imageUrls;
    int index = 0;
    private FrameLayout progressbar;
    private RecyclerView gv;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        progressbar = findViewById(R.id.progressbar);
        gv = findViewById(R.id.gv);
        //获取传过来的数据
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        // -1 marks a missing position and blocks the setup below.
        position = intent.getIntExtra("position", -1);
        if (imageUrls != null && imageUrls.size() > 0 && position != -1) {
            gv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(gv);
            gv.setAdapter(new ImageAdapter());
            gv.scrollToPosition(position);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so the holder is an empty anonymous subclass
            // wrapping the ImageView. The image fills the page, and FIT_CENTER scales the whole
            // image inside it.
            ImageView imageView = new ImageView(PagerActivity.this);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Here position is the adapter parameter, not the field. It indexes imageUrls
            // directly.
            Glide.with(PagerActivity.this).load(imageUrls.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }
    }
}
