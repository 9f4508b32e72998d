/*
 * Runs a keyword search over classes. The search box or a tapped history entry sets the keyword,
 * onRefresh asks SearchClassPresenter for page 1, and scrolling to the end of the grid asks for
 * further pages. The presenter answers through success or one of three failure callbacks, which
 * fill the two-column result grid or roll the page number back. Past keywords are kept in a
 * SearchHistoryBean, read back from preferences with Gson and shown in a second list whose entries
 * can be tapped to search again or removed. A text watcher rejects any edit that adds emoji by
 * restoring the text saved before that edit.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.SearchHistoryBean;
import com.cylevan.aizhiqu.presenter.SearchClassPresenter;
import com.cylevan.aizhiqu.ui.adapter.GoodClassAdapter;
import com.cylevan.aizhiqu.ui.adapter.SearchRecordAdapter;
import com.cylevan.aizhiqu.ui.contract.SearchClassContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:搜索
 */
public class SearchActivity extends BaseActivity implements SearchClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    /**
     * Results list handed to goodClassAdapter; page 1 clears and refills it before notifying the
     * adapter, and item clicks read from it by position.
     */
    private List<ClassBean> list = new ArrayList<>();
    private GoodClassAdapter goodClassAdapter;
    /**
     * Page last requested, starting at 1; onLoadMoreRequested raises it and loadMoreFailed lowers
     * it again when that request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the last non-empty success; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    private SearchClassPresenter presenter;
    /**
     * Holds only the latest page, so addData appends just the new items for pages after the first.
     */
    private List<ClassBean> singleData = new ArrayList<>();
    /**
     * Search term sent with every request; set from the box on the search key or from a tapped
     * history entry.
     */
    private String keyword = "";
    /**
     * Search history; addToRecord drops the oldest entry when a new keyword arrives while the list
     * holds five.
     */
    private SearchHistoryBean bean;
    /**
     * Set by addToRecord's scan; it ends true only when the keyword matched no entry.
     */
    private boolean isAdd = false;
    private SearchRecordAdapter recordAdapter;
    //表情过滤
    private boolean resetText;
    /**
     * Start offset of the pending edit, recorded in beforeTextChanged.
     */
    private int cursorPos;
    /**
     * Full text as it was before the pending edit, put back when the edit adds emoji.
     */
    private String inputAfterText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Loads history, wires the search box and both lists, and creates the presenter; no search
     * runs until the user submits a keyword, pulls to refresh or taps a history entry.
     */
    @Override
    public void initView() {
        setSwipeBackEnable(false);
        // With no stored history the bean starts empty and the history list gets no adapter, so
        // recordAdapter stays null.
        if (TextUtils.isEmpty(PrefUtil.getSearchRecord(context))) {
            bean = new SearchHistoryBean();
        } else {
            bean = new Gson().fromJson(PrefUtil.getSearchRecord(context), SearchHistoryBean.class);
            // Stored history whose list is missing or empty is treated like no history.
            if (bean.getStrList() != null && bean.getStrList().size() != 0) {
                llSearch.setVisibility(View.VISIBLE);
                tvNoSearch.setVisibility(View.GONE);
                searchRecycler.setLayoutManager(new LinearLayoutManager(this));
                recordAdapter = new SearchRecordAdapter(R.layout.item_search_record, bean.getStrList());
                searchRecycler.setAdapter(recordAdapter);
                recordAdapter.setOnItemClickListener(this);
                recordAdapter.setOnItemChildClickListener(this);
            } else {
                bean = new SearchHistoryBean();
            }
        }
        // Only the keyboard's search action submits; other actions return false so their default
        // handling still runs.
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, which is open while typing, so it closes before
                // results load.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = etSearch.getText().toString().trim();
                // The keyword is recorded before the request, including an empty keyword when the
                // box is blank.
                addToRecord();
                onRefresh();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While resetText is set, the change is the restoring setText, so the saved cursor
                // and text are left as they were.
                if (!resetText) {
                    cursorPos = start;
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count > 0) {
                        // The new text went in where the edit started, saved before it. For
                        // example, start 3 and a two-character paste checks characters 3 and 4.
                        String input = s.subSequence(cursorPos, cursorPos + count).toString();
                        if (Utils.containsEmoji(input)) {
                            // Marks the next text change as this restore, so onTextChanged skips
                            // the check once and clears the flag in its else branch.
                            resetText = true;
                            Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT)
                                    .show();
                            // Putting back the saved text undoes the whole edit, not only the
                            // emoji characters.
                            etSearch.setText(inputAfterText);
                            CharSequence text = etSearch.getText();
                            // Places the cursor at the end of the restored text.
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Two-column grid of results; the load-more footer and the no-data empty view are attached
        // to its adapter below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(Utils.setSpcae(context));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, list, 101);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.bindToRecyclerView(recyclerView);
        goodClassAdapter.setOnItemClickListener(this);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        // Shown by the adapter when the result list is empty, with the search icon and a no-data
        // message.
        LoadingView view = new LoadingView(this);
        view.noData(R.mipmap.icon_big_search, R.string.search_no_data);
        goodClassAdapter.setEmptyView(view);

        presenter = new SearchClassPresenter();
        // Hands the presenter this activity, which implements the contract's view callbacks.
        presenter.init(this);

        // A pull-down reruns the current keyword from page 1.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * Appends keyword to the history unless it is already there, drops the oldest entry when five
     * are held, and saves the bean. Example: with [a,b,c,d,e] and keyword f, a is removed and the
     * list becomes [b,c,d,e,f]; with keyword c nothing changes and nothing is saved.
     */
    private void addToRecord() {
        // First keyword: a fresh list replaces a null or empty one.
        if (bean.getStrList() == null || bean.getStrList().size() == 0) {
            List<String> list = new ArrayList<>();
            list.add(keyword);
            bean.setStrList(list);
            PrefUtil.setSearchRecord(context, bean);
        } else {
            // A match returns at once without saving; isAdd stays true only if no entry equals
            // keyword.
            for (int i = 0; i < bean.getStrList().size(); i++) {
                if (keyword.equals(bean.getStrList().get(i))) {
                    isAdd = false;
                    return;
                } else
                    isAdd = true;
            }
            if (isAdd) {
                // Exactly five entries makes room by removing index 0, the oldest.
                if (bean.getStrList().size() == 5) {
                    bean.getStrList().remove(0);
                    bean.getStrList().add(keyword);
                } else
                    bean.getStrList().add(keyword);
            }
            PrefUtil.setSearchRecord(context, bean);
        }

    }

    /**
     * Clearing the box also hides the delete icon through afterTextChanged; cancel leaves the
     * screen.
     */
    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Applies a page of results: page 1 replaces the grid and later pages are appended, and the
     * history list is hidden on every call.
     */
    @Override
    public void success(List<ClassBean> list, int totalPage) {
        // Views are null-checked because their fields become null once the binding is unbound.
        if (searchRecycler != null)
            searchRecycler.setVisibility(View.GONE);
        dialog.dismiss();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
        // A null or empty page 1 empties the grid, and an empty later page ends load-more; both
        // return before totalPage is touched.
        if (list == null || list.size() == 0) {
            if (page > 1) {
                goodClassAdapter.loadMoreEnd();
                return;
            }
            this.list.clear();
            goodClassAdapter.notifyDataSetChanged();
            return;
        }
        // singleData keeps this page alone, so addData below appends only the new items.
        singleData.clear();
        singleData.addAll(list);
        this.totalPage = totalPage;
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            goodClassAdapter.notifyDataSetChanged();
            // Reopens load-more that an earlier single-page search ended.
            goodClassAdapter.loadMoreComplete();
            // A single page of results means nothing more to fetch, so the footer shows the end at
            // once.
            if (totalPage == 1) {
                goodClassAdapter.loadMoreEnd();
            }
        } else {
            // A later page is appended after the rows already shown, then the footer is reset for
            // the next request.
            goodClassAdapter.addData(singleData);
            goodClassAdapter.loadMoreComplete();
        }

    }

    /**
     * All three failure callbacks stop the loading dialog and the refresh animation and roll back
     * a failed later page; only error and showFailed show a toast.
     */
    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        loadMoreFailed();
    }

    @Override
    public void error(String error) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, error);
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
        // Example: the request for page 3 fails, so page returns to 2 and the next load-more asks
        // for page 3 again. A failed page 1 leaves page at 1.
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    /**
     * Resets to page 1 before the request, so success replaces the grid rather than appending to
     * it.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        presenter.load(keyword, null, null, 1, pageSize);
    }

    /**
     * Serves both lists: the history adapter starts a new search, the result grid opens a class.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When no history existed at startup recordAdapter is null and never matches, so any click
        // then comes from the result grid.
        if (adapter == recordAdapter) {
            // The tapped entry fills the box and becomes the keyword; it is not moved or re-added
            // in the history.
            etSearch.setText(bean.getStrList().get(position));
            keyword = bean.getStrList().get(position);
            etSearch.setSelection(keyword.length());
            onRefresh();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            // Video classes open ClassDetailActivity; every other goods type opens
            // AudioClassActivity, both with the same id and type extras.
            if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO)
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            else
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }

    /**
     * Example: with totalPage 3, page 2 asks for page 3; at page 3 the footer shows the end
     * instead of asking again.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page < totalPage) {
            page++;
            presenter.load(keyword, null, null, page, pageSize);
        } else {
            goodClassAdapter.loadMoreEnd();
        }
    }

    /**
     * Only the history list registers this listener, so position indexes bean's list; the entry is
     * removed, its row animated out and the bean saved at once.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        bean.getStrList().remove(position);
        recordAdapter.notifyItemRemoved(position);
        PrefUtil.setSearchRecord(context, bean);
        // The empty-history text appears once the last entry is removed, while the history
        // container stays visible.
        if (bean.getStrList().size() == 0) {
            tvNoSearch.setVisibility(View.VISIBLE);
        } else
            tvNoSearch.setVisibility(View.GONE);
    }

    /**
     * Closes the keyboard after the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.closeInput(this);
    }

    /**
     * Sets the adapter's load-more state to ended as the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodClassAdapter != null)
            goodClassAdapter.loadMoreEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }
}
