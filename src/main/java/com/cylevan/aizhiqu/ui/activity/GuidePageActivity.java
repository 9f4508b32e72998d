/*
 * Shows a pager of guide images loaded by GuidePagePresenter, then moves on to login or the main
 * screen. initView wires the pager and buttons, shows the loading dialog and starts the load. The
 * presenter answers through success, showFailed, networkError or error, and each of these
 * dismisses the dialog. Any failure, or an empty list, goes straight to goNext, so the user never
 * sits on an empty pager. The start button appears only on the last page and is set both when data
 * arrives and on page changes.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.presenter.GuidePagePresenter;
import com.cylevan.aizhiqu.ui.contract.GuidePageContract;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages shown on the first open: one image a page from GUIDE_PAGE. "立即体验" on the last
 * page, or "跳过" on any, leaves for login (no token) or the main screen.
 */
public class GuidePageActivity extends BaseActivity implements GuidePageContract.View, View.OnClickListener {

    private ViewPager viewPager;
    private TextView tvStart;
    private TextView tvSkip;

    /**
     * Shared with GuideAdapter, which reads this field directly. It is filled in place so the
     * adapter keeps seeing the same list.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        tvStart = findViewById(R.id.tv_start);
        tvSkip = findViewById(R.id.tv_skip);
        tvStart.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With n images the last index is n-1. For example, with 3 images only position 2
                // shows the start button.
                tvStart.setVisibility(position == images.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });

        GuidePagePresenter presenter = new GuidePagePresenter();
        presenter.init(this);
        // Every presenter callback below dismisses this dialog.
        dialog.show();
        presenter.load();
    }

    @Override
    public void success(List<String> images) {
        dialog.dismiss();
        // Without images there is nothing to guide through.
        if (images == null || images.size() == 0) {
            goNext();
            return;
        }
        // Cleared and refilled rather than replaced, because the adapter's getCount and
        // instantiateItem read this list.
        this.images.clear();
        this.images.addAll(images);
        // Without this call the pager keeps its earlier count of zero and shows no pages.
        viewPager.getAdapter().notifyDataSetChanged();
        // onPageSelected does not fire for the page shown first. A single image is both the first
        // and the last page, so the button is set here.
        tvStart.setVisibility(this.images.size() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
        // A failure moves on instead of leaving an empty guide on screen.
        goNext();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        goNext();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
        goNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
            case R.id.tv_skip:
                goNext();
                break;
        }
    }

    /**
     * As SplashActivity decides after the guide: login without a token, else the main screen.
     */
    private void goNext() {
        if (TextUtils.isEmpty(PrefUtil.getToken(context))) {
            StartActivityUtil.start(this, LoginActivity.class);
        } else {
            StartActivityUtil.start(this, MainActivity.class);
        }
        // Finishing keeps the guide out of the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    /**
     * One full-screen image a page.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the image view itself, as instantiateItem returns, so identity
            // is the whole test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AppCompatImageView imageView = new AppCompatImageView(GuidePageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.load(context, images.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page when the pager drops it.
            container.removeView((View) object);
        }
    }
}
