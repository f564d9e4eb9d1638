/*
 * Hosts a barcode capture child fragment, registers itself as its BarcodeRetriever, and on a
 * retrieved barcode opens a confirmation dialog with the scanned value in an editable field. The
 * dialog theme, title, message, hint and button labels follow the stored "language" preference,
 * with any value other than "en" treated as Urdu. The dialog is built and shown through
 * runOnUiThread. Its Done button's handler is then replaced, so the dialog stays open while the
 * edited value is checked: 15 characters, decimal digits only, then a connection check before
 * DeviceSearch.startLoading. Failed retrievals, denied permission and multiple-barcode callbacks
 * do nothing.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture;
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

import app.support.ConnectionChecker;
import app.support.DeviceSearch;
import app.support.Preferences;

import pk.gov.nortalix.dvspublic.R;
import pk.gov.nortalix.dvspublic.utils.LanguageHelper;

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever;

public class FragmentScanner extends Fragment implements BarcodeRetriever {

    private BarcodeCapture barcodeCapture;
    private View rootView;
    Preferences preferences;
    private String scannedImei;
    private AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        rootView = inflater.inflate(R.layout.scanner_fragment, container, false);
        preferences = new Preferences(getActivity());

        // The capture fragment is declared in scanner_fragment under R.id.barcode and is looked up
        // on the child fragment manager. setRetrieval routes its results to the callbacks below.
        barcodeCapture = (BarcodeCapture) getChildFragmentManager().findFragmentById(R.id.barcode);
        barcodeCapture.setRetrieval(this);

        return rootView;
    }

    @Override
    public void onPause() {


        super.onPause();
    }

    @Override
    public void onRetrievedFailed(String s) {

    }

    @Override
    public void onPermissionRequestDenied() {

    }

    @Override
    public void onRetrieved(Barcode barcode) {

        // Holds the raw scan only until Done is pressed, when it is replaced by whatever is in the
        // edit field.
        scannedImei = barcode.displayValue;

        int alertStyle;
        String scanDialogTitle;
        String scanDialogInstruction;
        // Any language other than "en" takes the right-justified Urdu branch.
        if(preferences.getString("language", "en").equals("en")){

            alertStyle = R.style.LeftJustifyTheme;
            scanDialogTitle = getResources().getString(R.string.confirm_imei);
            scanDialogInstruction = getResources().getString(R.string.confirm_imei_from_scan);
        }
        else {

            alertStyle = R.style.RightJustifyTheme;
            scanDialogTitle = getResources().getString(R.string.confirm_imei_ur);
            scanDialogInstruction = getResources().getString(R.string.confirm_imei_from_scan_ur);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                alertStyle);
        // Inflated with no parent because the dialog supplies its own container through setView.
        View view = getLayoutInflater().inflate(R.layout.scan_confirmation_dialog, null);
        builder.setView(view);
        final EditText input = view.findViewById(R.id.scan_result_et);
        final TextInputLayout til = view.findViewById(R.id.scan_result_til);
        // Pre-fills the scan so the user can correct a misread digit before confirming.
        input.setText(scannedImei);
        input.getBackground().setColorFilter(getResources().getColor(R.color.edit_text_color), PorterDuff
                .Mode.SRC_ATOP);

        builder.setTitle(scanDialogTitle);
        builder.setMessage(scanDialogInstruction);
        til.setHint(preferences.getString("language", "en").equals("en") ? getResources().getString(R.string.scan_result) : getResources().getString(R.string.scan_result_ur));
        // This empty listener only gives the dialog a positive button; its real handler is set
        // after show() below.
        builder.setPositiveButton(preferences.getString("language", "en").equals("en") ? R.string.done : R.string.done_ur,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        // With an empty listener, a Cancel press just dismisses the dialog, as AlertDialog does
        // after any button handler.
        builder.setNegativeButton(preferences.getString("language", "en").equals("en") ? R.string.cancel :
                R.string.cancel_ur,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // Creating and showing the dialog is posted to the activity's UI thread, where window and
        // view work must happen.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each retrieved barcode builds a new dialog, and the field keeps only the latest
                // one.
                dialog = builder.create();

                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });

                // getButton returns the button only after show(), so this step comes after it. A
                // listener set directly on the button replaces AlertDialog's auto-dismiss, which
                // keeps the dialog open on invalid input.
                Button doneButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                doneButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Reads the possibly edited text, so the checks apply to what the user
                        // confirmed, not to the raw scan.
                        scannedImei = input.getText().toString();

                        // Same rules as typed input: exactly 15 chars, then only decimal digits.
                        if(scannedImei.length() == 15){

                            // For example, "12345678901234A" has 15 chars but fails here, because
                            // matches() must cover the whole string.
                            if(scannedImei.matches("[0-9]+$") == false ){
                                final String errorText = LanguageHelper.isEnglish(getActivity()) ? getActivity().getResources().getString(R.string.imei_must_numeric) :
                                        getActivity().getResources().getString(R.string.imei_must_numeric_ur);
                                // This click handler already runs on the UI thread, where
                                // runOnUiThread executes the Runnable at once.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        til.setError(errorText);
                                    }
                                });
                            }
                            else {
                                til.setError(null);

                                // On success this handler does not dismiss the dialog.
                                if(new ConnectionChecker(getActivity()).isConnected()){
                                    DeviceSearch.startLoading(getActivity(), null, scannedImei);
                                }
                                else {

                                    final String errorText = LanguageHelper.isEnglish(getActivity()) ? getActivity().getResources().getString(R.string.connection_failed) :
                                            getActivity().getResources().getString(R.string.connection_failed_ur);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        else {
                            final String errorText = LanguageHelper.isEnglish(getActivity()) ? getActivity().getResources().getString(R.string.fifteen_digit_imei) :
                                    getActivity().getResources().getString(R.string.fifteen_digit_imei_ur);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    til.setError(errorText);
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Left empty, so multi-barcode results are ignored.
     */
    @Override
    public void onRetrievedMultiple(Barcode barcode, List<BarcodeGraphic> list) {

    }
}
