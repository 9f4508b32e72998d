/*
 * Drives the login and register activities under Robolectric, typing into fields, tapping views
 * and checking the toast each step produces. tap first idles the main looper, and tapFor then
 * waits until the latest toast matches, so each step starts only after the previous answer
 * arrived. Server-side results are checked through server.sentCode, which yields the code sent to
 * a phone, and through direct API calls. Before each test the stored token is cleared.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cylevan.aizhiqu.ui.activity.LoginActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.RegisterActivity;
import com.cylevan.aizhiqu.ui.fragment.HomeFragment;
import com.cylevan.aizhiqu.util.PrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register from the login screen, and password, SMS-code and visitor login, with their rules.
 */
public class AccountTest extends AppTest {

    /**
     * The phone to register; its last four digits, 6000, are what the new account's nickname must
     * end with.
     */
    private static final String NEW_PHONE = "13600136000";

    @Before
    public void loggedOut() {
        // Tests read an empty token as logged out. Clearing the toast record keeps an old toast
        // from passing a check.
        PrefUtil.setToken(context(), "");
        ShadowToast.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A user's tap: the taps before it have settled (ButterKnife ignores a tap in the same frame). */
    private static void tap(Activity activity, int id) {
        // Running pending main-looper work delivers earlier answers and clears the same-frame
        // guard before this click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and waits for the toast the answer (or a local check) brings. */
    private static void tapFor(Activity activity, int id, String expected) {
        // Resetting first keeps an identical toast from an earlier step from ending the wait
        // early.
        ShadowToast.reset();
        tap(activity, id);
        waitFor(() -> expected.equals(toast()));
    }

    private static boolean registered(String phone) throws Exception {
        // A login with a dummy password tells phones apart: the wrong-account-or-password message
        // means the phone has an account, and any other answer counts as unregistered.
        return call("api/app_login?uname=" + phone + "&password=x").getString("msg").equals("账号或密码错误");
    }

    private static RegisterActivity openRegister(LoginActivity login) {
        // The register screen is started for a result, so the test takes the started intent and
        // builds that activity from it itself.
        tap(login, R.id.tv_register);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registerReturnsAccountThatLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        RegisterActivity register = openRegister(login);
        assertTrue(shows(register, "手机号注册"));

        type(register, R.id.et_phone, NEW_PHONE);
        // After the success toast the code button goes into a countdown: disabled, with text
        // ending in the seconds-left suffix.
        tapFor(register, R.id.bt_sm, "获取成功！请稍后在手机查看！");
        TextView getCode = register.findViewById(R.id.bt_sm);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        // The test asks the stub server for the code it sent, so it can type the right one.
        type(register, R.id.et_sm_code, server.sentCode(NEW_PHONE));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Success finishes the screen with RESULT_OK and the phone and password as the extras
        // uname and password.
        tapFor(register, R.id.bt_confirm, "注册成功");
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(NEW_PHONE, result.getStringExtra("uname"));
        assertEquals("abc123", result.getStringExtra("password"));

        // Back on the login screen, the returned account logs in.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, result);
        // Receiving the result fills the account field with the returned phone.
        assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        tap(login, R.id.bt_login);
        // Login answers asynchronously, so the test waits for the screen to finish before looking
        // for MainActivity.
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        assertFalse(PrefUtil.getToken(context()).isEmpty());
        // The new account's nickname must end with the phone's last four digits.
        assertTrue(call("api/user_pref").getJSONObject("data").getJSONObject("user").getString("nickname").endsWith("6000"));
    }

    @Test
    public void registerRulesStopBadInput() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        // With no phone typed, the check runs locally: the toast is there right after the tap, and
        // the button stays enabled with no countdown.
        tap(register, R.id.bt_sm);
        assertEquals("手机号码不正确", toast());
        assertTrue(register.findViewById(R.id.bt_sm).isEnabled());

        // Ten digits break the phone rule; each later field is then fixed in turn, so the rules'
        // toasts come in order: phone, password format, password match, empty code.
        type(register, R.id.et_phone, "1360013600");
        tapFor(register, R.id.bt_confirm, "手机号码不正确");
        type(register, R.id.et_phone, NEW_PHONE);
        // Eight digits and no letter break the rule of 6 to 16 characters containing both digits
        // and letters.
        type(register, R.id.et_pwd, "12345678");
        tapFor(register, R.id.bt_confirm, "请设置6-16位密码,需包含数字和字母");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc124");
        tapFor(register, R.id.bt_confirm, "两次密码不一致！");
        type(register, R.id.et_pwd2, "abc123");
        tapFor(register, R.id.bt_confirm, "验证码不能为空");

        tapFor(register, R.id.bt_sm, "获取成功！请稍后在手机查看！");
        String code = server.sentCode(NEW_PHONE);
        type(register, R.id.et_sm_code, code);
        // A valid code alone is not enough while the agreement box is unticked.
        tapFor(register, R.id.bt_confirm, "请勾选用户协议和隐私政策");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Picks a code that surely differs from the sent one: "111111" if the sent code is
        // "000000", else "000000".
        type(register, R.id.et_sm_code, code.equals("000000") ? "111111" : "000000");
        tapFor(register, R.id.bt_confirm, "验证码错误");
        assertFalse(register.isFinishing());
        // The refused attempt created no account.
        assertFalse(registered(NEW_PHONE));

        // A phone that already has an account gets a code but is refused at registration.
        type(register, R.id.et_phone, PHONE);
        tapFor(register, R.id.bt_sm, "获取成功！请稍后在手机查看！");
        type(register, R.id.et_sm_code, server.sentCode(PHONE));
        tapFor(register, R.id.bt_confirm, "该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void wrongPasswordStaysThenSmsCodeLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        // An empty account is refused first, then an empty password, both locally.
        tapFor(login, R.id.bt_login, "请输入账号");
        type(login, R.id.et_account, PHONE);
        tapFor(login, R.id.bt_login, "请输入密码");
        type(login, R.id.et_password, "abc12346");
        tapFor(login, R.id.bt_login, "账号或密码错误");
        assertFalse(login.isFinishing());
        // A failed login stores no token and opens no screen.
        assertEquals("", PrefUtil.getToken(context()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // After the switch to code login, the get-code text shows, and et_account holds the phone.
        tap(login, R.id.tv_switch);
        assertTrue(shows(login, "获取验证码"));
        // Ten digits starting with 2 break the phone rule.
        type(login, R.id.et_account, "2380013800");
        tapFor(login, R.id.tv_get_code, "手机号码不正确");
        type(login, R.id.et_account, PHONE);
        tapFor(login, R.id.tv_get_code, "获取成功！请稍后在手机查看！");
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        String code = server.sentCode(PHONE);
        // The same mismatch trick as in registration gives a code that is surely wrong.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tapFor(login, R.id.bt_login, "验证码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        tapFor(login, R.id.bt_login, "登录成功");
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);
        assertFalse(PrefUtil.getToken(context()).isEmpty());
    }

    @Test
    public void inReviewVisitorLoginOpensHome() throws Exception {
        // Seed data whose app_audit answers "1": the app is in review.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        // The edited seed goes to a temporary file that is deleted when the JVM exits.
        File seed = File.createTempFile("data", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), data.put("audit", "1").toString().getBytes(StandardCharsets.UTF_8));
        // The property points the server at the edited seed for this one reset and is cleared
        // right after, so later tests do not see it.
        System.setProperty("stubserver.data", seed.getPath());
        server.reset();
        System.clearProperty("stubserver.data");

        LoginActivity login = start(LoginActivity.class, null);
        // The login screen learns the review state from the server, so the test waits for the
        // visitor option. In review, password login is offered and code login is not.
        waitFor(() -> shows(login, "游客登录"));
        assertTrue(shows(login, "密码登录"));
        assertFalse(shows(login, "验证码登录"));
        tapFor(login, R.id.tv_visitor, "登录成功");
        assertTrue(login.isFinishing());
        assertFalse(PrefUtil.getToken(context()).isEmpty());
        MainActivity main = next(login, MainActivity.class);
        RecyclerView sections = HomeTest.page(main, HomeFragment.class).getView().findViewById(R.id.recycler_view);
        // Home loads its sections asynchronously; the test expects five of them.
        waitFor(() -> sections.getAdapter().getItemCount() == 5);
        // A visitor account carries the nickname 游客, meaning "visitor".
        assertEquals("游客", call("api/user_pref").getJSONObject("data").getJSONObject("user").getString("nickname"));
    }
}
