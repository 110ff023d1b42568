package com.example.auction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.auction.act.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run by README's start command (not part of the test run): starts the manifest's
 * launcher against the backend stand-in, lets the looper run, prints the texts on screen and
 * writes a PNG of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start extends AppTest {
    @Override
    protected boolean agreed() {
        return !"first".equals(System.getProperty("start"));
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        if (!agreed()) {
            // 首次启动：先看同意框，再同意
            root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        System.out.println("---- texts on screen ----");
        for (String t : texts(root)) System.out.println(t);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("---- screen written to " + out.getAbsolutePath() + " ----");
    }
}
