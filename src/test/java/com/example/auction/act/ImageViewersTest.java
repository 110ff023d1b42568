package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageViewersTest extends AppTest {

    private ArrayList<String> urls() {
        return new ArrayList<>(Arrays.asList(backend.url() + "/img/a.png", backend.url() + "/img/b.png", backend.url() + "/img/c.png"));
    }

    /** Whether the image loader (on its own threads) asked the stand-in for a path within a few seconds. */
    private boolean requested(String path) throws InterruptedException {
        for (int i = 0; i < 100 && !backend.log.contains("GET " + path); i++) {
            Thread.sleep(50);
            idle();
        }
        return backend.log.contains("GET " + path);
    }

    /** The big-image pager opens at the position it is sent and counts the pages as they turn. */
    @Test
    public void bigImagePagerCountsPages() {
        Intent i = new Intent(context(), BigImgActivity.class).putStringArrayListExtra("imageUrls", urls()).putExtra("position", 1);
        BigImgActivity a = Robolectric.buildActivity(BigImgActivity.class, i).setup().get();
        idle();
        TextView counter = a.findViewById(R.id.image_scale_text);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) a.findViewById(R.id.iamge_scale_pager)).setCurrentItem(2, false);
        assertEquals("3/3", counter.getText().toString());
    }

    /** The single-image viewer and the image list load the images they are sent. */
    @Test
    public void imageViewersLoadTheirImages() throws InterruptedException {
        Intent one = new Intent(context(), ImageSelectActivity.class).putExtra("imageUrl", backend.url() + "/img/one.png");
        Robolectric.buildActivity(ImageSelectActivity.class, one).setup();
        Intent list = new Intent(context(), PagerActivity.class).putStringArrayListExtra("imageUrls", urls()).putExtra("position", 0);
        PagerActivity p = Robolectric.buildActivity(PagerActivity.class, list).setup().get();
        idle();
        assertEquals(3, ((RecyclerView) p.findViewById(R.id.gv)).getAdapter().getItemCount());
        assertTrue(backend.log.toString(), requested("/img/one.png") && requested("/img/a.png"));
    }
}
