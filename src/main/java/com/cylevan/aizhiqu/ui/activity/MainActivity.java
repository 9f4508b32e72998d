/*
 * Hosts the app's three-tab screen: a bottom navigation bar drives a view pager whose pages come
 * from ViewPagerAdapter, and tapping a tab switches pages without animation. On creation it sets
 * up the immersive bars, binds the views, registers with EventBus and starts three presenters,
 * whose callbacks arrive through the three View contracts implemented here. Those callbacks store
 * results in Constants fields or post EventBus messages for other screens, and incoming
 * AllNoticeNumBean events show or hide the notice badge. EventBus registration in onCreate is
 * paired with unregistration in onDestroy. Pressing back twice within two seconds closes the audio
 * float window and finishes the activity.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.AppManager;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AllNoticeNumBean;
import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.model.entity.CourseShareBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.UserPrefBean;
import com.cylevan.aizhiqu.presenter.AppVersionPresenter;
import com.cylevan.aizhiqu.presenter.CourseSharePresenter;
import com.cylevan.aizhiqu.presenter.UserPrefPresenter;
import com.cylevan.aizhiqu.ui.adapter.ViewPagerAdapter;
import com.cylevan.aizhiqu.ui.contract.AppVersionContract;
import com.cylevan.aizhiqu.ui.contract.CourseShareContract;
import com.cylevan.aizhiqu.ui.contract.UserPrefContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements UserPrefContract.View, AppVersionContract.View, CourseShareContract.View {

    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.tv_notice_num)
    TextView tvNoticeNum;

    /**
     * Filled once in initView with the three tabs in bar order; the tab index given to the
     * listener is used directly as the pager page index.
     */
    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    private List<DownloadListBean> downloadListBeans;
    /**
     * Kept as a field so the delayed handler message can reapply bar settings on the same
     * instance.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarColor(R.color.theme_black)
                .navigationBarWithKitkatEnable(false)
                .init();

        // Binding must come before initView, which uses viewPager and bottomNavigation straight
        // away.
        ButterKnife.bind(MainActivity.this);
        EventBus.getDefault().register(this);
        initView();

        // Only a stored value of 1 is copied into the global flag; any other stored value leaves
        // whatever Constants already holds.
        if (PrefUtil.getNotWifiCanPlay(this) == 1) {
            Constants.NOT_WIFI_CAN_PLAY = 1;
        }
    }

    /**
     * Message 1, sent 500 ms after initView, reapplies the bars with a dark status bar font (alpha
     * 0.5) and the theme navigation colour.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.what==1){
                mImmersionBar
                        .statusBarDarkFont(true, 0.5f)
                        .navigationBarColor(R.color.theme_black)
                        .init();
            }
        }
    };

    public void initView() {
        //创建items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.app_home, R.mipmap.icon_home, R.color.colorBottomNavigationActiveColored);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.app_class, R.mipmap.icon_class, R.color.colorBottomNavigationActiveColored);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.app_mine, R.mipmap.icon_mine, R.color.colorBottomNavigationActiveColored);

        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        //添加items
        bottomNavigation.addItems(bottomNavigationItems);
        //强制显示title，默认只有被选中时才显示
        bottomNavigation.setForceTitlesDisplay(true);
        //设置BottomNavigation的背景色
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#FEFEFE"));
        // Set colors
        bottomNavigation.setAccentColor(Color.parseColor("#303133"));
        bottomNavigation.setInactiveColor(Color.parseColor("#C0C0C0"));

        //viewPager设置适配器
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        //添加tab选中监听
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            //viewPager切换
            viewPager.setCurrentItem(position,false);
            // Reselecting tab index 1 posts the integer 100 to EventBus subscribers; reselecting
            // any other tab only sets the page again.
            if (wasSelected && position == 1) {//如果已经选中，点击底部导航表示刷新该页面
                EventBus.getDefault().post(100);
            }

            // Returning true lets the bar accept the selection.
            return true;
        });

        handler.sendEmptyMessageDelayed(1,500);

        // Each presenter is created, given this activity as its view, and asked to load. Results
        // come back through success, versionSuccess and getShareSuccess, and failures through
        // error, networkError and showFailed.
        UserPrefPresenter presenter = new UserPrefPresenter();
        presenter.init(this);
        presenter.load();

        AppVersionPresenter versionPresenter = new AppVersionPresenter();
        versionPresenter.init(this);
        versionPresenter.load();

        CourseSharePresenter sharePresenter = new CourseSharePresenter();
        sharePresenter.init(this);
        sharePresenter.load();
    }

    /**
     * Time of the last back press that showed the hint. While it is still 0, the first press
     * always exceeds the 2000 ms window.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a first press at 10,000 ms is 10,000 ms after exitTime 0, so the hint shows and
        // exitTime becomes 10,000. A second press at 11,500 is only 1,500 ms later, so the float
        // window is closed and the activity finishes. Returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast(this,R.string.click_back);
                exitTime = System.currentTimeMillis();
            } else {
                destroyFloat();
                finish();
            }
            return true;
        }
        // Catches back key-down events with a nonzero repeat count, which the first branch skips,
        // and applies the same two-press rule to them.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast(this,R.string.click_back);
                exitTime = System.currentTimeMillis();
            } else {
                destroyFloat();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void destroyFloat() {//销毁悬浮窗
        // Only a float window registered as "audio" that is currently showing is closed; an absent
        // or hidden one is left alone.
        if (FloatWindow.get("audio")!= null && FloatWindow.get("audio").isShowing()){
            MyApplication.closeAudioFloat();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the float window again each time this screen returns to the foreground.
        Utils.showFloat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //设置跳转到首页
        bottomNavigation.setCurrentItem(0);
    }

    @Override
    public void success(UserPrefBean bean) {
        // Registers the user's uid as the push alias; getUser() must return a user, or this line
        // throws.
        JPushInterface.setAlias(this, 11, bean.getUser().getUid());//设置别名
    }

    @Override
    public void versionSuccess(AppVersionBean bean) {//检测版本更新
        // Both strings are parsed as doubles. For example, a server version "2.7" counts as newer
        // because 2.7 > 2.64, so the bean is stored and the integer 5 is posted. A non-numeric
        // version throws NumberFormatException.
        if (Double.parseDouble(bean.getVersion()) > Double.parseDouble("2.64")){
            Constants.VERSION_BEAN = bean;
            EventBus.getDefault().post(5);
        }
    }

    @Override
    public void getShareSuccess(CourseShareBean bean) {
        // Stored globally for other screens to read; nothing else happens here.
        Constants.SHARE_BEAN = bean;
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String msg) {
        Log.i("error==",msg);
    }

    @Override
    public void showFailed(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllNoticeNumBean event) {
        // Only zero hides the badge, and any other count, negative included, shows it. The badge
        // text is not set here.
        if (event.getNum() == 0) {
            tvNoticeNum.setVisibility(View.GONE);
        } else {
            tvNoticeNum.setVisibility(View.VISIBLE);
        }
    }
}
