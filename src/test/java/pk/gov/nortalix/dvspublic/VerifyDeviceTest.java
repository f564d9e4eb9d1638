package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pk.gov.nortalix.dvspublic.fragments.VerifyDeviceFragment;

public class VerifyDeviceTest extends AppTestBase {
    final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void fromApi29TheTabSaysTheImeiIsNotAvailable() {
        StartActivity activity = start();
        click(activity.verifyDeviceIcon);
        assertTrue(activity.verifyDevice.isVisible() && !activity.enterImeiFragment.isVisible());
        assertEquals(text(R.string.imei_not_allowed), activity.verifyDevice.mMessageText.getText().toString());
    }

    @Test
    public void onAnApi28PhoneThePermissionScreenGivesWayToTheSlotImeisAndVerifySearches() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        click(activity.verifyDeviceIcon);
        assertTrue(activity.readPhoneStatePermission.isVisible());
        assertEquals(text(R.string.read_phone_permission_message), activity.readPhoneStatePermission.permissionMessageTv.getText().toString());
        click(activity.readPhoneStatePermission.allowAccessBtn);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneCount(2);
        shadowOf(phone).setDeviceId(0, "490154203237518");
        shadowOf(phone).setDeviceId(1, EnterImeiSearchTest.COMPLIANT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        VerifyDeviceFragment verifyFragment = activity.verifyDeviceFragment;
        assertTrue(verifyFragment.isVisible() && !activity.readPhoneStatePermission.isAdded());
        RadioGroup slots = (RadioGroup) verifyFragment.imeisCon.getChildAt(1);
        assertEquals(2, slots.getChildCount());
        click(verifyFragment.verifyDeviceBtn);
        assertEquals(text(R.string.select_imei_to_verify), ShadowToast.getTextOfLatestToast());

        ((RadioButton) slots.getChildAt(1)).setChecked(true);
        click(verifyFragment.verifyDeviceBtn);
        waitUntil(() -> activity.resultCon.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_ok, drawableId(activity.resultAnimation));
        assertEquals(View.GONE, verifyFragment.progressBarVerifyDevice.getVisibility());
    }

    @Test
    public void beforeApi23APhoneThatGivesNoImeiGetsTheChoicePromptOnVerify() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartActivity activity = start();
        click(activity.verifyDeviceIcon);
        assertEquals("", activity.verifyDeviceFragment.imei.getText().toString());
        click(activity.verifyDeviceFragment.verifyDeviceBtn);
        assertEquals(text(R.string.select_imei_to_verify), ShadowToast.getTextOfLatestToast());
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void onceRefusedForGoodAllowOffersTheSettingsPageAndAGrantIsPickedUpOnResume() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        click(activity.scanImeiIcon);
        assertTrue(activity.cameraPermission.isVisible());
        assertEquals(text(R.string.camera_permission_message), activity.cameraPermission.permissionMessageTv.getText().toString());
        click(activity.cameraPermission.allowAccessBtn);
        click(activity.cameraPermission.allowAccessBtn);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:pk.gov.nortalix.dvspublic", settings.getDataString());
        controller.pause().resume();
        assertTrue(activity.cameraPermission.isVisible() && !activity.scannerActive);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.scanFragment.isVisible() && !activity.cameraPermission.isAdded());
    }
}
