package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
        progressbar = findViewById(R.id.progressbar);
        setContentView(R.layout.activity_pager);
        gv = findViewById(R.id.gv);
        //获取传过来的数据
        Intent intent = getIntent();
        // imageUrls is null when the extra is absent.
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        // position falls back to -1 when the caller passes none.
        position = intent.getIntExtra("position", -1);
    }
}
