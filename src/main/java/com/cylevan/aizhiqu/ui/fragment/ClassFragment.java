/*
 * Shows a two-column grid of courses that can be filtered through a three-level category menu in a
 * drop-down popup and sorted by heat or price, with pull-to-refresh and paged load-more. A
 * SearchClassPresenter fetches course pages and calls back success(list, totalPage) or one of the
 * error methods. A CourseCatePresenter fetches the category tree and calls back
 * success(cateBeans). The fields category, sort, field and page hold the current query, and every
 * request path (loadData, onRefresh, search, the sort tabs and onLoadMoreRequested) builds its
 * presenter call from them. initView must run before loadData, because it creates the dialog and
 * both presenters.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.cylevan.aizhiqu.presenter.CourseCatePresenter;
import com.cylevan.aizhiqu.presenter.SearchClassPresenter;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.SearchActivity;
import com.cylevan.aizhiqu.ui.adapter.CateItemAdapter;
import com.cylevan.aizhiqu.ui.adapter.GoodClassAdapter;
import com.cylevan.aizhiqu.ui.contract.CourseCateContract;
import com.cylevan.aizhiqu.ui.contract.SearchClassContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：课程列表</p>
 */
public class ClassFragment extends BaseFragment implements SearchClassContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, CourseCateContract.View, View.OnClickListener {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Shown before each course request and dismissed by every callback, whether it succeeds or
     * fails.
     */
    private LoadingDailog dialog;
    private GoodClassAdapter goodClassAdapter;
    private SearchClassPresenter presenter;
    /**
     * Backing list of goodClassAdapter, so it is changed in place and then the adapter is
     * notified; onItemClick reads courses from it by position.
     */
    private List<ClassBean> list = new ArrayList<>();
    /**
     * Pages are 1-based. totalPage comes from the last non-empty response, and onLoadMoreRequested
     * compares page against it.
     */
    private int page = 1;
    private int pageSize = 10;
    private int totalPage = 1;
    /**
     * Holds a copy of only the most recent non-empty page of courses.
     */
    private List<ClassBean> singleData = new ArrayList<>();
    /**
     * An empty field means no sort; otherwise it is "hot" or "price". type holds the price
     * direction and hotType the heat direction, each "down" or "up".
     */
    private String field = "";
    private String type = "down";
    private String hotType = "down";
    private PopupWindow window;
    private View cateView;
    private RecyclerView cateRecycler;
    private RecyclerView secondRecycler;
    private RecyclerView thirdRecycler;
    private CateItemAdapter cateItemAdapter;
    private CateItemAdapter secondCateAdapter;
    private CateItemAdapter thirdCateAdapter;
    /**
     * Toggle for the next tap on each sort tab: 0 means the next tap sorts "down" and 1 means it
     * sorts "up"; each tap flips the value.
     */
    private int priceType = 0;
    private int hotTextType = 0;
    /**
     * Copy of the first level, including the leading "全部" entry, taken each time the categories
     * load.
     */
    private List<ClassCateBean> cateBeanList = new ArrayList<>();
    private RelativeLayout rl_first_menu;
    private TextView tv_first_name;
    private TextView tv_first_bottom;

    private RelativeLayout rl_second_menu;
    private TextView tv_second_name;
    private TextView tv_second_bottom;

    private RelativeLayout rl_third_menu;
    private TextView tv_third_name;
    private TextView tv_third_bottom;
    private CourseCatePresenter catePresenter;

    /**
     * Backing lists of the three CateItemAdapters, mutated in place and followed by
     * notifyDataSetChanged; each level starts with a synthetic "全部" entry at index 0.
     */
    private List<ClassCateBean> firstMenu = new ArrayList<>();
    private List<ClassCateBean> secondMenu = new ArrayList<>();
    private List<ClassCateBean> thirdMenu = new ArrayList<>();
    /**
     * Index of the last tapped row in each level, -1 until set. The second and third levels read
     * firstPosition and secondPosition to find their parent entry.
     */
    private int firstPosition = -1;
    private int secondPosition = -1;
    private int thirdPosition = -1;
    /**
     * category is null for all courses, or otherwise "id,level", for example "12,2" for a
     * second-level entry with id 12; keyword is never assigned here.
     */
    private String category = null, keyword = null;
    /**
     * The last sort sent, as "field,direction" (for example "price,up"); refresh and load-more
     * reuse it while field is not empty.
     */
    private String sort;
    /**
     * Set by networkError and cleared when the categories load; while it is true, opening the menu
     * or refreshing requests the categories again.
     */
    private boolean hadNetworkError = false;

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }


    /**
     * First page with no category and no sort; page is still 1 at this point.
     */
    @Override
    protected void loadData() {
        dialog.show();
        presenter.load(null, null, null, page, pageSize);
    }

    @Override
    public void initView() {
        dialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        // Inflated once without a parent and reused by every popup, so the menu keeps its levels
        // and check marks between openings.
        cateView = LayoutInflater.from(context).inflate(R.layout.layout_class_menu, null, false);
        rl_first_menu = cateView.findViewById(R.id.rl_first_menu);
        tv_first_name = cateView.findViewById(R.id.tv_first_name);
        tv_first_bottom = cateView.findViewById(R.id.tv_first_bottom);

        rl_second_menu = cateView.findViewById(R.id.rl_second_menu);
        tv_second_name = cateView.findViewById(R.id.tv_second_name);
        tv_second_bottom = cateView.findViewById(R.id.tv_second_bottom);

        rl_third_menu = cateView.findViewById(R.id.rl_third_menu);
        tv_third_name = cateView.findViewById(R.id.tv_third_name);
        tv_third_bottom = cateView.findViewById(R.id.tv_third_bottom);

        cateRecycler = cateView.findViewById(R.id.recycler_view);
        secondRecycler = cateView.findViewById(R.id.second_recycler_view);
        thirdRecycler = cateView.findViewById(R.id.third_recycler_view);

        rl_first_menu.setOnClickListener(this);
        rl_second_menu.setOnClickListener(this);
        rl_third_menu.setOnClickListener(this);

        cateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment listens to all four adapters, and onItemClick tells them apart by identity.
        cateItemAdapter = new CateItemAdapter(R.layout.item_class_cate, firstMenu);
        cateRecycler.setAdapter(cateItemAdapter);
        cateItemAdapter.setOnItemClickListener(this);

        secondRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondCateAdapter = new CateItemAdapter(R.layout.item_class_cate, secondMenu);
        secondRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setOnItemClickListener(this);

        thirdRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        thirdCateAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdMenu);
        thirdRecycler.setAdapter(thirdCateAdapter);
        thirdCateAdapter.setOnItemClickListener(this);

        // Puts the first level on its synthetic entry, which success(cateBeans) also marks as
        // checked.
        firstPosition = 0;

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(Utils.setSpcae(context));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class,
                list, Constants.LIST_OTHER);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.setOnItemClickListener(this);
        // The footer calls onLoadMoreRequested when the grid scrolls to its end.
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodClassAdapter.isFirstOnly(false);
        // Shown by the adapter whenever list is empty, including after an empty first page.
        LoadingView view = new LoadingView(getActivity());
        view.noData(R.mipmap.icon_no_class, "暂无课程");
        goodClassAdapter.setEmptyView(view);
        presenter = new SearchClassPresenter();
        presenter.init(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        catePresenter = new CourseCatePresenter();
        catePresenter.init(this);
        // The category tree is requested at view setup, and its result fills firstMenu.
        catePresenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * Builds a new window on each call around the shared cateView and keeps it in window so
     * onItemClick can close it. The fourth argument makes it focusable, so outside touches and the
     * back key dismiss it, and the dismiss listener restores the full alpha.
     */
    private void showPopupWindow() {
        window = new PopupWindow(cateView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
        backgroundAlpha(0.9f);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(llAll);
        window.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    /**
     * Dims the activity window behind the popup. Any value other than exactly 1 sets
     * FLAG_DIM_BEHIND, and the 1.0f passed on dismiss clears it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The heat and price tabs each start a page-1 request with a sort. The all tab only opens the
     * category popup, and the search row opens SearchActivity.
     */
    @OnClick({R.id.ll_all, R.id.ll_heat, R.id.ll_price, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Ending load-more keeps the footer from asking for pages while the menu is open.
                // No course request is sent until a category is picked.
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // Clearing field makes later refresh and load-more requests unsorted. priceType
                // and hotTextType are kept, so the next sort tap continues from where it left off.
                type = "down";
                field = "";
                // Retries the category tree, which failed earlier, before showing the menu.
                if (hadNetworkError) {
                    catePresenter.load();
                }
                showPopupWindow();
                break;
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                field = "hot";
                // Resetting to page 1 makes success replace the list instead of appending to it.
                page = 1;
                dialog.show();
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // For example, the first tap sends "hot,down" and sets hotTextType to 1, and the
                // second tap sends "hot,up" and sets it back to 0. The current category filter is
                // kept.
                if (hotTextType == 0) {
                    hotType = "down";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.load(null, category, field + "," + hotType, page, pageSize);
                    hotTextType = 1;
                } else {
                    hotType = "up";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null, category, field + "," + hotType, page, pageSize);
                    hotTextType = 0;
                }
                // Saved so refresh and load-more repeat the same order.
                sort = field + "," + hotType;
                break;
            case R.id.ll_price:
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                field = "price";
                page = 1;
                dialog.show();
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // Same toggle as for heat, but it uses type. Only 0 and 1 are ever assigned, so
                // one of the two branches always runs.
                if (priceType == 0) {
                    type = "down";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.load(null, category, field + "," + type, page, pageSize);
                    priceType = 1;
                } else if (priceType == 1) {
                    type = "up";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null, category, field + "," + type, page, pageSize);
                    priceType = 0;
                }
                sort = field + "," + type;
                break;
            case R.id.rl_search:
                StartActivityUtil.start(getActivity(), SearchActivity.class);
                break;
        }
    }

    /**
     * Course page callback. Page 1 replaces the grid and later pages are appended.
     */
    @Override
    public void success(List<ClassBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        if (list == null || list.size() == 0) {
            // An empty later page keeps the courses shown and ends load-more.
            if (page > 1) {
                goodClassAdapter.loadMoreEnd();
                return;
            }
            this.list.clear();
            goodClassAdapter.notifyDataSetChanged();
            return;
        }
        singleData.clear();
        singleData.addAll(list);
        // Stored only for non-empty responses, so an empty reply keeps the previous page count.
        this.totalPage = totalPage;
        // For example, with totalPage 1 load-more ends at once; with totalPage 3 the footer stays
        // open for pages 2 and 3.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            goodClassAdapter.setNewData(this.list);
            goodClassAdapter.loadMoreComplete();
            if (totalPage == 1) {
                goodClassAdapter.loadMoreEnd();
            }
        } else {
            // Appends to the adapter's data, which is this.list after setNewData.
            goodClassAdapter.addData(list);
            goodClassAdapter.loadMoreComplete();
        }
    }

    /**
     * Category callback. It rebuilds the first level with a checked "全部" entry at index 0 ahead of
     * the top-level categories.
     */
    @Override
    public void success(List<ClassCateBean> cateBeans) {
        firstMenu.clear();
        ClassCateBean classCateBean = new ClassCateBean();
        classCateBean.setCate_name("全部");
        classCateBean.setCheck(true);
        firstMenu.add(classCateBean);
        firstMenu.addAll(cateBeans);
        cateBeanList.clear();
        cateBeanList.addAll(firstMenu);
        cateItemAdapter.notifyDataSetChanged();
        hadNetworkError = false;
    }

    /**
     * No toast here. The flag makes the next all-tab tap or refresh retry the categories.
     */
    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        loadMoreFail();
        hadNetworkError = true;
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        loadMoreFail();
        ToastUtil.showShortToast(context, msg);
        // Also hands the message and the host activity to tokenError from BaseFragment.
        tokenError(msg, getActivity());
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        loadMoreFail();
        ToastUtil.showShortToast(context, msg);
    }


    /**
     * Reloads page 1 with the current category, and with the saved sort only while field is set.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        if (TextUtils.isEmpty(field)) {
            presenter.load(null, category, null, page, pageSize);
        } else {
            presenter.load(null, category, sort, page, pageSize);
        }
        if (hadNetworkError) {
            catePresenter.load();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the course id and goods type, and opens the video detail screen when the type
        // equals CLASS_TYPE_VIDEO or the audio screen otherwise.
        if (adapter == goodClassAdapter) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type().intValue() == Constants.CLASS_TYPE_VIDEO) {
                StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
            } else {
                StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
            }
        } else if (adapter == cateItemAdapter) {
            firstPosition = position;
            // The "全部" row clears the filter and runs an unfiltered search at once.
            if (position == 0) {
                tvAll.setText("全部");
                tv_first_name.setText("全部");
                category = null;
                window.dismiss();
                search();
                for (int i = 0; i < firstMenu.size(); i++) {
                    if (i == 0) {
                        firstMenu.get(i).setCheck(true);
                    } else {
                        firstMenu.get(i).setCheck(false);
                    }
                }
                cateItemAdapter.notifyDataSetChanged();
            } else {
                tv_first_name.setText(resetName(firstMenu.get(position).getCate_name()));
                tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                // An entry with children drills into the second level and sends no request yet. An
                // entry without children is a leaf and filters right away; for example, id 5 gives
                // "5,1".
                if (firstMenu.get(firstPosition).getChild() != null
                        && firstMenu.get(firstPosition).getChild().size() != 0) {
                    cateRecycler.setVisibility(View.GONE);
                    secondRecycler.setVisibility(View.VISIBLE);
                    rl_second_menu.setVisibility(View.VISIBLE);
                    tv_second_name.setText("全部");
                    tv_second_name.setTextColor(getResources().getColor(R.color.select_blue));
                    tv_first_bottom.setVisibility(View.GONE);
                    tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                    secondMenu.clear();
                    ClassCateBean classCateBean = new ClassCateBean();
                    classCateBean.setCate_name("全部");
                    secondMenu.add(classCateBean);
                    secondMenu.addAll(firstMenu.get(firstPosition).getChild());
                    secondCateAdapter.notifyDataSetChanged();
                } else {
                    category = firstMenu.get(firstPosition).getId() + ",1";
                    window.dismiss();
                    search();
                }

                for (int i = 0; i < firstMenu.size(); i++) {
                    if (i == firstPosition) {
                        firstMenu.get(i).setCheck(true);
                    } else {
                        firstMenu.get(i).setCheck(false);
                    }
                }
                cateItemAdapter.notifyDataSetChanged();
            }
        } else if (adapter == secondCateAdapter) {
            secondPosition = position;
            // The "全部" row at this level filters by the parent first-level entry, using the ",1"
            // suffix.
            if (position == 0) {
                window.dismiss();
                tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                category = firstMenu.get(firstPosition).getId() + ",1";
                search();
            } else {
                tv_second_name.setText(resetName(secondMenu.get(position).getCate_name()));
                tvAll.setText(resetName(secondMenu.get(secondPosition).getCate_name()));
                // Same drill-or-filter rule one level down. A leaf sends "id,2".
                if (secondMenu.get(secondPosition).getChild() != null
                        && secondMenu.get(secondPosition).getChild().size() != 0) {
                    secondRecycler.setVisibility(View.GONE);
                    thirdRecycler.setVisibility(View.VISIBLE);
                    rl_third_menu.setVisibility(View.VISIBLE);
                    tv_third_name.setText("全部");
                    tv_third_name.setTextColor(getResources().getColor(R.color.select_blue));
                    tv_second_bottom.setVisibility(View.GONE);
                    tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                    thirdMenu.clear();
                    ClassCateBean classCateBean = new ClassCateBean();
                    classCateBean.setCate_name("全部");
                    thirdMenu.add(classCateBean);
                    thirdMenu.addAll(secondMenu.get(secondPosition).getChild());
                    thirdCateAdapter.notifyDataSetChanged();
                } else {
                    category = secondMenu.get(secondPosition).getId() + ",2";
                    window.dismiss();
                    search();
                }

                for (int i = 0; i < secondMenu.size(); i++) {
                    if (i == secondPosition) {
                        secondMenu.get(i).setCheck(true);
                    } else {
                        secondMenu.get(i).setCheck(false);
                    }
                }
                secondCateAdapter.notifyDataSetChanged();
            }
        } else if (adapter == thirdCateAdapter) {
            thirdPosition = position;
            // The "全部" row here filters by the parent second-level entry with ",2"; any other row
            // sends "id,3", because a third level has no deeper list.
            if (position == 0) {
                window.dismiss();
                category = secondMenu.get(secondPosition).getId() + ",2";
                tvAll.setText(secondMenu.get(secondPosition).getCate_name());
                search();
            } else {
                category = thirdMenu.get(thirdPosition).getId() + ",3";
                window.dismiss();

                tv_third_name.setText(resetName(thirdMenu.get(thirdPosition).getCate_name()));
                tvAll.setText(resetName(thirdMenu.get(thirdPosition).getCate_name()));
                search();
                for (int i = 0; i < thirdMenu.size(); i++) {
                    if (i == thirdPosition) {
                        thirdMenu.get(i).setCheck(true);
                    } else {
                        thirdMenu.get(i).setCheck(false);
                    }
                }
                thirdCateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each category change drops the sort (field becomes empty) and reloads from page 1, so the
     * request goes out unsorted.
     */
    private void search() {
        field = "";
        page = 1;
        dialog.show();
        presenter.load(null, category, null, page, pageSize);
    }

    /**
     * Names longer than 4 characters are cut to their first 4 plus "..."; for example a
     * 6-character name becomes 4 characters and "...", while a 4-character name is unchanged.
     */
    private String resetName(String name) {
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        return name;
    }

    /**
     * After a 1000 ms delay it asks for the next page only while pages remain. For example, with
     * totalPage 3 and page 2 it moves to page 3 and requests it; the next call finds 3 not below 3
     * and ends load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(() -> {
            if (page < totalPage) {
                page++;
                if (TextUtils.isEmpty(field)) {
                    presenter.load(null, category, null, page, pageSize);
                } else {
                    presenter.load(null, category, sort, page, pageSize);
                }
            } else {
                goodClassAdapter.loadMoreEnd();
            }
        }, 1000);
    }

    /**
     * A next page that failed goes back off page, and the footer offers it again on a tap. Other
     * failed requests (page 1, categories) leave load-more alone.
     */
    private void loadMoreFail() {
        if (page > 1 && goodClassAdapter.isLoading()) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    /**
     * The three header tabs in the popup only switch which level's list is visible and which tab
     * is highlighted. They change neither the filter nor the selection. INVISIBLE keeps a tab's
     * space in the header, while GONE removes a list completely.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_first_menu:
                rl_first_menu.setVisibility(View.VISIBLE);
                rl_second_menu.setVisibility(View.INVISIBLE);
                rl_third_menu.setVisibility(View.INVISIBLE);

                tv_first_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_name.setTextColor(getResources().getColor(R.color.theme_text_gray));

                tv_first_bottom.setVisibility(View.VISIBLE);
                tv_second_bottom.setVisibility(View.GONE);
                tv_third_bottom.setVisibility(View.GONE);

                cateRecycler.setVisibility(View.VISIBLE);
                secondRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_second_menu:
                rl_second_menu.setVisibility(View.VISIBLE);
                rl_third_menu.setVisibility(View.INVISIBLE);
                tv_second_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_second_bottom.setVisibility(View.VISIBLE);
                tv_first_bottom.setVisibility(View.GONE);
                tv_third_bottom.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.VISIBLE);
                cateRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_third_menu:
                rl_third_menu.setVisibility(View.VISIBLE);
                tv_third_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_bottom.setVisibility(View.VISIBLE);
                tv_first_bottom.setVisibility(View.GONE);
                tv_second_bottom.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.VISIBLE);
                cateRecycler.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 100 asks the list to scroll back to the top
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // Any other Integer posted on the default bus reaches this method and is ignored.
        if (event.intValue() == 100) {
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
