/*
 * Registers by phone number. It checks the form, asks GetCodePresenter to send an SMS code, and
 * sends phone, password and code through RegisterPresenter. On success it returns "uname" and
 * "password" to the caller with RESULT_OK and closes. MyCountDownTimer keeps the SMS button
 * disabled for 60 seconds and shows the seconds left. error() and onDestroy stop it early and call
 * onFinish themselves to restore the button, because CountDownTimer.cancel does not run onFinish.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.presenter.GetCodePresenter;
import com.cylevan.aizhiqu.presenter.RegisterPresenter;
import com.cylevan.aizhiqu.ui.contract.GetCodeContract;
import com.cylevan.aizhiqu.ui.contract.RegisterContract;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;

import butterknife.BindView;
import butterknife.OnClick;

public class RegisterActivity extends BaseActivity implements RegisterContract.View, GetCodeContract.View {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sm_code)
    EditText etSmCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.bt_sm)
    Button btSm;


    private RegisterPresenter presenter;
    private GetCodePresenter codePresenter;
    /**
     * Null until the first code request, and each request replaces it with a new timer.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("手机号注册");

        presenter = new RegisterPresenter();
        presenter.init(this);
        codePresenter =new GetCodePresenter();
        codePresenter.init(this);

    }


    @OnClick({R.id.bt_confirm, R.id.tv_xy, R.id.tv_zc,R.id.bt_sm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The checks run in this order: phone format, password rule, both passwords equal,
                // code not empty, box ticked. The first one that fails shows a toast, and only a
                // form that passes all of them is sent.
                if (!Utils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(this, "手机号码不正确");
                } else if (!Utils.pwdValid(etPwd.getText().toString())) {
                    ToastUtil.showShortToast(this, "请设置6-16位密码,需包含数字和字母");
                } else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                    ToastUtil.showShortToast(this, "两次密码不一致！");
                }else if (TextUtils.isEmpty(etSmCode.getText().toString())) {
                    ToastUtil.showShortToast(this, "验证码不能为空");
                } else if (!checkBox.isChecked()) {
                    ToastUtil.showShortToast(this, "请勾选用户协议和隐私政策");
                } else {
                    dialog.show();
                    // The phone and password are trimmed before sending, and the code is sent as
                    // typed.
                    presenter.load(etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), etSmCode.getText().toString());
                }
                break;
            case R.id.tv_xy:
                // Both agreement links open WebActivity, which gets a "title" and a "url" extra.
                Intent agreementIntent = new Intent();
                agreementIntent.setClass(this, WebActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("url", ApiUtil.USER_URL);
                startActivity(agreementIntent);
                break;
            case R.id.tv_zc:
                Intent privacyIntent = new Intent();
                privacyIntent.setClass(this, WebActivity.class);
                privacyIntent.putExtra("title", "隐私政策");
                privacyIntent.putExtra("url", ApiUtil.PRIVACY_URL);
                startActivity(privacyIntent);
                break;
            case R.id.bt_sm:
                if (!Utils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(this, "手机号码不正确");
                }else{
                    // The button stays disabled until the timer's onFinish. With 60000 and 1000 it
                    // ticks about once a second.
                    btSm.setEnabled(false);
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();
                    // The code request starts at the same time as the timer, and codeSuccess only
                    // shows a toast.
                    codePresenter.verify(etPhone.getText().toString().trim());
                }

                break;

        }
    }


    @Override
    public void success(String result) {
        dialog.dismiss();
        ToastUtil.show(context, result);
        Intent intent = new Intent();
        intent.putExtra("uname", etPhone.getText().toString().trim());
        intent.putExtra("password", etPwd.getText().toString().trim());
        // The caller gets the phone and password back from the result, and onBackPressed closes
        // this screen to deliver it.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(this,msg);
        // Besides the toast, this resets the SMS button so a failed request can be retried at
        // once.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks reach the button after the screen is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer.onFinish();
        }
    }

    @Override
    public void showFailed(String result) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, result);
    }

    @Override
    public void codeSuccess(String result) {
        ToastUtil.showShortToast(this,"获取成功！请稍后在手机查看！");
    }

    //定义内部类
    public class MyCountDownTimer extends CountDownTimer {

        //参数1为总时间，参数2为间隔时间
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //显示当前倒数计时秒数
            int seconds = (int) (millisUntilFinished / 1000);
            // The null check lets this run after btSm is no longer set.
            if (btSm != null) {
                btSm.setText(seconds + "秒后重新获取");
            }
        }

        @Override
        public void onFinish() {
            // Runs when the countdown ends, and is also called directly by error() and onDestroy.
            if (btSm != null) {
                btSm.setEnabled(true);
                btSm.setText("获取验证码");
            }
        }
    }
}
