/*
 * Base for the app's activities. It wraps each screen's layout inside a shared root that holds two
 * optional title bars and a progress overlay, and exposes helpers to show them. onCreate makes the
 * status bar transparent on Lollipop and later and registers the activity with ActivityManager.
 * onDestroy asks OkhttpUtils to cancel requests tagged with this activity. setContentView must run
 * before setTitle, setTitle2, removeTitle, showLoading or cancelLoading, because their views are
 * found only while wrapping.
 */
package com.example.auction.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.example.auction.R;
import com.example.auction.app.ActivityManager;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.example.auction.view.RoundProgressDialog;

public class BaseActivity extends FragmentActivity {
    public RoundProgressDialog mRoundProgressDialog;
    /**
     * Set to this in onCreate, for subclasses and adapters that need a Context.
     */
    protected Context context;
    private TextView title, title2;
    private ImageButton img_back, img_back2;
    private LinearLayout ll_title, ll_title2;
    private FrameLayout progressbar;
    //是否显示网络状态
    private boolean isShowNetState = true;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            // 透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // Lays the content out under a transparent status bar and asks for light-bar
                // icons. Any failure is only printed, so the screen still opens.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager.getInstance().onActivityCreate(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overloads wrap the content, so a subclass calling either one gets the title bars
        // and the progress overlay.
        super.setContentView(setRootView(View.inflate(this, layoutResID, null)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(setRootView(view));
    }

    private View setRootView(View view) {
        // Each call inflates a fresh root and points the title and progress fields at it. Calling
        // setContentView again therefore drops any earlier title setup.
        View baseRoot = View.inflate(this, R.layout.base_activity_root, null);
        LinearLayout flRoot = (LinearLayout) baseRoot.findViewById(R.id.flRoot);
        ll_title = (LinearLayout) baseRoot.findViewById(R.id.ll_title);
        title = baseRoot.findViewById(R.id.title);
        img_back = baseRoot.findViewById(R.id.img_back);
        ll_title2 = baseRoot.findViewById(R.id.ll_title2);
        title2 = baseRoot.findViewById(R.id.title2);
        img_back2 = baseRoot.findViewById(R.id.img_back2);
        progressbar = baseRoot.findViewById(R.id.progressbar);

        // The screen's own view goes into flRoot, below the shared bars.
        flRoot.addView(view);
        return baseRoot;
    }

    public void setIsShowNewState(boolean isShowNetState) {
        this.isShowNetState = isShowNetState;
    }

    /**
     * Shows the first title bar, sets its text and makes its back button finish the given
     * activity.
     */
    public void setTitle(final Activity activity, String t){
        ll_title.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        title.setText(t);

    }
    public void removeTitle(final Activity activity){
        ll_title.setVisibility(View.GONE);

    }
    /**
     * Same for the second title bar. The two bars are independent, and removeTitle hides only the
     * first.
     */
    public void setTitle2(final Activity activity, String t){
        ll_title2.setVisibility(View.VISIBLE);
        img_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        title2.setText(t);

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * Only shows the overlay; cancelLoading hides it again.
     */
    public void showLoading(String msg) {
        progressbar.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void cancelLoading() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks OkhttpUtils to cancel the requests tagged with this activity once it is destroyed.
        OkhttpUtils.getInstance().cancelTag(this);
    }
}
