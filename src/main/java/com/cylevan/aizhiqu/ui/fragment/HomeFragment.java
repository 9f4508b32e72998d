/*
 * Shows the home screen. initView sets up the list, the refresh gesture and the loading dialog,
 * then asks HomeDataPresenter to load. The presenter answers through success, networkError, error
 * or showFailed, and each of these closes the dialog. success splits the items into search and
 * banner entries, which loadTop turns into the header, and all other entries, which feed
 * HomeDataAdapter through the shared list. Banner taps from the single image, the Banner widget or
 * a BannerPosition event all end in bannerClick, which reads bannerList to choose the screen to
 * open.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.BannerPosition;
import com.cylevan.aizhiqu.model.entity.HomeBannerBean;
import com.cylevan.aizhiqu.model.entity.HomeDataBean;
import com.cylevan.aizhiqu.presenter.HomeDataPresenter;
import com.cylevan.aizhiqu.ui.activity.AllClassActivity;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.MorePackageActivity;
import com.cylevan.aizhiqu.ui.activity.NoticeDetailActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.PackageDetailActivity;
import com.cylevan.aizhiqu.ui.activity.SearchActivity;
import com.cylevan.aizhiqu.ui.adapter.HomeDataAdapter;
import com.cylevan.aizhiqu.ui.contract.HomeDataContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.GlideImageLoader;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.ViewPagerGallery.views.BannerViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class HomeFragment extends BaseFragment implements
        HomeDataContract.View, HomeDataAdapter.OnItemClickListener, LoadingView.OnErrorClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are assigned by HomeFragment_ViewBinding and are set back to null by its unbind.
     */
    RecyclerView recyclerView;
    RelativeLayout rlSearch;
    BannerViewPager viewPager;
    RelativeLayout rlBanner;
    AppCompatImageView ivSingleBanner;
    LoadingView loadingView;
    SwipeRefreshLayout refreshLayout;
    Banner banner;
    /**
     * This backing list is handed to HomeDataAdapter in initView, and success clears and refills
     * the same instance; replacing the reference would leave the adapter showing the old items.
     */
    private List<HomeDataBean> list = new ArrayList<>();
    /**
     * Holds the search and banner entries from the last non-empty load; only loadTop reads it.
     */
    private List<HomeDataBean> topList = new ArrayList<>();
    /**
     * Holds the banners parsed from the banner entry's content; bannerClick indexes into it, so it
     * must match what the banner views display.
     */
    private List<HomeBannerBean> bannerList = new ArrayList<>();
    private LoadingDailog dialog;
    private HomeDataAdapter adapter;

    /**
     * Stays 0 until the first pull-to-refresh and is 1 from then on; loadTop uses it to swap the
     * gallery's images instead of configuring the gallery again.
     */
    private int hadRefresh = 0;
    private HomeDataPresenter presenter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // init(this) makes this fragment the receiver of load's results, so it must come before
        // any load.
        presenter = new HomeDataPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeDataAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        dialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        // The fragment becomes the loading view's error-tap listener, which is handled by
        // onErrorClick.
        loadingView.setListener(this);
        loadingView.setImageClick();
        // Whichever result callback the presenter invokes closes the dialog opened here.
        dialog.show();
        presenter.load();
    }

    private void loadTop() {
        // With no search or banner entry, the whole header is hidden.
        if (topList.size() == 0) {
            rlSearch.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
            return;
        }
        // Entries before the first search entry hide rl_search and the search entry shows it, so
        // it ends visible exactly when a search entry exists; for example, [banner, search] hides
        // it and then shows it.
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getType() == Constants.HOME_TYPE_SEARCH) {
                rlSearch.setVisibility(View.VISIBLE);
                break;
            } else {
                rlSearch.setVisibility(View.GONE);
            }
        }
        // Only the first banner entry is used: the loop breaks after handling it, and any entries
        // before it hide rl_banner.
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getType() == Constants.HOME_TYPE_BANNER) {
                rlBanner.setVisibility(View.VISIBLE);
                bannerList.clear();
                try {
                    // The content is written to JSON and read back as a typed list of
                    // HomeBannerBean. Null content gives null here, whose size() call throws and
                    // lands in the catch.
                    bannerList = new Gson().fromJson(new Gson().toJson(topList.get(i).getContent()), new TypeToken<List<HomeBannerBean>>() {
                    }.getType());
                    // Exactly one banner shows as a plain image with no paging. Any other count,
                    // zero included, shows the Banner widget when show_type is 1 and the
                    // BannerViewPager otherwise.
                    if (bannerList.size() == 1) {
                        viewPager.setVisibility(View.GONE);
                        banner.setVisibility(View.GONE);
                        ivSingleBanner.setVisibility(View.VISIBLE);
                        GlideUtil.load(context, bannerList.get(0).getImg(), ivSingleBanner);
                        ivSingleBanner.setOnClickListener(view -> bannerClick(0));
                    } else {
                        if (topList.get(i).getShow_type() == 1) {
                            banner.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        }else {
                            viewPager.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                        }
                        ivSingleBanner.setVisibility(View.GONE);
                    }

                    // The image URLs are passed to the chosen carousel even when the single image
                    // is the one showing.
                    List<String> images = new ArrayList<>();
                    for (int j = 0; j < bannerList.size(); j++) {
                        images.add(bannerList.get(j).getImg());
                    }
                    // show_type 1 selects the Banner library, which auto-plays every 3000 ms and
                    // passes the tapped image's position to bannerClick; any other value uses the
                    // BannerViewPager.
                    if (topList.get(i).getShow_type() == 1) {
                        banner.setBannerStyle(1);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(images);
                        banner.setBannerAnimation(Transformer.Default);
                        banner.isAutoPlay(true);
                        banner.setDelayTime(3000);
                        banner.setIndicatorGravity(6);
                        banner.setOnBannerListener(this::bannerClick);
                        banner.start();
                    } else {
                        // After a pull-to-refresh the gallery is already configured, so only its
                        // images are replaced; before that, it is set up once through the builder
                        // chain.
                        if (hadRefresh == 1) {
                            viewPager.notifyBannerData(images);
                        } else {
                            viewPager.initBanner(images, true)
                                    .addPoint(6)
                                    .addPointBottom(7)
                                    .addStartTimer(5)
                                    .addRoundCorners(1)
                                    .finishConfig();
                        }
                    }
                } catch (Exception e) {
                    // Content that is no banner list hides the banner block and leaves no banner
                    // to open.
                    bannerList = new ArrayList<>();
                    rlBanner.setVisibility(View.GONE);
                    Log.e("HomeFragment", e.getMessage());
                }
                break;
            } else {
                rlBanner.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void success(List<HomeDataBean> list) {
        // The spinner and dialog are reset before the empty check, so a null or empty result still
        // ends loading while the previous content stays on screen.
        refreshLayout.setRefreshing(false);
        dialog.dismiss();
        loadingView.setGone();
        if (list == null || list.size() == 0) {
            return;
        }
        topList.clear();
        this.list.clear();
        // Search and banner items go to topList for the header; every other item keeps its server
        // order in this.list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() != Constants.HOME_TYPE_SEARCH && list.get(i).getType() != Constants.HOME_TYPE_BANNER) {
                this.list.add(list.get(i));
            } else {
                topList.add(list.get(i));
            }
        }
        loadTop();
        // The adapter holds this same list object, so it only needs to be told that the list was
        // refilled in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        // Shows the network error image; tapping it reloads through onErrorClick.
        loadingView.noData(R.mipmap.icon_network_error, "网络异常,点击图片重新加载");
    }

    @Override
    public void error(String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        loadingView.setGone();
        ToastUtil.showShortToast(context, msg);
        // Unlike showFailed, error also passes the message and the activity to tokenError.
        tokenError(msg, getActivity());
    }

    @Override
    public void showFailed(String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        loadingView.setGone();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * HomeFragment_ViewBinding calls this when ll_search is tapped.
     */
    public void onViewClicked() {
        StartActivityUtil.start(getActivity(), SearchActivity.class);
    }

    @Override
    public void onMorePackageClick(int type) {
        // Any type other than HOME_TYPE_PACKAGE opens the full class list.
        if (type == Constants.HOME_TYPE_PACKAGE) {
            StartActivityUtil.start(getActivity(), MorePackageActivity.class);
        } else {
            StartActivityUtil.start(getActivity(), AllClassActivity.class);
        }
    }

    @Override
    public void onClassClick(int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        // Only CLASS_TYPE_VIDEO opens the video detail screen, and every other type goes to the
        // audio screen; both receive the id and the type.
        if (type == Constants.CLASS_TYPE_VIDEO) {
            StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
        }
    }

    @Override
    public void onPackageClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        StartActivityUtil.start(getActivity(), PackageDetailActivity.class, bundle);
    }

    @Override
    public void onErrorClick() {
        // A retry repeats the initial load with the dialog shown.
        dialog.show();
        presenter.load();
    }

    @Override
    public void onRefresh() {
        dialog.show();
        presenter.load();
        // hadRefresh is set so that the next loadTop updates the gallery's images rather than
        // building the gallery again.
        adapter.setIsFresh(1);
        hadRefresh = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, so BannerPosition events
        // reach onMessageEvent for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerPosition position) {
        bannerClick(position.getPosition());
    }

    /**
     * Opens the screen for the banner at position by its type; an unknown type does nothing.
     */
    private void bannerClick(int position) {
        Bundle bundle = new Bundle();
        // position must be a valid index into bannerList and the banner's type must be non-null. A
        // link banner opens its URL with open_type 1.
        if (bannerList.get(position).getType().equals("link")) {
            bundle.putString("url", bannerList.get(position).getLink());
            bundle.putInt("open_type", 1);
            StartActivityUtil.start(getActivity(), NoticeDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("package")) {
            // The id string is parsed as a double and then truncated, so both "12.0" and "12" give
            // 12.
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            StartActivityUtil.start(getActivity(), PackageDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("course")) {
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            bundle.putInt("type", Constants.CLASS_TYPE_VIDEO);
            StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("audio")) {
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            bundle.putInt("type", Constants.CLASS_TYPE_AUDIO);
            StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("vip")) {
            StartActivityUtil.start(getActivity(), OpenMemberActivity.class);
        }
    }
}
