/*
 * Robolectric tests of sign-in that start from the splash with no user signed in and follow each
 * started intent page by page. open checks that an intent targets the expected activity, builds
 * that activity, records its controller for tearDown and idles the looper, so each page's next
 * started intent feeds the next open. Pages are driven by exact content-description ids through
 * type, tap and text, and tap idles so asynchronous replies land before any assertion. setUp
 * resets the cloud and registers one mail account and one phone account under country code 1;
 * results between pages are passed back by hand with receiveResult.
 */
package com.tuya.smart.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.sociallogin.SocialLoginActivity;
import com.tuya.smart.sociallogin.manager.SocialLoginManager;
import com.tuya.smart.splash.SplashActivity;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.UrlRouter;

/** Sign-in from the program's start with no user signed in: the splash sends the user to route login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Every controller built by open, so tearDown can pause, stop and destroy each page the test
     * opened.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    private TuyaCloud cloud;

    @Before
    public void setUp() {
        // The cloud is reset before getInstance is read, so the cached field refers to the object
        // the test works on.
        TuyaCloud.reset();
        cloud = TuyaCloud.getInstance();
        SplashServiceImpl.setIsExpire(false);
        cloud.register("1", "ann@example.com", "secret");
        cloud.register("1", "5550100", "phonepass");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        // The social login manager is a singleton, so an account set by one test is cleared here;
        // declinedSocialSignInStaysSignedOut relies on no account being set.
        SocialLoginManager.getInstance().setAccount("social_twitter", null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        // Fails fast when the previous page started a different activity than the test expects; a
        // null intent throws here too.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        idle();
        return controller.get();
    }

    /** the page the splash opens on a signed-out start */
    private LoginActivity startSignedOut() {
        // With no user signed in the splash starts the login page, and its intent is passed
        // straight to open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return open(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    private static View node(Activity page, String id) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view by case-insensitive substring, so the loop keeps only the
        // view whose description equals the id.
        page.getWindow().getDecorView().findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (id.contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        throw new AssertionError("no node " + id);
    }

    private static void type(Activity page, String id, String text) {
        // The field is focused before its text is set, so the text changes while it is the focused
        // view.
        node(page, id).requestFocus();
        ((EditText) node(page, id)).setText(text);
    }

    private static void tap(Activity page, String id) {
        node(page, id).performClick();
        idle();
    }

    private static String text(Activity page, String id) {
        return ((TextView) node(page, id)).getText().toString();
    }

    private static Intent next(Activity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    private void signIn(LoginActivity login, String account, String password) {
        type(login, "username", account);
        type(login, "password", password);
        tap(login, "login");
    }

    @Test
    public void passwordSignInReachesHome() {
        LoginActivity login = startSignedOut();
        signIn(login, "ann@example.com", "secret");

        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries "killOther" as the string "true", and password sign-in records
        // login_from as 0.
        assertEquals("true", home.getStringExtra("killOther"));
        assertEquals("ann@example.com", cloud.getCurrentUser().getEmail());
        assertEquals(0, PreferencesUtil.getInt("login_from"));
    }

    @Test
    public void accountAndPasswordRules() {
        LoginActivity login = startSignedOut();
        // An empty form, then an empty password, then an account that is neither a mail address
        // nor a number; a single assertNull covers all three, because next would return the oldest
        // started intent if any attempt had gone through.
        tap(login, "login");
        signIn(login, "ann@example.com", "");
        signIn(login, "ann", "secret");
        assertNull("an empty password or an account neither mail nor number sends nothing", next(login));
        // The agreement box starts checked, so this tap unchecks it; a valid sign-in must then
        // send nothing.
        tap(login, "privacy_check");
        signIn(login, "ann@example.com", "secret");
        assertNull("nothing is sent until the agreement is accepted", cloud.getCurrentUser());
        // A second login page, opened while the first is unchecked, starts checked again: the
        // wrong password reaches the cloud and comes back as an error.
        LoginActivity again = startSignedOut();
        signIn(again, "ann@example.com", "wrong");
        assertEquals("a page opened anew is agreed, as its box shows", "wrong account or password", text(again, "error"));
        // Checks the first page's box again, so the remaining attempts on that page are sent.
        tap(login, "privacy_check");

        signIn(login, "ann@example.com", "wrong");
        assertEquals("wrong account or password", text(login, "error"));
        assertNull(next(login));
        assertNull(cloud.getCurrentUser());

        // The country code is still the default 1, under which the phone account was registered.
        signIn(login, "5550100", "phonepass");
        assertEquals("a phone number signs in under its country code", "5550100", cloud.getCurrentUser().getMobile());
    }

    @Test
    public void countryChoiceDecidesThePhoneAccount() {
        LoginActivity login = startSignedOut();
        // Country code 1 is the default shown before any choice.
        assertEquals("1", text(login, "country_code"));
        tap(login, "country");
        Intent choose = next(login);
        CountryListActivity countries = open(CountryListActivity.class, choose);
        ListView rows = (ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        // Row 2 of the country list is the United Kingdom, code 44, as the assertions below show;
        // choosing it finishes the list page with a result.
        rows.performItemClick(null, 2, 2);
        assertTrue(countries.isFinishing());
        // The result goes back to the login page with the same request intent the list was opened
        // with, as the framework would deliver it.
        shadowOf(login).receiveResult(choose, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        idle();
        assertEquals("United Kingdom", text(login, "country_name"));
        assertEquals("44", text(login, "country_code"));

        signIn(login, "5550100", "phonepass");
        // The number exists only under code 1, so with 44 chosen the sign-in fails until the
        // account is registered under 44.
        assertNull("the number is registered under +1, not +44", cloud.getCurrentUser());
        cloud.register("44", "5550100", "ukpass");
        signIn(login, "5550100", "ukpass");
        assertEquals("44", cloud.getCurrentUser().getPhoneCode());
    }

    /** the SMS page the sign-in page opens */
    private AccountInputActivity smsPage() {
        LoginActivity login = startSignedOut();
        tap(login, "sms_login");
        return open(AccountInputActivity.class, next(login));
    }

    @Test
    public void smsCodeSignInCountsDownAndReachesHome() throws Exception {
        AccountInputActivity sms = smsPage();
        type(sms, "username", "5550100");
        tap(sms, "get_code");
        // Reads the code the cloud issued for country 1 and this number.
        String code = cloud.getAccounts().receivedCode("1", "5550100");
        // The label turns into a countdown asynchronously, so the loop sleeps real time and idles
        // up to 50 times, about five seconds, until it ends in "s".
        for (int i = 0; i < 50 && !text(sms, "get_code").endsWith("s"); i++) {
            Thread.sleep(100);
            idle();
        }
        // The pattern accepts 50s to 59s, so the countdown has just started.
        assertTrue(text(sms, "get_code"), text(sms, "get_code").matches("5\\ds"));

        type(sms, "validate_code", code);
        tap(sms, "login");
        assertEquals(HomeActivity.class.getName(), next(sms).getComponent().getClassName());
        assertEquals("5550100", cloud.getCurrentUser().getMobile());
    }

    @Test
    public void codeRules() {
        AccountInputActivity sms = smsPage();
        type(sms, "username", "5550100");
        tap(sms, "get_code");
        // Types a code sure to differ from the one issued: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(sms, "validate_code", "000000".equals(cloud.getAccounts().receivedCode("1", "5550100")) ? "111111" : "000000");
        tap(sms, "login");
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());

        // The valid code is read first and the looper clock is then moved six minutes ahead; the
        // test expects a code that old to be refused as expired.
        String code = cloud.getAccounts().receivedCode("1", "5550100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        type(sms, "validate_code", code);
        tap(sms, "login");
        assertEquals("the verification code has expired", ShadowToast.getTextOfLatestToast());
        assertNull(cloud.getCurrentUser());
        assertNull(next(sms));
    }

    @Test
    public void phoneBindingSetsTheSignedInUsersMobile() throws Exception {
        // The User object from the direct sign-in is kept, and the bind must change the mobile on
        // this same object.
        User ann = cloud.login("1", "ann@example.com", "secret");
        Map<String, String> data = new HashMap<>();
        data.put("mode", "phone_bind");
        Bundle bundle = new Bundle();
        // The template id and its data with mode phone_bind turn the login page into the
        // phone-binding form.
        bundle.putString("_template_id_", "login_bind_phone.mist");
        bundle.putSerializable("_template_data_", (Serializable) data);
        // The bind route is started from the application context, so its intent is read from the
        // application's shadow, not from an activity.
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "bind_cellphonestyle1").putExtras(bundle));
        LoginActivity bind = open(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(bind, "username", "5550199");
        tap(bind, "get_code");
        type(bind, "validate_code", cloud.getAccounts().receivedCode("1", "5550199"));
        tap(bind, "login");
        assertEquals("5550199", ann.getMobile());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void twitterSignInThroughItsPlugin() {
        // With an account set for this platform key, the social page signs in as "Tom" and ends
        // with RESULT_OK.
        SocialLoginManager.getInstance().setAccount("social_twitter", "tw-7", "Tom");
        LoginActivity login = startSignedOut();
        tap(login, "social_item");
        Intent social = next(login);
        assertEquals("social_twitter", social.getStringExtra("platform_key"));
        SocialLoginActivity page = open(SocialLoginActivity.class, social);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Tom", cloud.getCurrentUser().getNickName());

        // The social page's OK result is passed back to the login page by hand, which then starts
        // home.
        shadowOf(login).receiveResult(social, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void declinedSocialSignInStaysSignedOut() {
        // No account is set for the platform, so the social page cancels and no user is signed in.
        LoginActivity login = startSignedOut();
        tap(login, "social_item");
        Intent social = next(login);
        SocialLoginActivity page = open(SocialLoginActivity.class, social);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        shadowOf(login).receiveResult(social, Activity.RESULT_CANCELED, null);
        assertNull(cloud.getCurrentUser());
        assertNull(next(login));
    }

    @Test
    public void chinaOffersQqAndWechatThroughTheSocialRoute() {
        Locale before = Locale.getDefault();
        // The default locale is global to the JVM, so it is set to China only inside try and
        // restored in finally.
        Locale.setDefault(Locale.CHINA);
        try {
            LoginActivity login = startSignedOut();
            tap(login, "social_item");
            Intent social = next(login);
            assertEquals("syteNo://social", social.getDataString());
            assertEquals("social_qq", social.getStringExtra("platform_key"));
            // Under this locale the social route carries a different platform key and an app id
            // read from the app's resources.
            assertEquals(login.getString(R.string.qqAppKey), social.getStringExtra("qq_app_id"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        LoginActivity login = startSignedOut();
        type(login, "username", "ann@example.com");
        tap(login, "forget_password");
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, next(login));
        // The account typed on the login page is carried over to the reset page.
        assertEquals("ann@example.com", text(reset, "username"));

        tap(reset, "get_code");
        type(reset, "validate_code", cloud.getAccounts().receivedCode("1", "ann@example.com"));
        type(reset, "password", "newsecret");
        tap(reset, "reset");
        assertTrue(reset.isFinishing());
        // Signing in through the cloud directly with the new password is the final step; the
        // result is not checked.
        cloud.login("1", "ann@example.com", "newsecret");
    }

    @Test
    public void agreementLinksOpenTheCountrysPages() {
        LoginActivity login = startSignedOut();
        TextView agreement = (TextView) node(login, "agreement");
        // The agreement text holds clickable spans in order: index 0 opens the service agreement
        // and index 1 the privacy policy.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        idle();
        // Country 1 has no links on the server yet, so a click starts nothing.
        assertNull("no links for this country on the server", next(login));

        // The same spans are clicked again after the links are set, so they must look up the links
        // at click time, not when the text was built.
        cloud.getAccounts().setLinks("1", "https://example.com/service", "https://example.com/privacy", "https://example.com/faq");
        links[0].onClick(agreement);
        idle();
        Intent service = next(login);
        assertEquals("https://example.com/service", service.getDataString());
        assertEquals("Service Agreement", service.getStringExtra("Title"));
        links[1].onClick(agreement);
        idle();
        assertEquals("https://example.com/privacy", next(login).getDataString());
    }
}
