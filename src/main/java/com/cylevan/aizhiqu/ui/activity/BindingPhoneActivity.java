/*
 * Runs a screen that either binds a new phone number or unbinds the current one, depending on the
 * "is_bind" intent extra (1 means bind, any other value means unbind). The user first asks
 * GetCodePresenter for an SMS code, then sends the number and code through BindPhonePresenter.
 * Both presenters answer through the contract callbacks here, and each callback dismisses the
 * shared progress dialog that was shown before its request. Focus and text listeners keep the
 * underline colours and the confirm button's background in step with the two inputs. After each
 * successful send, a 60-second CountDownTimer locks the get-code link; the timer is cancelled on a
 * successful unbind and on destroy.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.presenter.BindPhonePresenter;
import com.cylevan.aizhiqu.presenter.GetCodePresenter;
import com.cylevan.aizhiqu.ui.contract.BindPhoneContract;
import com.cylevan.aizhiqu.ui.contract.GetCodeContract;
import com.cylevan.aizhiqu.util.ToastUtil;

public class BindingPhoneActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, GetCodeContract.View, BindPhoneContract.View {


    /**
     * BindingPhoneActivity_ViewBinding assigns these view fields from outside the class, so they
     * cannot be private, and its unbind() sets them back to null.
     */
    EditText etPhone;
    LinearLayout llPhoneError;
    TextView tvPhoneLine;
    EditText etCode;
    LinearLayout llCodeError;
    TextView tvGetCode;
    TextView tvCodeLine;
    Button btConfirm;
    TextView tvPhone;


    private GetCodePresenter codePresenter;
    private BindPhonePresenter presenter;
    private CountDownTimer mCountDownTimer;
    /**
     * 1 selects bind mode and any other value selects unbind mode. It stays 1 when the intent
     * carries no extra, and success() puts it back to 1 after an unbind.
     */
    private int isBind = 1;
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        isBind = getIntent().getIntExtra("is_bind", 1);
        phoneNum = getIntent().getStringExtra("phone_num");
        if (isBind == 1) {
            getToolbarTitle().setText(R.string.binding_phone);
        } else {
            // In unbind mode the number is shown read-only in tvPhone, but the hidden etPhone is
            // also filled so the confirm checks and the request still use the current number.
            getToolbarTitle().setText("解绑手机");
            tvPhone.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.GONE);
            tvPhone.setText(phoneNum);
            etPhone.setText(phoneNum);
        }
        // One listener instance serves both fields; onFocusChange tells them apart by view id.
        etPhone.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        // Each presenter is given this activity as its view, so its results come back through
        // codeSuccess/success/error/showFailed/networkError.
        codePresenter = new GetCodePresenter();
        codePresenter.init(this);
        presenter = new BindPhonePresenter();
        presenter.init(this);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(context, "手机号码不能为空");
                    return;
                }
                // Only inputs shorter than 11 characters are rejected here. For example, a
                // 10-digit entry shows the error row and stops, while longer entries pass on.
                if (etPhone.getText().toString().length() < 11) {
                    llPhoneError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    llPhoneError.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.showShortToast(context, "验证码不能为空");
                    return;
                }
                // The server checks the code; a wrong one comes back through error().
                dialog.show();
                // isBind is sent with the request, so one presenter call covers both binding and
                // unbinding.
                presenter.load(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), isBind);
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(context, "手机号码不能为空");
                    return;
                }
                // The dialog stays open until a presenter callback dismisses it.
                dialog.show();
                codePresenter.verify(etPhone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every view other than et_phone is treated as the code field; only etPhone and etCode are
        // registered with this listener.
        if (v.getId() == R.id.et_phone) {
            if (hasFocus) {
                tvPhoneLine.setBackgroundColor(getResources().getColor(R.color.select_blue));
            } else {
                tvPhoneLine.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                refreshButton();
            }
        } else {
            if (hasFocus) {
                tvCodeLine.setBackgroundColor(getResources().getColor(R.color.select_blue));
            } else {
                tvCodeLine.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                refreshButton();
            }
        }
    }

    /**
     * Changes only the background: blue when both fields hold text, light blue otherwise. The
     * button stays clickable, and onViewClicked repeats the checks.
     */
    private void refreshButton() {
        if (!(TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString()))) {
            btConfirm.setBackgroundResource(R.drawable.round_blue_bg_5dp);
        } else {
            btConfirm.setBackgroundResource(R.drawable.round_light_blue_bg_5dp);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButton();
    }

    @Override
    public void codeSuccess(String code) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "短信发送成功");
        // Runs for 60000 ms with a 1000 ms tick. Integer division gives the seconds shown, so
        // 59980 ms left displays 59.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText(context.getString(R.string.reg_get_check_count_timer, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(context.getString(R.string.get_code));
            }
        }.start();
    }

    @Override
    public void success(String msg) {
        dialog.dismiss();
        // A successful bind leaves the screen. A successful unbind turns this same screen into
        // bind mode with empty fields.
        if (isBind == 1) {
            ToastUtil.showShortToast(context, "手机号绑定成功");
            onBackPressed();
        } else {
            ToastUtil.showShortToast(context, "手机号解绑成功");
            etPhone.setText("");
            etCode.setText("");
            tvPhone.setVisibility(View.GONE);
            etPhone.setVisibility(View.VISIBLE);
            tvGetCode.setEnabled(true);
            tvGetCode.setText(context.getString(R.string.get_code));
            getToolbarTitle().setText(R.string.binding_phone);
            isBind = 1;
            // Cancelling here stops a running countdown from overwriting the restored get-code
            // label.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String cause) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, cause);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update views after the activity is gone.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }
}
