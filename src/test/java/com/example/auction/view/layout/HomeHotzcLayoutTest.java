package com.example.auction.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.act.SpecDetailActivity;
import com.example.auction.act.SpecDetailActivity2;
import com.example.auction.dao.HomeDao;
import com.example.auction.entity.HomeEntity;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

public class HomeHotzcLayoutTest extends AppTest {

    @Test
    public void homeSectionListsOpenSpecsAndOpensEachByItsType() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final HomeEntity[] home = new HomeEntity[1];
        HomeDao.getHomeList(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                home[0] = new Gson().fromJson(result.getData(), HomeEntity.class);
            }

            @Override
            public void onError(Result<String> result) {
            }
        });
        idle();
        HomeHotzcLayout section = new HomeHotzcLayout(a, home[0]);
        a.setContentView(section);
        idle();
        RecyclerView rows = section.findViewById(R.id.recyclerview);
        assertEquals(4, rows.getAdapter().getItemCount());
        List<String> sync = texts(rows.getLayoutManager().findViewByPosition(0));
        List<String> timed = texts(rows.getLayoutManager().findViewByPosition(2));
        assertTrue(sync.toString(), sync.contains("同步拍") && sync.contains("预展中") && sync.contains("2030-05-01 10:00:00"));
        assertTrue(timed.toString(), timed.contains("限时拍") && timed.contains("待拍卖") && timed.contains("2030-06-08 20:00:00"));

        // the rows share one double-tap guard, which remembers earlier tests' clicks too
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        rows.getLayoutManager().findViewByPosition(2).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecDetailActivity2.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("specId", 0));
        assertEquals("3", i.getStringExtra("auctionId"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        rows.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(SpecDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        section.findViewById(R.id.rl_zc).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Hotzcl", a.getSharedPreferences("login", Context.MODE_PRIVATE).getString("index", null));
    }
}
