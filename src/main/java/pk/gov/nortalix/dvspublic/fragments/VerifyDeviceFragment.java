/*
 * Shows this phone's IMEI or IMEIs, lets the user pick one, and checks it before starting a device
 * lookup. onCreateView binds the views and sets the texts in English or Urdu from the stored
 * "language" preference. It then shows one IMEI below Marshmallow, or one radio button per phone
 * slot, up to five, from Marshmallow on. The shown or chosen IMEI is held in deviceImei.
 * verifyMyDevice checks that value and the network, then passes the fragment and the IMEI to
 * DeviceSearch.startLoading. showProgress switches the button between its busy and normal states.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.support.ConnectionChecker;
import app.support.DeviceSearch;
import app.support.Preferences;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

import ui.toast.styled.StyledToast;

public class VerifyDeviceFragment extends Fragment {
    /**
     * An empty value means no IMEI is chosen, which verifyMyDevice reports as a selection prompt.
     * It is null when the phone gives no IMEI.
     */
    public String deviceImei = "";

    public TextView imei;
    public LinearLayout imeiCon;
    public LinearLayout imeisCon;
    public MaterialButton verifyDeviceBtn;
    public AppCompatTextView title;
    public AppCompatTextView subTitleSingle;
    public AppCompatTextView subTitleDouble;
    public ProgressBar progressBarVerifyDevice;

    public VerifyDeviceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_verify_device, container, false);
        // Binding must come first: setLocalizedTexts and both show methods use the bound fields,
        // which are null until this call fills them.
        ButterKnife.bind(this, v);
        setLocalizedTexts();
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // getPhoneCount and getDeviceId(int) exist only from API 23, so older devices take the
        // single-IMEI path.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
            showDualImei();
        } else {
            // Devices before Marshmallow expose a single IMEI
            showSingleImei();
        }
        return v;
    }

    @SuppressLint("MissingPermission")
    public final void showSingleImei() {
        imeiCon.setVisibility(View.VISIBLE);
        imeisCon.setVisibility(View.GONE);
        // If this returns null, verifyMyDevice still sees no IMEI, because TextUtils.isEmpty
        // treats null as empty.
        deviceImei = ((TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        imei.setText(deviceImei);
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    public final void showDualImei() {
        imeiCon.setVisibility(View.GONE);
        imeisCon.setVisibility(View.VISIBLE);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount = telephonyManager.getPhoneCount();
        // The array has five slots, so the phone count is capped at five below; this keeps
        // buttons[i] within the array's bounds.
        RadioButton[] buttons = new RadioButton[5];
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setHorizontalGravity(Gravity.CENTER);
        // For example, a count of 7 becomes 5 buttons, while a count of 2 gives buttons with ids 0
        // and 1.
        if (phoneCount>5)
            phoneCount = 5;
        for(int i = 0;i < phoneCount; i++) {
            buttons[i] = new RadioButton(getActivity());
            buttons[i].setText(telephonyManager.getDeviceId(i));
            // Each id equals the slot index, so the checked id in the listener points straight
            // back to buttons[checkedId].
            buttons[i].setId(i);
            buttons[i].setTextAppearance(android.R.style.TextAppearance_Material_Title);
            radioGroup.addView(buttons[i]);
        }
        // Each call to this method adds a new RadioGroup to imeisCon.
        imeisCon.addView(radioGroup);
        // The listener reads the IMEI from the button's label instead of asking TelephonyManager
        // again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // NO_ID means the selection was cleared, so the IMEI goes back to empty and
                    // verify asks for a choice again.
                    case View.NO_ID:
                        setSelectedImei("");
                        break;
                    case 0:
                        setSelectedImei(buttons[0].getText().toString());
                        break;
                    case 1:
                        setSelectedImei(buttons[1].getText().toString());
                        break;
                    case 2:
                        setSelectedImei(buttons[2].getText().toString());
                        break;
                    case 3:
                        setSelectedImei(buttons[3].getText().toString());
                        break;
                    case 4:
                        setSelectedImei(buttons[4].getText().toString());
                        break;
                    // Any other checked id falls back to the first slot's IMEI.
                    default:
                        setSelectedImei(buttons[0].getText().toString());
                }
            }
        });
    }
    /**
     * With show true, the button and both IMEI containers stop taking clicks, and the button's
     * icon and text are replaced by the spinner. With show false, the clicks, the check icon and
     * the label come back.
     */
    public void showProgress(boolean show){
        Preferences preferences = new Preferences(getActivity());
        String language = preferences.getString("language","en");
        if(show){
            imeisCon.setClickable(false);
            imeiCon.setClickable(false);
            verifyDeviceBtn.setClickable(false);
            verifyDeviceBtn.setIcon(null);
            verifyDeviceBtn.setText("");
            progressBarVerifyDevice.setVisibility(View.VISIBLE);
        }else {
            imeisCon.setClickable(true);
            imeiCon.setClickable(true);
            verifyDeviceBtn.setClickable(true);
            verifyDeviceBtn.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_check_circle_white));
            // If the language is neither "en" nor "ur", no label is set here, so the button text
            // stays empty from the busy state.
            if(language.equals("en")) {
                verifyDeviceBtn.setText(getActivity().getResources().getString(R.string.verify));
            }else if(language.equals("ur")){
                verifyDeviceBtn.setText(getActivity().getResources().getString(R.string.verify_ur));
            }
            progressBarVerifyDevice.setVisibility(View.GONE);

        }

    }
    /**
     * The language comes from the stored "language" preference and defaults to "en" when it is
     * unset. The "_ur" strings are used only for "ur", and any other value leaves the texts as the
     * layout inflated them.
     */
    public void setLocalizedTexts() {
        Preferences preferences = new Preferences(getActivity());
        String language = preferences.getString("language","en");

        if(language.equals("en")) {
            title.setText(getActivity().getResources().getString(R.string.verify_this_device));
            subTitleSingle.setText(getActivity().getResources().getString(R.string.imei_of_this_device));
            subTitleDouble.setText(getActivity().getResources().getString(R.string.select_imei_to_verify));
            verifyDeviceBtn.setText(getActivity().getResources().getString(R.string.verify));
        }else if(language.equals("ur")){
            title.setText(getActivity().getResources().getString(R.string.verify_this_device_ur));
            subTitleSingle.setText(getActivity().getResources().getString(R.string.imei_of_this_device_ur));
            subTitleDouble.setText(getActivity().getResources().getString(R.string.select_imei_to_verify_ur));
            verifyDeviceBtn.setText(getActivity().getResources().getString(R.string.verify_ur));
        }

    }

    /**
     * This only stores the value; nothing is checked until verifyMyDevice runs.
     */
    private void setSelectedImei(String string) {
        deviceImei = string;
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its message and stops:
     * empty, then length 15, then digits only, then connectivity. For example, "35123456789012"
     * (14 characters) gets the fifteen-digit message, while "35123456789012A" passes the length
     * check but fails the digit check.
     */
    public void verifyMyDevice() {
        String connectionFailed="";
        String fifteenDigitImei="";
        String imeiMustBeNumeric="";
        String selectImeiToVerify="";
        Preferences preferences = new Preferences(getActivity());
        String language = preferences.getString("language","en");

        // If the language is neither "en" nor "ur", every message stays "", so the toasts show
        // empty text.
        if(language.equals("en")) {
            connectionFailed = getResources().getString(R.string.connection_failed);
            fifteenDigitImei = getResources().getString(R.string.fifteen_digit_imei);
            imeiMustBeNumeric = getResources().getString(R.string.imei_must_numeric);
            selectImeiToVerify = getResources().getString(R.string.select_imei_to_verify);
        }else if(language.equals("ur")){
            connectionFailed = getResources().getString(R.string.connection_failed_ur);
            fifteenDigitImei = getResources().getString(R.string.fifteen_digit_imei_ur);
            imeiMustBeNumeric = getResources().getString(R.string.imei_must_numeric_ur);
            selectImeiToVerify = getResources().getString(R.string.select_imei_to_verify_ur);
        }

        if(TextUtils.isEmpty(deviceImei)){
            StyledToast.make(getActivity(), selectImeiToVerify, Toast.LENGTH_SHORT, true).show();
        }else if(deviceImei.length()==15){
            if(TextUtils.isDigitsOnly(deviceImei)){
                if(new ConnectionChecker(getActivity()).isConnected()){
                    // The lookup starts only once the IMEI has passed all three checks and the
                    // device is connected.
                    DeviceSearch.startLoading(getActivity(),this,deviceImei);
                }else{
                    StyledToast.make(getActivity(), connectionFailed, Toast.LENGTH_SHORT, true).show();
                }
            }else {
                StyledToast.make(getActivity(), imeiMustBeNumeric, Toast.LENGTH_SHORT, true).show();
            }
        }else{
            StyledToast.make(getActivity(), fifteenDigitImei, Toast.LENGTH_SHORT, true).show();
        }
    }
    /**
     * Declares no methods; onAttach only checks that the host context implements it.
     */
    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface throws, so the fragment
        // cannot be used there.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made through the empty constructor without setArguments has null arguments,
        // so both reads are skipped.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
}
