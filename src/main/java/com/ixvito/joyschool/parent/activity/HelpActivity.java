/*
 * Runs a three-page image walkthrough in a ViewPager with a row of dot indicators and a start
 * button. onCreate builds one ImageView per pageImages entry into pageViews, gives
 * HelpPagerAdapter this activity, and marks the first dot through updateIndicators. onPageSelected
 * moves the highlighted dot and shows the start button only on the last page, and
 * HelpLoginClickListener handles its click.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HelpActivity extends Activity implements ViewPager.OnPageChangeListener {

    private int currentPage = 0;
    private int[] pageImages = {R.drawable.bg_page1, R.drawable.bg_page2, R.drawable.bg_page3};
    private LinearLayout indicatorLayout;
    private Button startButton;
    /**
     * The array is sized from pageImages, so there are always as many dots as pages.
     */
    private ImageView[] indicators = new ImageView[pageImages.length];
    ArrayList pageViews = new ArrayList();
    private ViewPager viewPager;

    /**
     * indicatorLayout is expected to hold one ImageView child per page; each one is cached in
     * indicators and set to the normal dot. currentPage is then reset to 0 to match the pager's
     * first page.
     */
    private void updateIndicators() {
        for (int i = 0; i < pageImages.length; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setImageResource(R.drawable.point_normal);
        }

        currentPage = 0;
        indicators[currentPage].setImageResource(R.drawable.point_select);
    }

    @Override
    public final void onPageSelected(int position) {
        // currentPage still holds the previous page here, so it is updated only after the old dot
        // is reset. For example, moving from 0 to 1 selects dot 1, resets dot 0, then stores 1.
        indicators[position].setImageResource(R.drawable.point_select);
        indicators[currentPage].setImageResource(R.drawable.point_normal);
        currentPage = position;
        // With three pages the button shows only at position 2 and hides again when the user
        // swipes back.
        if (currentPage == pageImages.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_help);
        startButton = (Button) findViewById(R.id.btn_start);
        viewPager = (ViewPager) findViewById(R.id.s_viewPage);
        viewPager.setOnPageChangeListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.linearlayout);
        for (int pageIndex = 0; pageIndex < pageImages.length; pageIndex++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(pageImages[pageIndex]);
            imageView.setTag(pageIndex);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pageViews.add(imageView);
        }
        HelpPagerAdapter adapter = new HelpPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // This must run after setContentView and the pager setup so that the dot children exist.
        updateIndicators();
        startButton.setOnClickListener(new HelpLoginClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.app_name));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.app_name));
        MobclickAgent.onResume(this);
    }
}
