/*
 * Wraps a ViewPager and a row of dot views in a FrameLayout. The builder-style setters only record
 * values, and finishConfig applies them: it sets the dots' bottom margin, creates the adapter,
 * makes one dot per URL and starts the auto-advance timer. The pager, the dots and the timer all
 * read the same urls list, which notifyBannerData refills before rebuilding pages and dots. The
 * timer stops on detach and restarts on attach once an adapter exists.
 */
package com.cylevan.aizhiqu.widget.ViewPagerGallery.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.model.entity.BannerPosition;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner on a ViewPager with dots under it. In gallery mode the neighbouring pages show at
 * the sides. Set up with initBanner(...).addPoint(..)...finishConfig(); with a timer it moves on
 * by itself. A tap on a page posts its BannerPosition.
 */
public class BannerViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    /**
     * Shared by the adapter, the dots and the timer; its contents are replaced in place and the
     * field is never reassigned.
     */
    private final List<String> urls = new ArrayList<>();
    private final float density;
    /**
     * Defaults in dp, used when addPoint or addPointBottom is not called.
     */
    private int pointSize = 6;
    private int pointBottom = 7;
    /**
     * Zero, the default, means no auto-advance, since startTimer posts only for a positive value.
     */
    private int timerSeconds;
    private int cornerRadius;
    /**
     * Moves one page on and wraps after the last: with 3 pages, item 2 goes to (2+1)%3 = 0. It
     * reposts itself on every run, so it keeps going until removeCallbacks; with one page or none
     * it only reschedules.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            }
            postDelayed(this, timerSeconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // Lets the side pages show inside the padding gallery mode adds instead of being clipped.
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        addView(pointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the white dot on the current page whether a swipe or the timer changed it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * @param isGallery show the neighbouring pages at the sides
     */
    public BannerViewPager initBanner(List<String> list, boolean isGallery) {
        urls.clear();
        urls.addAll(list);
        // Gallery padding is only ever added, so a later call with false keeps the padding an
        // earlier true call set.
        if (isGallery) {
            // 30dp of padding on each side leaves room for the neighbouring pages, which sit 10dp
            // apart.
            int side = dp(30);
            viewPager.setPadding(side, 0, side, 0);
            viewPager.setPageMargin(dp(10));
        }
        return this;
    }

    /**
     * @param size dot size in dp
     */
    public BannerViewPager addPoint(int size) {
        pointSize = size;
        return this;
    }

    /**
     * @param bottom dots' distance from the bottom in dp
     */
    public BannerViewPager addPointBottom(int bottom) {
        pointBottom = bottom;
        return this;
    }

    /**
     * @param seconds time each page stays before the next
     */
    public BannerViewPager addStartTimer(int seconds) {
        timerSeconds = seconds;
        return this;
    }

    /**
     * @param radius image corner radius in dp
     */
    public BannerViewPager addRoundCorners(int radius) {
        cornerRadius = radius;
        return this;
    }

    /**
     * Call once after the setters and before notifyBannerData, which calls the adapter created
     * here.
     */
    public void finishConfig() {
        ((LayoutParams) pointLayout.getLayoutParams()).bottomMargin = dp(pointBottom);
        viewPager.setAdapter(new ImageAdapter());
        buildPoints();
        startTimer();
    }

    /**
     * Swaps the URLs in place; because the adapter answers POSITION_NONE, the pager rebuilds every
     * page, and the dots are remade to match the new count.
     */
    public void notifyBannerData(List<String> list) {
        urls.clear();
        urls.addAll(list);
        viewPager.getAdapter().notifyDataSetChanged();
        buildPoints();
    }

    private void buildPoints() {
        pointLayout.removeAllViews();
        // One square dot per URL, with half a dot of margin on each side, so neighbours sit a full
        // dot apart: 6dp dots are 6dp apart.
        for (int i = 0; i < urls.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(pointSize), dp(pointSize));
            params.leftMargin = dp(pointSize) / 2;
            params.rightMargin = dp(pointSize) / 2;
            pointLayout.addView(point, params);
        }
        // Colours the new dots at once, since no page change may follow.
        selectPoint(viewPager.getCurrentItem());
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            // Each dot gets a new oval: white at the selected index, the normal dot colour
            // elsewhere.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == position ? R.color.color_white : R.color.widget_dot_normal));
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void startTimer() {
        // Removing any pending post first keeps repeated calls from stacking two timers.
        removeCallbacks(nextPage);
        if (timerSeconds > 0) {
            // For 5 seconds the first move comes after 5000 ms; the long literal keeps the product
            // out of int overflow.
            postDelayed(nextPage, timerSeconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts after finishConfig has set the adapter, so attaching before setup starts
        // no timer.
        if (viewPager.getAdapter() != null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting timer while the view is off screen.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Truncates toward zero: at density 1.5, 6dp is 9 px and 7dp is 10 px (10.5 cut).
        return (int) (value * density);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a radius, crop and rounding run as one bitmap transformation, so the corners
            // are cut from the cropped image; without one it is a plain center crop.
            RequestOptions options = cornerRadius > 0
                    ? RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                    new RoundedCorners(dp(cornerRadius))))
                    : new RequestOptions().centerCrop();
            Glide.with(container.getContext()).load(urls.get(position)).apply(options).into(imageView);
            // Posts the position captured when this page was built, for any EventBus subscriber to
            // BannerPosition.
            imageView.setOnClickListener(v -> EventBus.getDefault().post(new BannerPosition(position)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the ImageView itself, which is also why isViewFromObject compares
            // identity.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after notifyBannerData.
            return POSITION_NONE;
        }
    }
}
