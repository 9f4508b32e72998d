/*
 * Runs the login screen, which has two modes that swap which input rows are visible. The mode
 * field is set only through setMode. Clicks validate the input and start a presenter request
 * behind the loading dialog; every callback dismisses the dialog, and either success path opens
 * the main screen and finishes. At start, AppAuditPresenter's answer decides whether the mode
 * switch or the visitor entry is shown. The code button starts a 60-second countdown that any
 * error cuts short. The registration screen is opened for a result that fills in the password
 * form.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.presenter.AppAuditPresenter;
import com.cylevan.aizhiqu.presenter.AuditLoginPresenter;
import com.cylevan.aizhiqu.presenter.GetCodePresenter;
import com.cylevan.aizhiqu.presenter.LoginPresenter;
import com.cylevan.aizhiqu.ui.contract.AppAuditContract;
import com.cylevan.aizhiqu.ui.contract.AuditLoginContract;
import com.cylevan.aizhiqu.ui.contract.GetCodeContract;
import com.cylevan.aizhiqu.ui.contract.LoginContract;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;

/**
 * Login by account and password, or by phone and SMS code (both through AuditLoginPresenter, whose
 * model saves the token). While the app is in review (APP_AUDIT answers "1") only the password
 * form is offered, plus the visitor login of LoginPresenter. A registration returns its
 * uname/password here. Success opens the main screen.
 */
public class LoginActivity extends BaseActivity implements AuditLoginContract.View, GetCodeContract.View,
        AppAuditContract.View, LoginContract.View, View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise the registration screen's reply.
     */
    private static final int REQUEST_REGISTER = 1;
    private static final int MODE_PASSWORD = 1;
    private static final int MODE_SMS = 2;

    private TextView tvTitle;
    private EditText etAccount;
    private LinearLayout llPassword;
    private EditText etPassword;
    private LinearLayout llCode;
    private EditText etCode;
    private TextView tvGetCode;
    private Button btLogin;
    private TextView tvSwitch;
    private TextView tvRegister;
    private TextView tvVisitor;

    private AuditLoginPresenter auditLoginPresenter;
    private GetCodePresenter codePresenter;
    private LoginPresenter loginPresenter;

    /**
     * Changed only through setMode, which keeps the visible rows in line with it. onClick reads it
     * to choose the login call.
     */
    private int mode = MODE_PASSWORD;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        etAccount = findViewById(R.id.et_account);
        llPassword = findViewById(R.id.ll_password);
        etPassword = findViewById(R.id.et_password);
        llCode = findViewById(R.id.ll_code);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btLogin = findViewById(R.id.bt_login);
        tvSwitch = findViewById(R.id.tv_switch);
        tvRegister = findViewById(R.id.tv_register);
        tvVisitor = findViewById(R.id.tv_visitor);
        tvGetCode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvVisitor.setOnClickListener(this);

        auditLoginPresenter = new AuditLoginPresenter();
        auditLoginPresenter.init(this);
        codePresenter = new GetCodePresenter();
        codePresenter.init(this);
        loginPresenter = new LoginPresenter();
        loginPresenter.init(this);

        // Applied before the audit answer arrives, so the password form shows while that answer is
        // pending.
        setMode(MODE_PASSWORD);

        AppAuditPresenter auditPresenter = new AppAuditPresenter();
        auditPresenter.init(this);
        // The answer arrives in auditSuccess. Until then the mode switch keeps its layout state.
        auditPresenter.load();
    }

    /**
     * The account field is shared between modes. It holds an account name in password mode and a
     * phone number in SMS mode, which is why only its hint changes.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_PASSWORD) {
            tvTitle.setText(R.string.password_login);
            tvSwitch.setText(R.string.sms_login);
            etAccount.setHint(R.string.hint_account);
            llPassword.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.sms_login);
            tvSwitch.setText(R.string.password_login);
            etAccount.setHint(R.string.hint_phone);
            llPassword.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Read on every click, though only login and the code request use it.
        String account = etAccount.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_login:
                if (mode == MODE_PASSWORD) {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.showShortToast(this, "请输入账号");
                    } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        ToastUtil.showShortToast(this, "请输入密码");
                    } else {
                        dialog.show();
                        // The account was trimmed above. The password is checked as typed and
                        // trimmed only when sent.
                        auditLoginPresenter.load(account, etPassword.getText().toString().trim());
                    }
                } else {
                    // In SMS mode the account must pass Utils.isMobileNO before the code is
                    // checked.
                    if (!Utils.isMobileNO(account)) {
                        ToastUtil.showShortToast(this, "手机号码不正确");
                    } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                        ToastUtil.showShortToast(this, "验证码不能为空");
                    } else {
                        dialog.show();
                        auditLoginPresenter.smsLoad(account, etCode.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_get_code:
                if (!Utils.isMobileNO(account)) {
                    ToastUtil.showShortToast(this, "手机号码不正确");
                } else {
                    // Disabled until the countdown ends, so no second code is asked for meanwhile.
                    tvGetCode.setEnabled(false);
                    // 60000 ms at 1000 ms ticks, so the button counts down for about 60 seconds
                    // before it is enabled again.
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    // The countdown starts before the request, so the button stays locked while
                    // the request is in flight.
                    myCountDownTimer.start();
                    codePresenter.load(account);
                }
                break;
            case R.id.tv_switch:
                // Toggles between the two modes. The hidden mode's input text is kept, only
                // hidden.
                setMode(mode == MODE_PASSWORD ? MODE_SMS : MODE_PASSWORD);
                break;
            case R.id.tv_register:
                // Started for a result so that a completed registration comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_visitor:
                dialog.show();
                loginPresenter.load("visitor");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished registration fills in its account and password for a password login.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            // Switches to password mode first, because the fields filled below belong to that
            // form.
            setMode(MODE_PASSWORD);
            etAccount.setText(data.getStringExtra("uname"));
            etPassword.setText(data.getStringExtra("password"));
        }
    }

    @Override
    public void auditSuccess(String msg) {
        // "1": the app is in review; only the password login and the visitor login are offered.
        if ("1".equals(msg)) {
            setMode(MODE_PASSWORD);
            tvSwitch.setVisibility(View.GONE);
            tvVisitor.setVisibility(View.VISIBLE);
        } else {
            // Any other answer shows the mode switch and hides the visitor login.
            tvSwitch.setVisibility(View.VISIBLE);
            tvVisitor.setVisibility(View.GONE);
        }
    }

    /**
     * Both success callbacks lead to goMain, so a reply through either contract opens the main
     * screen.
     */
    @Override
    public void loginSuccess(String msg) {
        dialog.dismiss();
        goMain(msg);
    }

    @Override
    public void success(String msg) {
        dialog.dismiss();
        goMain(msg);
    }

    /**
     * The model has saved the token by now.
     */
    private void goMain(String msg) {
        ToastUtil.showShortToast(this, msg);
        StartActivityUtil.start(this, MainActivity.class);
        finish();
    }

    @Override
    public void codeSuccess(String msg) {
        // The message from the server is ignored in favour of a fixed text.
        ToastUtil.showShortToast(this, "获取成功！请稍后在手机查看！");
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void networkError() {
        // No toast here; the dialog is only dismissed.
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, msg);
        // A failed code request may be tried again at once.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            // cancel alone would leave the button disabled, so calling onFinish directly enables
            // it and restores its text. This runs on every error, so a failed login also ends a
            // running countdown.
            myCountDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tvGetCode after the activity is gone. The
        // null check covers a screen where no code was ever requested.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Shows the seconds left on tv_get_code and enables it again at the end.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down. For example, 59500 ms shows 59.
            tvGetCode.setText(getString(R.string.reg_get_check_count_timer, (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText(R.string.get_code);
        }
    }
}
