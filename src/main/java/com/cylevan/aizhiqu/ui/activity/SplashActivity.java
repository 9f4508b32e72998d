/*
 * Runs the launch screen. On first start it shows an agreement dialog and waits for an answer;
 * otherwise it starts a two-second timer at once. Agreeing sets up push, stores consent and starts
 * the timer, while refusing exits the app and kills the process. When the timer fires, goActivity
 * picks the guide, login or main screen from stored flags and the activity finishes; onDestroy
 * cancels a timer that is still pending.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.util.ActivityUtil;
import com.cylevan.aizhiqu.util.AgreementDialog;
import com.cylevan.aizhiqu.util.MySharedPreferences;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.PreferenceUtils;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    private ImmersionBar mImmersionBar;
    private Context context;
    private AgreementDialog agreementDialog;
    private boolean isFirst;
    private Timer timer;


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the floating window named audio when one exists, so it does not sit over the
        // splash.
        if(FloatWindow.get("audio") !=null){
            FloatWindow.get("audio").hideByUser();
        }

        // Counts resumes for the debug log only.
        num ++;
        Log.d("SplashActivity","num得值："+num);
    }

    private final int REQUEST_CODE_CONTACT= 101;
    private int num = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        context = MyApplication.getContext();
        //验证是否是首次启动
        isFirst = (boolean) MySharedPreferences.SharedPreferencesUtil.getInstance(this).getData("is_first_start1", true);
        if (isFirst) {
            // 用户协议
            agreementDialog = new AgreementDialog(this);
            agreementDialog.setOnAgreeButtonClickListener(new AgreementDialog.OnAgreeButtonClickListener() {
                @Override
                public void onClick(boolean isAgreement) {
                    if (isAgreement) {
                        // Push starts only after agreement, and auto wakeup is turned off before
                        // init.
                        JCollectionAuth.enableAutoWakeup(SplashActivity.this,false);
                        JPushInterface.init(SplashActivity.this);
                        PreferenceUtils.getInstance(SplashActivity.this).setAgree(true);
                        agreementDialog.dismiss();
                        start();
                    } else {
                        // 不同意，直接退出
                        ActivityUtil.getInstance().exit();
                        // Killing the process after exit means nothing keeps running once the
                        // agreement is refused.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                }
            });
            agreementDialog.show();
        } else {
            start();
        }
    }

    private void start(){
        timer = new Timer();
        // Runs once after 2000 ms on the Timer's own thread, not the main thread.
        timer.schedule(new MyTask(), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            goActivity();
            // Finishing after the next screen starts keeps back navigation from returning here.
            finish();
        }
    }

    private void goActivity() {
        // First open goes to the guide; otherwise an empty token means login and any other token
        // means main.
        if (PrefUtil.getFirstOpen(context)) {
            StartActivityUtil.start(context, GuidePageActivity.class);
        } else {
            if(TextUtils.isEmpty(PrefUtil.getToken(MyApplication.getContext()))){
                StartActivityUtil.start(this,LoginActivity.class);
            }else{
                StartActivityUtil.start(this,MainActivity.class);
            }
        }
    }

}
