/*
 * Robolectric tests that drive the account screens (splash, ad details, register, login, phone
 * binding) against a server that setUp starts fresh for each test and tearDown closes. Each test
 * builds activities, fills their fields, clicks through TestSupport.click and waits with idleUntil
 * for network replies before it checks started intents, toasts and the Account state. SMS codes
 * are read back from server.accounts.lastSmsCode, so a test can enter the exact code the server
 * issued.
 */
package tortelin.com.yanghuaji.ui.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;
import static tortelin.com.yanghuaji.TestSupport.startedClass;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.TestSupport;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Phone used by every test that registers, logs in or binds; each test gets its own server
     * from setUp.
     */
    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
    }

    @After
    public void tearDown() {
        // Runs the main-looper tasks still queued before the server closes, so they run while it
        // is still open.
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void splashShowsAdCountdownThenLogin() throws Exception {
        // setup() runs create, start and resume; the timer only becomes visible once the ads have
        // loaded, and the splash finishes itself when the countdown ends.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.mTvTimer.getVisibility() == View.VISIBLE, "ads");
        idleUntil(splash::isFinishing, "countdown");
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void splashSkipAndAdLink() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.mTvTimer.getVisibility() == View.VISIBLE, "ads");
        // Tapping the timer skips the rest of the countdown: the splash is already finishing
        // without any idling.
        click(splash.mTvTimer);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedClass(splash));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> again.mTvTimer.getVisibility() == View.VISIBLE, "ads");
        // Tapping the ad image opens the ad page and passes the ad link from the server in the
        // KEY_URL extra.
        click(again.iv_splash);
        Intent ad = shadowOf(again).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18090/ad/spring", ad.getStringExtra("KEY_URL"));
        AdsDetailsActivity details = Robolectric.buildActivity(AdsDetailsActivity.class, ad).setup().get();
        // Leaving the ad page goes on to login instead of back to the splash.
        details.onBackPressed();
        assertEquals(LoginActivity.class.getName(), startedClass(details));
        // the countdown of the left splash must not open login again
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven simulated seconds cover the countdown of `again`, and it still starts nothing
        // further.
        assertNull(startedClass(again));
    }

    @Test
    public void registerThenLogInByPasswordAndBySmsCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.mEditInputPhoneNumber.setText(PHONE);
        click(register.mTvGetVerification);
        // The code button is disabled only after the code request succeeded, so the server now
        // holds a code for PHONE.
        idleUntil(() -> !register.mTvGetVerification.isEnabled(), "code sent");
        register.mEditInputVerificationCode.setText(server.accounts.lastSmsCode(PHONE));
        register.mEditInputPassword.setText("secret1");
        register.mEditConfirmPasswrd.setText("secret1");
        // The first attempt is refused with agree_first because the agreement is not yet accepted.
        click(register.mRegister);
        assertEquals(register.getString(R.string.agree_first), toast());
        // Tapping tv_register is what lets the second register attempt go through.
        click(register.findViewById(R.id.tv_register));
        click(register.mRegister);
        idleUntil(register::isFinishing, "registered");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mEditInputPhoneNumber.setText(PHONE);
        login.mEditInputPassword.setText("wrong");
        click(login.mLogin);
        // A wrong password is refused by the server, and the user stays logged out.
        idleUntil(() -> "手机号或密码错误".equals(toast()), "wrong password refused");
        assertFalse(Account.isLogin());
        login.mEditInputPassword.setText("secret1");
        click(login.mLogin);
        idleUntil(login::isFinishing, "password login");
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertEquals(PHONE, Account.getUser().getPhone());

        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // In code-login mode the password field takes the SMS code instead.
        click(sms.findViewById(R.id.verification_code_login));
        sms.mEditInputPhoneNumber.setText(PHONE);
        click(sms.mTvGetVerification);
        idleUntil(() -> server.accounts.lastSmsCode(PHONE) != null, "code sent");
        String code = server.accounts.lastSmsCode(PHONE);
        // Picks a code that differs from the real one: a real "000000" gives "111111", and any
        // other code gives "000000".
        sms.mEditInputPassword.setText(code.equals("000000") ? "111111" : "000000");
        click(sms.mLogin);
        idleUntil(() -> "验证码错误或已过期".equals(toast()), "wrong code refused");
        sms.mEditInputPassword.setText(code);
        click(sms.mLogin);
        idleUntil(sms::isFinishing, "sms login");
        // a code is used once
        assertEquals("400", Network.remote().smsCodeLogin(PHONE, code).blockingFirst().getReturnCode());
    }

    @Test
    public void loginRefusesBadPhoneBeforeAnyCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone field is empty, so the login is refused with phone_error on the screen itself.
        login.mEditInputPassword.setText("secret1");
        click(login.mLogin);
        assertEquals(login.getString(R.string.phone_error), toast());
        login.mEditInputPhoneNumber.setText("12345");
        click(login.mTvGetVerification);
        assertEquals(login.getString(R.string.phone_error), toast());
        // No code was recorded for "12345", which shows the bad number never reached the server.
        assertNull(server.accounts.lastSmsCode("12345"));
    }

    @Test
    public void weChatLoginBindsPhoneOnceThenLogsInDirectly() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.mWechatLogin);
        // One-slot array so the lambda can hand the started intent back out.
        Intent[] bind = new Intent[1];
        // A WeChat login for an account with no phone goes to BindPhoneActivity instead of logging
        // in.
        idleUntil(() -> (bind[0] = shadowOf(login).getNextStartedActivity()) != null, "not bound");
        assertEquals(BindPhoneActivity.class.getName(), bind[0].getComponent().getClassName());

        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind[0]).setup().get();
        ((android.widget.EditText) bindPhone.findViewById(R.id.et_input_phone_number)).setText(PHONE);
        click(bindPhone.findViewById(R.id.tv_get_verification_code));
        idleUntil(() -> server.accounts.lastSmsCode(PHONE) != null, "code sent");
        ((android.widget.EditText) bindPhone.findViewById(R.id.et_input_verification_code)).setText(server.accounts.lastSmsCode(PHONE));
        // Binding with a valid code also logs in: the bind screen opens the main screen and stores
        // the user that the server returned.
        click(bindPhone.findViewById(R.id.bt_bind));
        idleUntil(bindPhone::isFinishing, "bound");
        assertEquals(MainActivity.class.getName(), startedClass(bindPhone));
        assertEquals("微信花友", Account.getUser().getNickName());

        // After a logout, the WeChat login of the now-bound account goes straight to the main
        // screen, with no bind step.
        Account.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.mWechatLogin);
        idleUntil(again::isFinishing, "bound account logs in");
        assertEquals(MainActivity.class.getName(), startedClass(again));
    }

    @Test
    public void adPageWithoutLinkClosesAtOnce() {
        // initArgs false finishes the screen before any layout
        assertTrue(Robolectric.buildActivity(AdsDetailsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void newerLoginElsewhereSendsThisOneBackToLogin() throws Exception {
        // Logs this phone in; the SMS login below gives the same account a new token on the
        // server.
        TestSupport.loginAs(server, PHONE);
        // the same account logs in on another phone: this phone's token is replaced
        Network.remote().getSmsCode(PHONE).blockingFirst();
        Network.remote().smsCodeLogin(PHONE, server.accounts.lastSmsCode(PHONE)).blockingFirst();
        // The main screen's first call still uses the old token, gets a 9997 reply, logs out and
        // finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(main::isFinishing, "9997 reply");
        assertFalse(Account.isLogin());
        Intent login = TestSupport.nextStarted();
        // Skips any other screens that were started until the login screen is reached.
        while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = TestSupport.nextStarted();
        }
        // CLEAR_TASK drops the back stack, so the user cannot return to the logged-out screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.connection_conflict)));
    }
}
