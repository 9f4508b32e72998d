/*
 * Shows a paginated two-column grid of courses with a drop-down, three-level category picker and
 * price and heat sort tabs. SearchClassPresenter answers each course request through
 * success(List<ClassBean>, int), networkError, error or showFailed, while CourseCatePresenter
 * fills the first category level through success(List<ClassCateBean>). The fields page, totalPage,
 * category, field and type are shared by every request path: a new query resets page to 1,
 * load-more raises it, and a failed later page lowers it again. initView must run before any
 * callback, because it creates the adapters, the dialog and the presenters the callbacks use.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.cylevan.aizhiqu.presenter.CourseCatePresenter;
import com.cylevan.aizhiqu.presenter.SearchClassPresenter;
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

/**
 * 全部课程
 */
public class AllClassActivity extends BaseActivity implements SearchClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, CourseCateContract.View, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private GoodClassAdapter goodClassAdapter;
    private SearchClassPresenter presenter;
    private CourseCatePresenter catePresenter;
    /**
     * Backing data for the course grid; page 1 replaces its contents, and onItemClick reads the
     * tapped course from it by position.
     */
    private List<ClassBean> list = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested; it is reset by every new query, raised
     * in onLoadMoreRequested and lowered in loadMoreFailed.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page count from the last non-empty result; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Holds only the latest non-empty page and is replaced on each such result.
     */
    private List<ClassBean> singleData = new ArrayList<>();
    /**
     * Sort field sent as "field,type"; null sends no sort argument, which is the state search()
     * leaves behind.
     */
    private String field = null;
    /**
     * Direction paired with field by refresh and load-more; price clicks set it directly, heat
     * clicks copy hotType into it.
     */
    private String type = "down";
    private String hotType = "down";
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    /**
     * 0 means the next price click sorts down and 1 means up; each click flips it, so it never
     * holds another value.
     */
    private int priceType = 0;
    /**
     * Same two-state toggle as priceType, but for the heat tab.
     */
    private int hotTextType = 0;
    /**
     * Category panel inflated once in initView and reused as the content of every popup built by
     * showPopupWindow.
     */
    private View cateView;
    private List<ClassCateBean> cateBeanList = new ArrayList<>();
    /**
     * Rows for the three category levels; each list is the data of its CateItemAdapter, so it is
     * edited in place and then followed by notifyDataSetChanged.
     */
    private List<ClassCateBean> firstMenu = new ArrayList<>();
    private List<ClassCateBean> secondMenu = new ArrayList<>();
    private List<ClassCateBean> thirdMenu = new ArrayList<>();
    /**
     * Rows last tapped at each level; deeper handlers read the parent's entry through them, so a
     * level's position must be set before its child list is used.
     */
    private int firstPosition = -1, secondPosition = -1, thirdPosition = -1;
    /**
     * Filter in the form "id,level", where level is 1, 2 or 3 by menu depth; null means all
     * categories.
     */
    private String category = null;
    private String keyword = null;
    /**
     * Set by networkError and cleared when the categories load; while it is true, opening the menu
     * or pulling to refresh asks for the categories again.
     */
    private boolean hadNetworkError = false;

    private LoadingDailog dialog;
    private CateItemAdapter cateItemAdapter, secondCateAdapter, thirdCateAdapter;
    private RecyclerView cateRecycler, secondRecycler, thirdRecycler;
    private TextView tv_first_name, tv_second_name, tv_third_name, tv_first_bottom, tv_second_bottom, tv_third_bottom;
    private RelativeLayout rl_first_menu, rl_second_menu, rl_third_menu;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }
    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();

    }

    /**
     * Builds the popup's three category lists and the course grid, then starts both loads; the
     * dialog shown here is dismissed by the course callbacks, not by the category success.
     */
    @Override
    public void initView() {
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false).create();


        // Inflated with no parent because it becomes a PopupWindow content view rather than part
        // of the activity layout.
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

        // The three header tabs switch which level's list is visible; onClick handles them.
        rl_first_menu.setOnClickListener(this);
        rl_second_menu.setOnClickListener(this);
        rl_third_menu.setOnClickListener(this);


        cateRecycler.setLayoutManager(new LinearLayoutManager(this));
        cateItemAdapter = new CateItemAdapter(R.layout.item_class_cate, firstMenu);
        cateRecycler.setAdapter(cateItemAdapter);
        // All four adapters share this activity's onItemClick, which tells them apart by identity.
        cateItemAdapter.setOnItemClickListener(this);

        secondRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondCateAdapter = new CateItemAdapter(R.layout.item_class_cate, secondMenu);
        secondRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setOnItemClickListener(this);

        thirdRecycler.setLayoutManager(new LinearLayoutManager(this));
        thirdCateAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdMenu);
        thirdRecycler.setAdapter(thirdCateAdapter);
        thirdCateAdapter.setOnItemClickListener(this);


        // Starts on the "全部" row that success(List<ClassCateBean>) places checked at index 0.
        firstPosition = 0;


        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(Utils.setSpcae(context));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, list, Constants.LIST_OTHER);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.setOnItemClickListener(this);
        // The footer calls onLoadMoreRequested when the grid is scrolled to its end.
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodClassAdapter.isFirstOnly(false);
        LoadingView noDataView = new LoadingView(this);
        noDataView.noData(R.mipmap.icon_no_class, "暂无课程");
        goodClassAdapter.setEmptyView(noDataView);
        presenter = new SearchClassPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        dialog.show();
        // First page with no category and no sort; the result arrives in success(List<ClassBean>,
        // int).
        presenter.load(null, null, null, page, pageSize);

        catePresenter = new CourseCatePresenter();
        catePresenter.init(this);
        // Runs alongside the course request; its result only fills the first menu level.
        catePresenter.load();
    }


    private PopupWindow window;

    /**
     * Builds a new focusable PopupWindow on every open, anchored under the "全部" tab; because
     * cateView is reused, the level and check marks left from the last visit are shown again. This
     * call and the dismiss listener both pass 1.0, so the screen behind stays undimmed.
     */
    private void showPopupWindow() {

        window = new PopupWindow(cateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
        backgroundAlpha(1.0f);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(llAll);
        //添加pop窗口关闭事件
        window.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Only exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, lowers the window
        // alpha and adds the flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Handles the search button and the three filter tabs; each tab recolors all three so that
     * only the tapped one is blue.
     */
    @OnClick({R.id.ll_all, R.id.ll_heat, R.id.ll_price,R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                StartActivityUtil.start(this,SearchActivity.class);
                break;
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Choosing the category tab resets the sort state but sends no course request; the
                // reload happens when a category row is picked, through search().
                type = "down";
                field = "";
                // The categories failed earlier, so they are requested again before the menu
                // opens.
                if(hadNetworkError){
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
                // A new sort restarts paging at page 1, and the footer is ended until the new
                // first page arrives.
                page = 1;
                dialog.show();

                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // Toggles on each click: the first click sends "hot,down", the next "hot,up", then
                // "hot,down" again; the selected category is kept.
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
                // Refresh and load-more send field + "," + type.
                type = hotType;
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
                // Alternates the same way: "price,down", then "price,up", keeping the current
                // category.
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
                break;
        }
    }


    /**
     * page still holds the number that was requested, so a result for page 1 replaces the list and
     * any later page is appended. Example: totalP 3 enables load-more, which then fetches pages 2
     * and 3.
     */
    @Override
    public void success(List<ClassBean> classBeans, int totalP) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty first page clears the whole grid; an empty later page ends load-more.
        // totalPage and singleData keep their previous values.
        if (classBeans == null || classBeans.size() == 0) {
            if (page == 1) {
                this.list.clear();
            }
            goodClassAdapter.notifyDataSetChanged();
            goodClassAdapter.loadMoreEnd();
        } else {
            singleData.clear();
            singleData.addAll(classBeans);
            this.totalPage = totalP;
            if (page == 1) {
                this.list.clear();
                this.list.addAll(classBeans);
                goodClassAdapter.setNewData(list);
                goodClassAdapter.loadMoreComplete();
                // A single-page result has nothing left to fetch, so the footer is ended at once
                // instead of waiting for a load-more request.
                if (totalPage == 1) {
                    goodClassAdapter.loadMoreEnd();
                }
            } else {
                // Later pages are appended through the adapter, and the footer is re-armed for the
                // next request.
                goodClassAdapter.addData(classBeans);
                goodClassAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void success(List<ClassCateBean> cateList) {
        // Rebuilds the first level with a checked "全部" row at index 0 ahead of the server's
        // categories, so index 0 of firstMenu always means no category filter.
        firstMenu.clear();
        ClassCateBean bean=new ClassCateBean();
        bean.setCate_name("全部");
        bean.setCheck(true);
        firstMenu.add(bean);
        firstMenu.addAll(cateList);
        cateItemAdapter.notifyDataSetChanged();
        cateBeanList.clear();
        cateBeanList.addAll(firstMenu);
        // A successful load stops the retries in onViewClicked and onRefresh.
        hadNetworkError=false;
    }

    @Override
    public void networkError() {
        // Either presenter may report here; the flag makes the next menu open or refresh retry the
        // categories.
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        hadNetworkError=true;
        loadMoreFailed();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        loadMoreFailed();
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        loadMoreFailed();
    }

    /** A failed later page is asked for again when the footer is tapped. */
    private void loadMoreFailed() {
        // page was already raised by onLoadMoreRequested, so stepping it back makes the retry ask
        // for the same page. Example: page 3 fails, page becomes 2, and the next request raises it
        // to 3 again. A failure on page 1 leaves page and the footer alone.
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        if (field == null) {
            presenter.load(null, category, null, 1, pageSize);
        } else {
            presenter.load(null, category, field + "," + type, page, pageSize);
        }
        // Also retries the categories if their last load hit a network error.
        if(hadNetworkError){
            catePresenter.load();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == goodClassAdapter) {
            Bundle bundle = new Bundle();
            // Both values are read from list at the tapped position.
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            // Only CLASS_TYPE_VIDEO opens ClassDetailActivity; any other goods type opens
            // AudioClassActivity.
            if(list.get(position).getGoods_type()==Constants.CLASS_TYPE_VIDEO) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            }else {
                //语音课程
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        } else if (adapter == cateItemAdapter) {
            firstPosition = position;
            // Row 0 is the "全部" entry: it clears the filter, reloads, and moves the check mark
            // back to row 0.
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

                return;
            }
            tv_first_name.setText(resetName(firstMenu.get(position).getCate_name()));
             tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                // A first-level category with no children is final, so for example a row with id 7
                // sets category to "7,1" and closes the popup. Otherwise the second level is
                // filled with its own "全部" row plus the children and shown in place of the first
                // list.
                if (firstMenu.get(firstPosition).getChild() == null || firstMenu.get(firstPosition).getChild().size() == 0) {
                    category = firstMenu.get(firstPosition).getId() + ",1";
                    window.dismiss();
                    search();
                } else {
                    cateRecycler.setVisibility(View.GONE);
                    secondRecycler.setVisibility(View.VISIBLE);
                    rl_second_menu.setVisibility(View.VISIBLE);
                    tv_second_name.setText("全部");
                    tv_second_name.setTextColor(getResources().getColor(R.color.select_blue));
                    tv_first_bottom.setVisibility(View.GONE);
                    tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                    secondMenu.clear();
                    ClassCateBean allEntry=new ClassCateBean();
                    allEntry.setCate_name("全部");
                    secondMenu.add(allEntry);
                    secondMenu.addAll(firstMenu.get(firstPosition).getChild());
                    secondCateAdapter.notifyDataSetChanged();
                }
                // Check state lives only in the beans, so the tapped row is marked and all others
                // are cleared before the redraw.
                for (int i = 0; i < firstMenu.size(); i++) {
                    if (i == firstPosition) {
                        firstMenu.get(i).setCheck(true);
                    } else {
                        firstMenu.get(i).setCheck(false);
                    }
                }
                cateItemAdapter.notifyDataSetChanged();

        } else if (adapter == secondCateAdapter) {
            secondPosition = position;
            // Second-level "全部" filters by the parent first-level category, found through
            // firstPosition saved on the earlier tap.
            if (position == 0) {
                window.dismiss();
                tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                category = firstMenu.get(firstPosition).getId() + ",1";
                search();
                return;
            }
                tv_second_name.setText(resetName(secondMenu.get(position).getCate_name()));
                tvAll.setText(resetName(secondMenu.get(secondPosition).getCate_name()));
                // Same leaf rule one level down, giving "id,2"; a second-level row with children
                // opens the third list instead.
                if (secondMenu.get(secondPosition).getChild() == null || secondMenu.get(secondPosition).getChild().size() == 0) {
                    category = secondMenu.get(secondPosition).getId() + ",2";
                    window.dismiss();
                    search();
                } else {
                    secondRecycler.setVisibility(View.GONE);
                    thirdRecycler.setVisibility(View.VISIBLE);
                    rl_third_menu.setVisibility(View.VISIBLE);
                    tv_third_name.setText("全部");
                    tv_third_name.setTextColor(getResources().getColor(R.color.select_blue));
                    tv_second_bottom.setVisibility(View.GONE);
                    tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                    thirdMenu.clear();
                    ClassCateBean allEntry=new ClassCateBean();
                    allEntry.setCate_name("全部");
                    thirdMenu.add(allEntry);
                    thirdMenu.addAll(secondMenu.get(secondPosition).getChild());
                    thirdCateAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < secondMenu.size(); i++) {
                    if (i == secondPosition) {
                        secondMenu.get(i).setCheck(true);
                    } else {
                        secondMenu.get(i).setCheck(false);
                    }
                }
                secondCateAdapter.notifyDataSetChanged();

        } else if (adapter == thirdCateAdapter) {
            thirdPosition = position;

             // Third-level "全部" falls back to the selected second-level category, giving "id,2".
             if (position == 0) {
                 window.dismiss();
                    category = secondMenu.get(secondPosition).getId() + ",2";
                    tvAll.setText(secondMenu.get(secondPosition).getCate_name());
                    search();
                return;
            }
                // The third level is always final: every row other than 0 sets "id,3" and closes
                // the popup.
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

    /**
     * Starts a fresh category query: the sort is dropped and paging restarts, so refresh and
     * load-more send no sort until a sort tab is tapped again.
     */
    private void search() {
        field = null;
        page = 1;
        dialog.show();
        presenter.load(null, category, null, page, pageSize);
    }

    private String resetName(String content) {
        // Keeps the first four characters and appends "..."; a six-character name becomes its
        // first four plus "...", while names of four or fewer stay as they are.
        return content.length() > 4 ? content.substring(0, 4) + "..." : content;
    }

    @Override
    public void onLoadMoreRequested() {
        if (page < totalPage) {
            page++;
            if (field == null) {
                presenter.load(null, category, null, page, pageSize);
            } else {
                presenter.load(null, category, field + "," + type, page, pageSize);
            }
        } else {
            goodClassAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

}
