/*
 * Shows a paged list of comments for one item and lets the user like a comment or publish a new
 * one. initView reads the item id and access flags from the intent, sets up three presenters that
 * call back into this activity, and loads page 1. The success overloads then fill or extend the
 * comment list that the adapter displays. Pull-to-refresh and publishing reset paging to page 1,
 * while load-more moves to the next page only after a full batch of 10. A text watcher on the
 * input box filters emoji and caps the text at 140 characters, and keyboard callbacks switch the
 * input bar between its compact and expanded layouts.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.CommentsBean;
import com.cylevan.aizhiqu.presenter.CommentsPresenter;
import com.cylevan.aizhiqu.presenter.GiveLikePresenter;
import com.cylevan.aizhiqu.presenter.PublishCommentsPresenter;
import com.cylevan.aizhiqu.ui.adapter.CommentsAdapter;
import com.cylevan.aizhiqu.ui.contract.CommentsContract;
import com.cylevan.aizhiqu.ui.contract.GiveLikeContract;
import com.cylevan.aizhiqu.ui.contract.PublishCommentsContract;
import com.cylevan.aizhiqu.util.SoftKeyBoardListener;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentsActivity extends BaseActivity implements CommentsContract.View, GiveLikeContract.View,
        BaseQuickAdapter.OnItemChildClickListener, PublishCommentsContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * View fields are package-private so the generated binding class can assign them and later
     * clear them.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    EditText etComments;
    RelativeLayout rlBottom;
    RelativeLayout rlNum;
    AppCompatImageView ivTextState;
    RelativeLayout rlTop;
    TextView tvPublish;
    TextView tvNum;
    TextView tvPublishBottom;
    LinearLayout rlTag;

    private GiveLikePresenter likePresenter;
    private CommentsPresenter presenter;
    private PublishCommentsPresenter publishCommentsPresenter;
    private CommentsAdapter adapter;
    private List<CommentsBean> list = new ArrayList<>();
    /**
     * Adapter position of the last comment tapped; success(String) toggles the like state of the
     * comment at this position.
     */
    private int likePosition;
    /**
     * Id of the item whose comments are shown, taken from the "id" extra and sent with every load,
     * like and publish request.
     */
    private int id;
    /**
     * Current page. When it is 1 the next list success replaces the shown list; higher values
     * append to it.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Holds only the most recently returned page, so onLoadMoreRequested can judge from its size
     * whether another page may exist.
     */
    private List<CommentsBean> singleData = new ArrayList<>();
    private int textState = 0; //0 简洁模式 1 编辑模式

    private int commentsNum = 0;
    private int checkBuy = 0;
    private int isVip = 0;//是否是vip：0：否；1：是

    private int cursorPos; //光标
    private String inputAfterText; //存储最后的数据
    private boolean resetText; //是否重置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    public void initView() {
        // Missing extras default to 0, so an intent without "vip" or "checkBuy" counts as not VIP
        // and not bought for the bottom bar rule in success.
        id = getIntent().getIntExtra("id", 0);
        checkBuy = getIntent().getIntExtra("checkBuy", 0);
        isVip = getIntent().getIntExtra("vip", 0);
        commentsNum = getIntent().getIntExtra("comment_count", 0);
        getToolbarTitle().setText(R.string.comments);
        presenter = new CommentsPresenter();
        presenter.init(this);
        likePresenter = new GiveLikePresenter();
        likePresenter.init(this);
        publishCommentsPresenter = new PublishCommentsPresenter();
        publishCommentsPresenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentsAdapter(R.layout.item_comments, list);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_not_comment, "还没有任何评论，赶快来评论吧～");
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The progress dialog is dismissed by whichever callback answers this load.
        dialog.show();
        presenter.load(id, 1);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the character counter and top row are shown and the
                // side publish button is hidden; keyBoardHide reverses all three.
                rlNum.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                tvPublish.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide() {
                rlNum.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
                // An expanded editor is collapsed back to 45dp and vertical centring when the
                // keyboard closes, so the editor starts compact the next time it opens.
                if (textState == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    layoutParams.height = Utils.dip2px(context, 45);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    textState = 0;
                }
            }
        });

        etComments.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    // Saves the cursor and the text before the change. onTextChanged reads the
                    // inserted characters from start and restores this text if they
                    // contain emoji.
                    cursorPos = etComments.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!resetText) {
                    // Only inserts of 1 to 139 characters are checked. A replacement of 140 or
                    // more, such as the truncating setText in afterTextChanged, skips the emoji
                    // check.
                    if (count > 0 && count < 140) {
                        CharSequence input = s.subSequence(start, start + count);
                        if (Utils.containsEmoji(input.toString())) {
                            // Set before setText so the watcher callbacks that setText triggers
                            // skip saving state and skip the emoji check. The nested onTextChanged
                            // clears the flag again through the else branch.
                            resetText = true;
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            Toast.makeText(context,"不支持输入Emoji表情符号",Toast.LENGTH_SHORT).show();
                            etComments.setText(inputAfterText);
                            CharSequence text = etComments.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Moves the cursor to the end of the restored text and updates the
                                // counter to its length.
                                Selection.setSelection(spanText, text.length());
                                tvNum.setText(text.length() + "");
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows String.length, which counts UTF-16 units, so a character
                // outside the basic plane counts as 2.
                tvNum.setText(s.toString().length() + "");
                if (s.toString().length() == 0) {
                    tvNum.setTextColor(getResources().getColor(R.color.text_not_select));
                } else {
                    tvNum.setTextColor(getResources().getColor(R.color.theme_black));
                }
                // Text longer than 140 is cut to its first 140 characters. The setText re-enters
                // this watcher, and the nested call sees exactly 140 and stops. Example: pasting 7
                // characters into 138 gives 145, which is cut back to 140.
                if (s.toString().length() > 140) {
                    etComments.setText(s.toString().substring(0, 140));
                }
            }
        });
    }

    @Override
    public void success(List<CommentsBean> list, int isComment, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // The bottom input bar is shown for VIP users. Otherwise it shows only when checkBuy is
        // non-zero and isComment is not 1.
        if ((isComment == 1 || checkBuy == 0) && isVip == 0) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }
        if (this.page == 1 && (list == null || list.size() == 0)) {
            this.list.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // singleData keeps this page alone. onLoadMoreRequested checks its size, and on later
        // pages it is the batch that gets appended.
        singleData.clear();
        singleData.addAll(list);
        this.totalPage = totalPage;
        // Page 1 replaces the whole list, as on first load or refresh. Later pages are appended,
        // and the load-more footer is then released.
        if (this.page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(singleData);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void success(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
        if (list.get(likePosition).getIs_like() == 0) {
            list.get(likePosition).setIs_like(1);
            list.get(likePosition).setSupnum(list.get(likePosition).getSupnum() + 1);
        } else {
            list.get(likePosition).setIs_like(0);
            list.get(likePosition).setSupnum(list.get(likePosition).getSupnum() - 1);
        }
        adapter.notifyItemChanged(likePosition);
    }

    @Override
    public void publishSuccess(String message) {
        rlBottom.setVisibility(View.GONE);
        etComments.setText("");
        ToastUtil.showShortToast(context, message);
        onRefresh();
        EventBus.getDefault().post(commentsNum + 1);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        likePosition = position;
        likePresenter.load(list.get(position).getId(), id);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next success replaces the list instead of appending to it.
        dialog.show();
        page = 1;
        presenter.load(id, page);
    }

    /**
     * Handles the expand toggle and both publish buttons; the binding class routes their clicks
     * here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_text_state:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                // State 0 expands the editor to 200dp, top-aligned and multi-line. State 1 returns
                // it to 45dp, vertically centred and single-line.
                if (textState == 0) {
                    ivTextState.setImageResource(R.mipmap.icon_hide_gray);
                    layoutParams.height = Utils.dip2px(context, 200);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.TOP);
                    textState = 1;
                    etComments.setSingleLine(false);
                } else if (textState == 1) {
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    layoutParams.height = Utils.dip2px(context, 45);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    textState = 0;
                    etComments.setSingleLine(true);
                }
                break;
            case R.id.tv_publish:
            case R.id.tv_publish_bottom:
                // Empty or blank text is rejected before any request. The trimmed text is sent
                // together with the item id.
                if (TextUtils.isEmpty(etComments.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "评论内容不能为空");
                    return;
                }
                dialog.show();
                publishCommentsPresenter.load(etComments.getText().toString().trim(), id);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (singleData.size() == 10) {
            ++page;
            presenter.load(id, page);
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }

}
