/*
 * Shows the image at the intent's "imageUrl" in a zoomable PhotoView through Glide and closes the
 * screen on a tap. A tap is a press and release that moved less than 100 pixels on each axis.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.example.auction.R;
import com.github.chrisbanes.photoview.PhotoView;

@Deprecated
public class ImageSelectActivity extends BaseActivity {
    private PhotoView photoView;
    String url;
    float downX;
    float downY;
    float upX;
    float upY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select);
        init();
    }

    private void init() {
        url=getIntent().getStringExtra("imageUrl");
        photoView=(PhotoView)findViewById(R.id.image);
        Glide.with(this).load(url).into(photoView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            //按下
            downX=ev.getX();
            downY=ev.getY();
        }else if(ev.getAction()==MotionEvent.ACTION_UP){
            //抬起
            upX=ev.getX();
            upY=ev.getY();
            // Worked example: down at (200,300) and up at (250,360) differ by 50 and 60, so the
            // screen closes; a 150-pixel horizontal drag keeps it open.
            if(Math.abs(upX-downX)<100 && Math.abs(upY-downY)<100){
                finish();
            }
        }
        // Every event still goes to the normal dispatch, so PhotoView keeps getting its pan and
        // zoom gestures.
        return super.dispatchTouchEvent(ev);
    }
}
