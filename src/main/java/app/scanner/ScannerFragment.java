/*
 * Runs a continuously decoding camera barcode view. Each decoded text pauses the camera and opens
 * a dialog where the user can edit the value, which must be exactly 15 digits before submitImei
 * either starts a device search or, when offline, resumes scanning and shows a connection-failed
 * toast. The barcodeView, dialog and scannedImei fields are shared by the decode callback, the
 * dialog listeners and the lifecycle methods. onCreateView must run before any scan, since it
 * assigns barcodeView and registers the callback.
 */
package app.scanner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.support.ConnectionChecker;
import app.support.DeviceSearch;
import app.support.Preferences;

import ui.toast.styled.StyledToast;

import java.util.List;

import pk.gov.nortalix.dvspublic.R;
import pk.gov.nortalix.dvspublic.StartActivity;

/**
 * Scans a barcode and shows a dialog for confirming or editing the IMEI. Once the value passes
 * checkImei, it is handed to submitImei.
 */
public class ScannerFragment extends Fragment {

    /**
     * Null until onCreateView runs; every pause, resume and torch call in this class goes through
     * this view.
     */
    public DecoratedBarcodeView barcodeView;
    /**
     * Holds the latest text from the confirmation dialog. showConfirmDialog seeds it with the
     * scanned value, and each edit, Done key or positive click overwrites it.
     */
    public String scannedImei;

    public ImageButton flashButton;
    /**
     * Tracks the torch state. toggleTorch flips this flag and picks the on/off call from it, and
     * showConfirmDialog resets it to false when it turns the torch off.
     */
    public boolean torchOn;
    /**
     * Set in onCreateView from the device's camera-flash feature. When false, the flash button is
     * hidden and showConfirmDialog skips its torch reset.
     */
    public boolean hasFlash;

    /**
     * Replaced by a new dialog on each scan that reaches showConfirmDialog while scanning is
     * active. It is assigned on the UI thread, so the Done-key listener reads whichever dialog is
     * current when the key is pressed.
     */
    public AlertDialog dialog;

    //Call back will be called when IMEI is scanned
    public BarcodeCallback resultCallback = new BarcodeCallback()
    {

        // decodeContinuous keeps delivering results while the camera runs. The pause stops further
        // frames of the same barcode from opening more dialogs. The view stays paused until a
        // dismissal, an offline submit or the inactive branch calls resume.
        @Override
        public void barcodeResult(BarcodeResult barcodeResult)
        {
            // This local hides the field of the same name; the field is set only inside
            // showConfirmDialog.
            String scannedImei = barcodeResult.getText();
            // This is the same barcodeView call pauseScanner makes, issued before the dialog
            // opens.
            barcodeView.pause();
            showConfirmDialog(scannedImei);
        }



        // Candidate points are ignored; only completed decodes are acted on.
        @Override
        public void possibleResultPoints(List<ResultPoint> list)
        {}
    };


    /**
     * Stops the camera while the fragment is not in the foreground; pauseScanner tolerates a view
     * that was never created.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        pauseScanner();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        resumeScanner();
    }



    /**
     * Inflates the scanner layout, starts continuous decoding into resultCallback, and wires the
     * flash button only when the device reports a camera flash.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
         View view = layoutInflater.inflate(R.layout.scanner_fragment, viewGroup,false);

         barcodeView = view.findViewById(R.id.barcode_view);

         barcodeView.decodeContinuous(resultCallback);
         flashButton = view.findViewById(R.id.btn_flash);

        // The result decides both the button's visibility and whether showConfirmDialog resets the
        // torch.
        hasFlash = getActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

         if(hasFlash)
            {
            // The flag is flipped first, so the icon shows the new state. For example, a tap while
            // the torch is off turns it on and shows the flash-on icon.
            flashButton.setOnClickListener((View v)->
            {
                toggleTorch();
                if(torchOn)
                    {
                    flashButton.setImageResource(R.drawable.ic_flash_on);

                }
                else
                    {
                    flashButton.setImageResource(R.drawable.ic_flash_off);
                }
            });
        }
        else {
            flashButton.setVisibility(View.GONE);
        }

         return view;
    }


    /**
     * Builds and shows the confirmation dialog for one scan result, localized from the stored
     * language preference. Confirming by the positive button or the keyboard Done action validates
     * with checkImei and submits, while a plain dismissal resumes the camera.
     */
    public final void showConfirmDialog(String scannedImei)
    {

        // The cast requires the host to be StartActivity; otherwise a ClassCastException is
        // thrown. When scannerActive is false, no dialog is shown and barcodeView.resume() runs
        // instead.
        if(((StartActivity)getActivity()).scannerActive) {
            // Turning the torch off also resets torchOn and the icon, keeping all three in step,
            // so the next tap turns it on again.
            if (hasFlash) {
                barcodeView.setTorchOff();
                torchOn = false;
                flashButton.setImageResource(R.drawable.ic_flash_off);
            }

            final TextInputLayout scanniedImeiTIL;
            this.scannedImei = scannedImei;
            final EditText scannedImeiET;

            // These stay empty, and style stays 0, when the stored language is neither "en" nor
            // "ur". The dialog then gets blank texts and the builder's default theme.
            String title = "";

            String message = "";

            String hint = "";

            String done = "";

            String cancel = "";

            String connectionFailed = "";

            // The preference is read on each call, so a language change applies to the next
            // dialog.
            Preferences preferences = new Preferences(getActivity());
            int style = 0;
            //Show UI according to language

            if (preferences.getString("language", "en").equals("en")) {
                style = R.style.LeftJustifyTheme;
                title = getResources().getString(R.string.confirm_imei);
                message = getResources().getString(R.string.confirm_imei_from_scan);
                hint = getResources().getString(R.string.scan_result);
                done = getResources().getString(R.string.done);
                cancel = getResources().getString(R.string.cancel);
                connectionFailed = getResources().getString(R.string.connection_failed);
            } else if (preferences.getString("language", "en").equals("ur")) {
                style = R.style.RightJustifyTheme;
                title = getResources().getString(R.string.confirm_imei_ur);
                message = getResources().getString(R.string.confirm_imei_from_scan_ur);
                hint = getResources().getString(R.string.scan_result_ur);
                done = getResources().getString(R.string.done_ur);
                cancel = getResources().getString(R.string.cancel_ur);
                connectionFailed = getResources().getString(R.string.connection_failed_ur);
            }

            // The lambdas need an effectively final value, and connectionFailed is reassigned
            // above.
            final String finalConnectionFailed = connectionFailed;

            // Inflated without a parent because the dialog supplies its own container once
            // builder.setView attaches it.
            View view = getLayoutInflater().inflate(R.layout.scan_confirmation_dialog, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), style);

            builder.setView(view);

            scannedImeiET = view.findViewById(R.id.scan_result_et);
            scanniedImeiTIL = view.findViewById(R.id.scan_result_til);
            scannedImeiET.setText(scannedImei);
            // SRC_ATOP keeps the background drawable's shape and replaces its colour with the
            // app's edit-text colour.
            scannedImeiET.getBackground().setColorFilter(getResources().getColor(R.color.edit_text_color), PorterDuff.Mode.SRC_ATOP);

            builder.setTitle(title)
                    .setMessage(message);
            scanniedImeiTIL.setHint(hint);

            //The positive button's click handling is attached after the dialog is shown
            builder.setPositiveButton(done, (DialogInterface dialog, int id) ->
            {

            });

            //Handle listener when NO button is clicked

            builder.setNegativeButton(cancel, (DialogInterface dialog, int id) ->
            {

            });


            //Handle listener when Text changes

            scannedImeiET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, so the error updates live. The setText above
                    // happens before this watcher is added, so the scanned value is first checked
                    // only when edited or confirmed.
                    ScannerFragment.this.scannedImei = scannedImeiET.getText().toString();
                    checkImei(scanniedImeiTIL, ScannerFragment.this.scannedImei);

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            scannedImeiET.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->
            {

                // This uses the same check as the positive button. On success the dialog is hidden
                // rather than dismissed, so the dismiss listener and its barcodeView.resume() call
                // do not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this.scannedImei = scannedImeiET.getText().toString();
                    if (checkImei(scanniedImeiTIL, this.scannedImei)) {
                        // When offline, submitImei resumes the camera itself. When online, the
                        // camera stays paused while the search loads.
                        submitImei(this.scannedImei, finalConnectionFailed);

                        dialog.hide();

                    }
                }
                // Returning false leaves the editor's default handling of the action in place,
                // whether or not the value was accepted.
                return false;
            });

            // The dialog field is assigned here on the UI thread, which is why the listeners read
            // the field rather than a local.
            getActivity().runOnUiThread(() ->
            {
                dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                // Closing through the cancel button or the back key fires this listener and
                // resumes decoding. The builder's buttons dismiss after their handler runs, so the
                // empty negative handler still closes the dialog.
                dialog.setOnDismissListener((DialogInterface d) ->
                {
                    barcodeView.resume();
                });
                // getButton returns the button only after show(), so this must follow it.
                // Replacing the builder's click listener removes the automatic dismissal, so the
                // dialog stays open while checkImei fails.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((View v) ->
                {
                    this.scannedImei = scannedImeiET.getText().toString();
                    if (checkImei(scanniedImeiTIL, this.scannedImei)) {
                        submitImei(this.scannedImei, finalConnectionFailed);

                        dialog.hide();
                    }
                });


            });
        }
        else
            {

                // Scanning is inactive in the host activity, so the result is dropped and the
                // paused camera restarts decoding.
                barcodeView.resume();
        }

    }

    /**
     * Checks connectivity before handing the value to DeviceSearch.startLoading along with this
     * fragment. The connectionFailed text arrives already localized by showConfirmDialog.
     */
    public final void submitImei(String scannedImei,String connectionFailed)
    {
        ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
        Boolean isConnected = connectionChecker.isConnected();
        // When offline, the scanner gets barcodeView.resume() and the connection-failed text is
        // shown.
        // Only when online does the search start.
        if (!isConnected) {
            barcodeView.resume();

            getActivity().runOnUiThread(()->
            {

                StyledToast.make(getActivity(),connectionFailed,Toast.LENGTH_SHORT,true).show();
            });

        } else {
            // The camera is not resumed on this path; it stays paused from barcodeResult.
            DeviceSearch.startLoading(getActivity(),this,scannedImei);
        }
    }



    public void pauseScanner()
    {
        // barcodeView is only assigned in onCreateView, so it can still be null when onPause or
        // onResume runs.
        if (barcodeView != null) {
            barcodeView.pause();

        }
    }

     /**
      * Guarded for the same reason as pauseScanner.
      */
     public void resumeScanner()
    {
        if (barcodeView != null) {
            barcodeView.resume();
        }
    }


    /**
     * Returns true only for exactly 15 characters that are all digits, clearing the field's error;
     * otherwise it sets a localized error and returns false. For example, "123456789012345"
     * passes, "12345" gets the fifteen-digit message, and "12345678901234A" passes the length test
     * but gets the numeric message.
     */
    public final boolean checkImei(TextInputLayout imeiTIL, String imei)
    {
        String message = "";
        String imeiNumericMessage = "";
        Preferences preferences = new Preferences(getActivity());

        if (preferences.getString("language", "en").equals("en")) {
            message = getResources().getString(R.string.fifteen_digit_imei);
            imeiNumericMessage = getResources().getString(R.string.imei_must_numeric);
        } else if (preferences.getString("language", "en").equals("ur")) {
            message = getResources().getString(R.string.fifteen_digit_imei_ur);
            imeiNumericMessage = getResources().getString(R.string.imei_must_numeric_ur);
        }

        if (imei.length() == 15) {
            if (TextUtils.isDigitsOnly(imei)) {
                imeiTIL.setError(null);
                return true;
            } else {
                final String finalNumeric = imeiNumericMessage;
                // Errors are posted with runOnUiThread, while the clearing call above runs
                // directly on the caller's thread.
                getActivity().runOnUiThread(() ->
                {
                    imeiTIL.setError(finalNumeric);

                });
            }
        } else {
            final String finalMessage = message;
            getActivity().runOnUiThread(() ->
            {
                imeiTIL.setError(finalMessage);
            });
        }
        // Both failing branches reach this line; their error is posted asynchronously and may
        // appear after this returns.
        return false;
    }


    /**
     * Flips torchOn before applying it, so the flag always matches the state just requested;
     * barcodeView must already be assigned.
     */
    public final void toggleTorch()
    {
        torchOn = !torchOn;
        if(torchOn)
        {
            barcodeView.setTorchOn();
        }
        else
        {
            barcodeView.setTorchOff();
        }
    }
}
