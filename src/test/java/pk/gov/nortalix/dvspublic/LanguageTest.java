package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.support.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LanguageTest extends AppTestBase {

    static void useLanguage(String language) {
        new Preferences(RuntimeEnvironment.getApplication()).putString(StartActivity.LANGUAGE, language);
    }

    static void assertViewIntent(StartActivity activity, int url) {
        click(activity.messageExpBtn);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(text(url), browser.getDataString());
    }

    @Test
    public void theLanguageButtonRestartsInUrduRightToLeftAndBack() {
        StartActivity english = start();
        assertViewIntent(english, R.string.messagesUrl);
        click(english.languageBtn);
        assertEquals(StartActivity.class.getName(), shadowOf(english).getNextStartedActivity().getComponent().getClassName());
        assertTrue(english.isFinishing());

        StartActivity urdu = start();
        assertEquals(View.LAYOUT_DIRECTION_RTL, urdu.getWindow().getDecorView().getLayoutDirection());
        assertEquals(text(R.string.app_name_full_ur), urdu.title.getText().toString());
        assertEquals(text(R.string.enter_imei_ur), urdu.enterImeiChip.getText().toString());
        assertEquals(text(R.string.verify_ur), urdu.enterImeiFragment.verifyImeiBtn.getText().toString());
        assertEquals("English", urdu.languageBtn.getText().toString());
        assertViewIntent(urdu, R.string.messagesUrl_ur);

        click(urdu.languageBtn);
        StartActivity back = start();
        assertEquals(View.LAYOUT_DIRECTION_LTR, back.getWindow().getDecorView().getLayoutDirection());
        assertEquals(text(R.string.scan_imei), back.scanImeiChip.getText().toString());
    }

    @Test
    public void anUrduSearchShowsTheServersUrduMessage() throws Exception {
        useLanguage("ur");
        StartActivity activity = start();
        activity.enterImeiFragment.enterImeiEt.setText(EnterImeiSearchTest.COMPLIANT);
        click(activity.enterImeiFragment.verifyImeiBtn);
        waitUntil(() -> activity.resultCon.getVisibility() == View.VISIBLE);
        assertEquals("تعمیل شدہ: آئی ایم ای آئی " + EnterImeiSearchTest.COMPLIANT + " استعمال کے لیے منظور ہے۔",
                activity.resultText.getText().toString());
        assertEquals(R.drawable.ic_right_arrow_back, drawableId(activity.backButon));
    }
}
