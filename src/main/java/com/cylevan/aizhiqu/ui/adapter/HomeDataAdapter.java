/*
 * Builds the home feed from a list of HomeDataBean sections. getItemViewType returns each
 * section's type, and onCreateViewHolder inflates a web row for HOME_TYPE_WEB and a grid row for
 * every other type. onBindViewHolder does one of two things. For a web row it loads the section's
 * HTML into a WebView. Otherwise it converts the section's content into ClassBean items and fills
 * a nested RecyclerView with HotClassAdapter, GoodClassAdapter or NewClassAdapter. Clicks on
 * nested items, the single package card and the section header all go to one OnItemClickListener,
 * which the lambdas call directly.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.HomeDataBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.widget.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read directly by getItemCount, getItemViewType and the binds. The
     * caller's later changes appear once it notifies this adapter.
     */
    private List<HomeDataBean> list;
    private Context context;
    private OnItemClickListener listener;
    /**
     * A value of 1 marks a refresh rebind.
     */
    private int isFresh = 0;

    public HomeDataAdapter(List<HomeDataBean> list) {
        this.list = list;
        context = MyApplication.getContext();
    }

    public void setIsFresh(int isFresh){
        this.isFresh = isFresh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the section type. Only HOME_TYPE_WEB gets the web row, and every
        // other value, packages included, gets the grid row.
        if (viewType == Constants.HOME_TYPE_WEB) {
            View viewWeb = LayoutInflater.from(context).inflate(R.layout.item_home_web, parent, false);
            return new WebHolder(viewWeb);
        }else {
            View viewGird = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            return new ClassHolder(viewGird);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) holder;
            // The body is wrapped by getHtmlData and loaded with a null base URL as UTF-8
            // text/html.
            webHolder.webView.loadDataWithBaseURL(null, "" + getHtmlData(list.get(position).getText()), "text/html", "utf-8", null);
        }else if (holder instanceof ClassHolder) {
            ClassHolder classHolder = (ClassHolder) holder;
            classHolder.tvName.setText(list.get(position).getType_name());
            // The section's content is serialised to JSON and parsed back as List<ClassBean>.
            // Whatever object type it holds therefore becomes typed beans matched by field name.
            // This runs again on each bind.
            String listJson = new Gson().toJson(list.get(position).getContent());
            List<ClassBean> content = new Gson().fromJson(listJson, new TypeToken<List<ClassBean>>() {
            }.getType());
            // A package section with exactly one item shows the full-width card and hides the
            // nested list. Any other count, zero included, shows a horizontal HotClassAdapter
            // list.
            if (list.get(position).getType() == Constants.HOME_TYPE_PACKAGE) {
                if (content.size() == 1) {
                    classHolder.recyclerGood.setVisibility(View.GONE);
                    classHolder.llItemFull.setVisibility(View.VISIBLE);
                    classHolder.tvFullName.setText(content.get(0).getTitle());
                    classHolder.tvFullSeeNum.setText("包含" + content.get(0).getCourse_num() + "门课程");
                    classHolder.tvFullMoney.setText(content.get(0).getPrice());
                    GlideUtil.load(context, content.get(0).getBanner(), classHolder.ivFullImg);
                    // The click lambda captures this bind's content, so it reports the id of the
                    // card as bound.
                    classHolder.llItemFull.setOnClickListener(v -> listener.onPackageClick(content.get(0).getId()));
                }else {
                    classHolder.recyclerGood.setVisibility(View.VISIBLE);
                    classHolder.llItemFull.setVisibility(View.GONE);
                    LinearLayoutManager llm = new LinearLayoutManager(context);
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    classHolder.recyclerGood.setLayoutManager(llm);
                    // Each bind creates a new nested adapter and layout manager, and its
                    // item-click lambda indexes this bind's content list.
                    HotClassAdapter adapter = new HotClassAdapter(R.layout.item_hot, content);
                    classHolder.recyclerGood.setAdapter(adapter);
                    adapter.setOnItemClickListener((itemAdapter, view, itemPosition) ->
                            listener.onPackageClick(content.get(itemPosition).getId()));
                }
            } else {
                // show_type 2 gives a two-column GoodClassAdapter grid, and 1 gives a vertical
                // NewClassAdapter list. Any other value leaves the nested RecyclerView with the
                // manager and adapter from its previous bind.
                if (list.get(position).getShow_type() == 2) {
                    classHolder.recyclerGood.setLayoutManager(new GridLayoutManager(context, 2));
                    classHolder.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                    // Passing LIST_OTHER makes GoodClassAdapter show the virtual amount plus the
                    // study count.
                    GoodClassAdapter adapter = new GoodClassAdapter(R.layout.item_good_class_new, content, Constants.LIST_OTHER);
                    classHolder.recyclerGood.setAdapter(adapter);
                    // Decorations pile up on a reused RecyclerView. A divider is added unless one is
                    // already present.
                    if (classHolder.recyclerGood.getItemDecorationCount() != 0) {
                        adapter.notifyDataSetChanged();
                    }else {
                        classHolder.recyclerGood.addItemDecoration(new DividerItemDecoration(
                                context, DividerItemDecoration.BOTH_SET, 30, R.color.theme_gray));
                    }
                    adapter.setOnItemClickListener((itemAdapter, view, itemPosition) ->
                            listener.onClassClick(content.get(itemPosition).getCid(),
                                    content.get(itemPosition).getGoods_type()));
                } else if (list.get(position).getShow_type() == 1) {
                    classHolder.recyclerGood.setLayoutManager(new LinearLayoutManager(context));
                    classHolder.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                    NewClassAdapter adapter = new NewClassAdapter(R.layout.item_new_class, content);
                    classHolder.recyclerGood.setAdapter(adapter);
                    adapter.setOnItemClickListener((itemAdapter, view, itemPosition) ->
                            listener.onClassClick(content.get(itemPosition).getCid(),
                                    content.get(itemPosition).getGoods_type()));
                }
            }
            // Sections flagged SHOW_MORE show the arrow and send their section type when the
            // header is tapped. Other sections clear the header listener, so a recycled row does
            // not keep the previous section's handler.
            if (list.get(position).getShow_more() == Constants.SHOW_MORE) {
                classHolder.ivMore.setVisibility(View.VISIBLE);
                classHolder.rlName.setOnClickListener(v -> listener.onMorePackageClick(list.get(position).getType()));
            }else {
                classHolder.ivMore.setVisibility(View.GONE);
                classHolder.rlName.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type serves both as the view type here and as the branch key in
        // onBindViewHolder.
        return list.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClassClick(int cid, int goodsType);
        void onPackageClick(int id);
        void onMorePackageClick(int type);
    }

    /**
     * Wraps the fragment in a page with a non-zoomable, device-width viewport and caps images at
     * 100% width. For example, "<p>a</p>" becomes head + "<p>a</p>" + "</body></html>". A null
     * body is concatenated as the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * These fields are filled by HomeDataAdapter$ClassHolder_ViewBinding through ButterKnife.bind,
     * so they are left non-private.
     */
    class ClassHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        AppCompatImageView ivMore;
        RelativeLayout rlName;
        RecyclerView recyclerGood;
        AppCompatImageView ivFullImg;
        TextView tvFullName;
        TextView tvFullSeeNum;
        TextView tvFullMoney;
        LinearLayout llItemFull;

        ClassHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its two fields are filled by HomeDataAdapter$WebHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    class WebHolder extends RecyclerView.ViewHolder{

        WebView webView;
        LinearLayout llWeb;

        WebHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
