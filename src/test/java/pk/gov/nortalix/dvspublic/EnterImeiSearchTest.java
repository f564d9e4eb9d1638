package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.support.ApiConfig;
import app.support.Preferences;

import com.android.volley.NetworkDispatcher;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pk.gov.nortalix.dvspublic.fragments.EnterImeiFragment;

public class EnterImeiSearchTest extends AppTestBase {
    static final String COMPLIANT = "356938035643809", BLOCKED = "353918057292310";

    static void typeAndVerify(EnterImeiFragment enterImeiFragment, String imei) {
        enterImeiFragment.enterImeiEt.setText(imei);
        click(enterImeiFragment.verifyImeiBtn);
    }

    @Test
    public void verifyShowsTheResultPanelAndLogsTheSearchAndBackReturnsToTheTabs() throws Exception {
        StartActivity activity = start();
        typeAndVerify(activity.enterImeiFragment, COMPLIANT);
        waitUntil(() -> activity.resultCon.getVisibility() == View.VISIBLE);

        assertEquals("Compliant: IMEI " + COMPLIANT + " is approved for use.", activity.resultText.getText().toString());
        assertEquals(R.drawable.ic_ok, drawableId(activity.resultAnimation));
        assertEquals(View.GONE, activity.bottomNavBar.getVisibility());
        assertEquals(View.GONE, activity.frameContainer.getVisibility());
        // The field takes the Done action again once the log's reply has ended the loading.
        waitUntil(() -> server.activityLog.size() == 1 && activity.enterImeiFragment.enterImeiEt.isClickable());
        Map<String, String> logged = server.activityLog.get(0);
        assertEquals(COMPLIANT, logged.get("user_search"));
        assertEquals("app", logged.get("activity_source"));

        activity.onBackPressed();
        assertEquals(View.GONE, activity.resultCon.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomNavBar.getVisibility());

        // The keyboard's Done action takes the same path; the result panel's arrow closes it.
        activity.enterImeiFragment.enterImeiEt.setText(BLOCKED);
        activity.enterImeiFragment.enterImeiEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> activity.resultCon.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_error, drawableId(activity.resultAnimation));
        click(activity.backButon);
        assertEquals(View.VISIBLE, activity.frameContainer.getVisibility());
        assertEquals(View.GONE, activity.resultCon.getVisibility());
    }

    @Test
    public void recentImeisKeepTheLastTenWithoutRepeatsAndSearchesShareOneRequestQueue() throws Exception {
        long dispatchers = dispatcherThreads();
        StringBuilder ten = new StringBuilder();
        for (int i = 0; i < 10; i++) ten.append("35000000000000").append(i).append(',');
        new Preferences(org.robolectric.RuntimeEnvironment.getApplication()).putString("imeiSearched", ten.toString());
        StartActivity activity = start();

        typeAndVerify(activity.enterImeiFragment, COMPLIANT);
        waitUntil(() -> server.activityLog.size() == 1);
        activity.onBackPressed();
        typeAndVerify(activity.enterImeiFragment, "350000000000005");
        waitUntil(() -> server.activityLog.size() == 2);

        String[] expected = ten.substring(16).concat(COMPLIANT).split(",");
        assertArrayEquals(expected, activity.enterImeiFragment.recentImeis);
        assertEquals(10, activity.enterImeiFragment.enterImeiEt.getAdapter().getCount());
        assertEquals(COMPLIANT, activity.enterImeiFragment.enterImeiEt.getAdapter().getItem(9));
        // One queue runs four network threads; a queue per request would start 24 for two searches.
        assertTrue(dispatcherThreads() - dispatchers <= 4);
    }

    static long dispatcherThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void typingChecksLengthThenDigitsAndAnInvalidImeiSendsNothing() {
        StartActivity activity = start();
        activity.enterImeiFragment.enterImeiEt.setText("35693803564380");
        assertEquals(text(R.string.fifteen_digit_imei), activity.enterImeiFragment.enterImeiTil.getError().toString());
        activity.enterImeiFragment.enterImeiEt.setText("35693803564380x");
        assertEquals(text(R.string.imei_must_numeric), activity.enterImeiFragment.enterImeiTil.getError().toString());
        click(activity.enterImeiFragment.verifyImeiBtn);
        activity.enterImeiFragment.enterImeiEt.setText(COMPLIANT);
        assertEquals(null, activity.enterImeiFragment.enterImeiTil.getError());
        typeAndVerify(activity.enterImeiFragment, "12345");
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void offlineShowsTheConnectionToastAndSendsNothing() {
        StartActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        typeAndVerify(activity.enterImeiFragment, COMPLIANT);
        assertEquals(text(R.string.connection_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(server.tokens.isEmpty());
        assertEquals("", new Preferences(activity).getString("imeiSearched", ""));
    }

    @Test
    public void eachSearchErrorShowsItsToastAndGivesTheButtonsBack() throws Exception {
        server.server.createContext("/stall", exchange -> { });
        for (String path : new String[]{"/broken", "/html"}) {
            server.server.createContext(path, exchange -> {
                byte[] page = "<html>maintenance</html>".getBytes();
                exchange.sendResponseHeaders(path.equals("/broken") ? 500 : 200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            });
        }
        StartActivity activity = start();
        String secret = ApiConfig.clientSecret, tokenUrl = ApiConfig.tokenUrl, searchUrl = ApiConfig.searchUrl;
        try {
            ApiConfig.clientSecret = secret + "-wrong";
            assertSearchFails(activity, R.string.error_auth_failure);
            ApiConfig.clientSecret = secret;
            ApiConfig.searchUrl = server.url("/stall");
            assertSearchFails(activity, R.string.error_network_timeout);
            ApiConfig.searchUrl = server.url("/broken");
            assertSearchFails(activity, R.string.error_server_error);
            ApiConfig.tokenUrl = server.url("/html");
            assertSearchFails(activity, R.string.error_server_error);
            server.stop();
            ApiConfig.tokenUrl = tokenUrl;
            assertSearchFails(activity, R.string.error_network_timeout);
        } finally {
            ApiConfig.clientSecret = secret;
            ApiConfig.searchUrl = searchUrl;
        }
    }

    static void assertSearchFails(StartActivity activity, int message) throws Exception {
        ShadowToast.reset();
        typeAndVerify(activity.enterImeiFragment, COMPLIANT);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.enterImeiFragment.verifyImeiProgressBar.getVisibility());
        assertEquals(text(R.string.verify), activity.enterImeiFragment.verifyImeiBtn.getText().toString());
        assertTrue(activity.scanImeiIcon.isEnabled() && activity.languageBtn.isEnabled());
        assertEquals(View.GONE, activity.resultCon.getVisibility());
    }
}
