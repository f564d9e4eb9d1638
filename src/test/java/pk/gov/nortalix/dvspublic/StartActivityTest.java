package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void opensOnTheEnterImeiTabWithEveryFragmentAttached() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals("Device Verification System", activity.title.getText().toString());
        assertEquals(View.VISIBLE, activity.enterImeiChip.getVisibility());
        assertEquals(View.GONE, activity.enterImeiIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.scanImeiIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.verifyDeviceIcon.getVisibility());
        assertTrue(activity.enterImeiFragment.isAdded() && activity.enterImeiFragment.isVisible());
        // No camera feature and SDK 35: the no-camera and IMEI-not-available screens stand in.
        assertTrue(activity.error.isAdded() && activity.error.isHidden());
        assertTrue(activity.verifyDevice.isAdded() && activity.verifyDevice.isHidden());
    }
}
