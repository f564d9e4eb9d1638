package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayResultActivityTest {

    @Test
    public void showsTheResultFromItsExtrasAndItsButtonsOpenHelpAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayResultActivity.class)
                .putExtra("status", "w").putExtra("message", "Not approved").putExtra("message-ur", "منظور نہیں");
        DisplayResultActivity activity = Robolectric.buildActivity(DisplayResultActivity.class, intent).setup().get();

        ImageView image = activity.findViewById(R.id.image);
        assertEquals(R.drawable.warning_512, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Not approved", ((TextView) activity.findViewById(R.id.txt_reason)).getText().toString());
        activity.findViewById(R.id.help_text).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(R.string.messagesUrl), help.getDataString());
        activity.findViewById(R.id.back_buton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasTheScreenStaysOpen() {
        DisplayResultActivity activity = Robolectric.buildActivity(DisplayResultActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_reason)).getText().toString());
        assertEquals(activity.getString(R.string.messages_explanation), ((TextView) activity.findViewById(R.id.help_text)).getText().toString());
    }
}
