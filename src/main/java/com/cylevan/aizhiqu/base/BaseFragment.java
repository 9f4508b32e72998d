/*
 * Base for the app's v4 fragments: onCreateView inflates the subclass's getLayoutId layout, binds
 * it with ButterKnife, builds a loading dialog and then calls initView. loadData is put off until
 * two flags are both set, one by setUserVisibleHint(true) and one by onViewCreated, in whichever
 * order they arrive; lazyLoad then runs it and clears both flags. onDestroyView releases the
 * bindings and clears the view flag. tokenError lets subclasses turn error code 5001 into a prompt
 * that sends the user back to login.
 */
package com.cylevan.aizhiqu.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.ui.activity.LoginActivity;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;

/**
 * Fragment基类（v4包下的）
 *
 * 所有的Fragment继承此类，并实现对应的抽象方法
 */
public abstract class BaseFragment extends Fragment implements BaseView{
    public LoadingDailog dialog;
    /**
     * 全局上下文对象
     */
    public Context context;

    /**
     * Fragment当前的状态是否可见
     */
    private boolean isUIVisible;

    /**
     * 是否已经准备好展示控件
     */
    private boolean isViewCreated;

    /**
     * Set in onCreateView and released in onDestroyView, so each view's bindings are undone when
     * that view goes.
     */
    private Unbinder unbind;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * setUserVisibleHint()在fragment创建时会先被调用一次，传入isVisibleToUser = false，
     * 如果当前Fragment可见，那么setUserVisibleHint()会再次被调用一次，
     * 传入isVisibleToUser = true
     * 如果Fragment从可见到不可见，那么setUserVisibleHint()也会被调用，传入false
     * 所以，setUserVisibleHint()除了Fragment的可见状态发生变化时会被回调外，在new Fragment()时也会被回调
     * 如果我们需要在 Fragment 可见与不可见时干点事，用这个的话就会有多余的回调了，那么就需要重新封装一个
     * <p>
     * 调用时机在onCreateView之前
     *
     * @param isVisibleToUser 是否显示出来了
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint sets the flag and a false hint clears it, so a page hidden again before its
        // view exists does not load when the view is created.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        context = MyApplication.getContext();
        unbind = ButterKnife.bind(this, view);
        // A new dialog is built for every view; the back key can cancel it, but a touch outside it
        // cannot.
        dialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        // Runs last, so a subclass's initView sees its bound fields and the dialog.
        initView();
        return view;
    }

    private void lazyLoad() {
        // Example: hint true arrives first and sets isUIVisible, but nothing loads yet;
        // onViewCreated then sets isViewCreated and loadData runs. If the user swipes away and
        // back, isViewCreated is still false, so loadData does not run again until a new view is
        // created.
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
        // A page whose view goes without having loaded waits for its next view before it loads.
        isViewCreated = false;

    }

    /**
     * 获取要加载的布局文件id
     *
     * @return layout的id
     */
    protected abstract int getLayoutId();
    
    /**
     * 加载数据
     */
    protected abstract void loadData();

    protected void tokenError(String errorCode, Activity activity){
        // Only code 5001 shows the prompt; any other code, null included, does nothing, because
        // equals is called on the literal.
        if ("5001".equals(errorCode)){
            // setCancelable(false) blocks the back key and outside touches, so the confirm button
            // is the only way to close this dialog.
            new AlertDialog.Builder(activity).setMessage("登录状态已过期，请重新登录！")
                    .setTitle("温馨提示").setCancelable(false)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm the dialog closes, the activity finishes, the saved token
                            // is overwritten with an empty string and LoginActivity is started.
                            dialog.dismiss();
                            activity.finish();
                            PrefUtil.setToken(activity, "");
                            StartActivityUtil.start(activity, LoginActivity.class);
                        }
                    }).create().show();
        }
    }

}
