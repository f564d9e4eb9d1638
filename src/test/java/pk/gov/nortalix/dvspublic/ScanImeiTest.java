package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import app.scanner.ScannerFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

public class ScanImeiTest extends AppTestBase {

    static StartActivity startOnScanTab(boolean camera, boolean flash) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (camera) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
        }
        StartActivity activity = start();
        click(activity.scanImeiIcon);
        return activity;
    }

    /** Delivers a barcode as the camera would, and returns the confirm dialog. */
    static AlertDialog scan(ScannerFragment scanner, String text) {
        scanner.resultCallback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null));
        return scanner.dialog;
    }

    static boolean scanning(ScannerFragment scanner) {
        return scanner.barcodeView.getBarcodeView().getCameraInstance() != null;
    }

    @Test
    public void aConfirmedScanReachesTheResultAndTheScannerRunsAgainAfterBack() throws Exception {
        StartActivity activity = startOnScanTab(true, false);
        ScannerFragment scanner = activity.scanFragment;
        assertTrue(scanner.isVisible() && activity.scannerActive);
        assertTrue(scanning(scanner));

        AlertDialog dialog = scan(scanner, EnterImeiSearchTest.BLOCKED);
        assertTrue(dialog.isShowing());
        assertFalse(scanning(scanner));
        assertEquals(EnterImeiSearchTest.BLOCKED, ((EditText) dialog.findViewById(R.id.scan_result_et)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> activity.resultCon.getVisibility() == View.VISIBLE);
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.ic_error, drawableId(activity.resultAnimation));

        activity.onBackPressed();
        assertTrue(scanning(scanner));
    }

    @Test
    public void anInvalidEditKeepsTheDialogOpenAndCancelResumesScanning() {
        ScannerFragment scanner = startOnScanTab(true, false).scanFragment;
        AlertDialog dialog = scan(scanner, "3569380356438");
        TextInputLayout field = dialog.findViewById(R.id.scan_result_til);
        ((EditText) dialog.findViewById(R.id.scan_result_et)).setText("35693803564380a");
        assertEquals(text(R.string.imei_must_numeric), field.getError().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        assertTrue(server.tokens.isEmpty());

        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertTrue(scanning(scanner));
    }

    @Test
    public void theFlashButtonTogglesTheTorchAndItsIcon() {
        ScannerFragment scanner = startOnScanTab(true, true).scanFragment;
        boolean[] torch = new boolean[1];
        scanner.barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override public void onTorchOn() { torch[0] = true; }
            @Override public void onTorchOff() { torch[0] = false; }
        });
        assertEquals(View.VISIBLE, scanner.flashButton.getVisibility());
        click(scanner.flashButton);
        assertTrue(torch[0]);
        assertEquals(R.drawable.ic_flash_on, drawableId(scanner.flashButton));
        click(scanner.flashButton);
        assertFalse(torch[0]);
        assertEquals(R.drawable.ic_flash_off, drawableId(scanner.flashButton));
    }

    @Test
    public void withoutAFlashTheButtonIsHiddenAndWithoutACameraTheTabSaysSo() {
        assertEquals(View.GONE, startOnScanTab(true, false).scanFragment.flashButton.getVisibility());
        StartActivity activity = startOnScanTab(false, false);
        assertNull(activity.scanFragment);
        assertTrue(activity.error.isVisible() && !activity.enterImeiFragment.isVisible());
        assertEquals(text(R.string.no_camera), activity.error.mMessageText.getText().toString());
        assertNotNull(activity.scanImeiChip.getText());
    }
}
