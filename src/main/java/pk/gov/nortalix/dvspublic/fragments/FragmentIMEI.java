/*
 * Reads an IMEI typed by the user, rejects it unless it is exactly 15 decimal digits, checks
 * connectivity, and then passes it to DeviceSearch.startLoading. onCreateView finds the views,
 * shows a TourGuide hint over the check button while the "isFirst" preference is still unset or
 * true, and wires the listeners. It ends by calling applyLanguage, which sets texts and direction
 * from the stored "language" preference. Validation errors are shown on the TextInputLayout and
 * cleared when the field is tapped or the input passes.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.support.ConnectionChecker;
import app.support.DeviceSearch;
import app.support.Preferences;

import pk.gov.nortalix.dvspublic.R;
import pk.gov.nortalix.dvspublic.StartActivity;
import pk.gov.nortalix.dvspublic.utils.LanguageHelper;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Screen where the user types an IMEI, has it checked locally, and then hands it to DeviceSearch
 * when the device is online.
 */
public class FragmentIMEI extends Fragment {

    private View rootView;
    private TextInputEditText imeiInput;
    private TextInputLayout imeiLayout;
    private Button checkButton;
    private Button scanButton;
    private TextView instructions;
    private String imei;
    Preferences preferences;

    /**
     * Needs the views looked up in onCreateView, so it must run after that; a value other than
     * "en" or "ur" changes nothing. Texts are set before the API check, so older devices still get
     * translated labels and only skip the direction change.
     */
    public void applyLanguage(String language){

        if(language.equals("en")){

            checkButton.setText(getResources().getString(R.string.check_en));
            imeiInput.setHint(getResources().getString(R.string.enter_imei));
            instructions.setText(getResources().getString(R.string.instructions_en));

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                return;

            checkButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            imeiInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        }
        else if(language.equals("ur")){

            checkButton.setText(getResources().getString(R.string.check_ur));
            imeiInput.setHint(getResources().getString(R.string.enter_imei_ur));
            instructions.setText(getResources().getString(R.string.instructions_ur));

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                return;

            checkButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            imeiInput.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_imei, container, false);

        preferences = new Preferences(getActivity());
        imeiLayout = rootView.findViewById(R.id.til_imei);
        imeiInput = rootView.findViewById(R.id.txt_input);
        checkButton = rootView.findViewById(R.id.btn_check);
        scanButton = rootView.findViewById(R.id.btn_scan);
        instructions = rootView.findViewById(R.id.instructions);

        // Read once, so the texts and direction stay as they were at view creation until
        // applyLanguage is called again.
        final String language = preferences.getString("language", "en");

        // The flag defaults to true and is cleared before the tour is shown, so the hint appears
        // only on the first view creation even if it is never dismissed.
        if(preferences.getBoolean("isFirst", true)) {
            preferences.putBoolean("isFirst", false);

            final Overlay overlay = new Overlay();

            ToolTip toolTip = new ToolTip()
                    .setTitle("Check IMEI")
                    .setDescription("Check the status of any mobile device as Compliant, Non-Compliant or Blocked by entering its IMEI number in the above box and clicking this button.");


            // The tour highlights checkButton with the tooltip and overlay and draws no pointer.
            final TourGuide tourGuide = TourGuide.init(getActivity())

                    .with(
                            TourGuide.Technique.Click)
                    .setPointer((Pointer) null) //pointer
                    .setToolTip(toolTip)
                    .setOverlay(overlay)
                    .playOn(checkButton);

            // Tooltip and overlay taps both close the tour the same way. The cast requires the
            // host activity to be a StartActivity.
            toolTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tourGuide.cleanUp();
                    ((StartActivity)getActivity()).onTourGuideClosed();
                }
            });

            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tourGuide.cleanUp();
                    ((StartActivity)getActivity()).onTourGuideClosed();
                }
            });
        }

        imeiInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the field clears any error left from the last check.
                imeiLayout.setError(null);
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imei = imeiInput.getText().toString();
                Log.i("FragmentIMEI", "user input = "+imei);
                // Length is checked first, so "12345" gets the 15-digit message, "12345678901234A"
                // reaches the numeric check and fails it, and "123456789012345" passes both.
                if(imei.length() == 15){

                    // Only decimal digits pass.
                    if(imei.matches("[0-9]+$") == false ){
                        // matches() must cover the whole string, so one non-digit anywhere fails.
                        // The error text's language comes from LanguageHelper.
                        imeiLayout.setError( LanguageHelper.isEnglish(getActivity()) ?
                                getResources
                                        ().getString(R.string.imei_must_numeric) :
                                getResources().getString(R.string.imei_must_numeric_ur));
                        // Tints the field's background white with SRC_ATOP while the error is
                        // shown.
                        imeiInput.getBackground().setColorFilter(getResources().getColor(R.color
                                .white), PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        imeiLayout.setError(null);
                        // Checked on each press, so a device that reconnects can retry without
                        // reopening the screen.
                        Boolean isConnected = new ConnectionChecker(getActivity()).isConnected();
                        if(!isConnected){

                            Toast.makeText(getActivity(), LanguageHelper.isEnglish(getActivity()) ?
                                    getResources().getString(R.string.connection_failed) :
                                    getResources().getString(R.string.connection_failed_ur), Toast.LENGTH_SHORT).show();
                        }
                        else {

                            // Only reached with a 15-digit numeric IMEI and a live connection.
                            DeviceSearch.startLoading(getActivity(), null, imei);
                        }
                    }
                }
                else {

                    imeiLayout.setError( LanguageHelper.isEnglish(getActivity()) ?
                            getResources
                            ().getString(R.string.fifteen_digit_imei) :
                            getResources().getString(R.string.fifteen_digit_imei_ur));
                    imeiInput.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff
                            .Mode.SRC_ATOP);
                }
            }
        });

        // Runs last so every view it touches has already been found.
        applyLanguage(language);

        return rootView;
    }

    @Override
    public void onPause() {


        super.onPause();
    }
}
