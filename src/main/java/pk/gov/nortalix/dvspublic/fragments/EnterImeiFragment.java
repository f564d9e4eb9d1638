/*
 * Lets the user type a 15-digit IMEI, checks it as they type, and starts a device search when they
 * press Done or the verify button. Both submit paths hide the keyboard and go through submitImei,
 * which validates, checks connectivity, records the IMEI in a recent-search list and hands it to
 * DeviceSearch.startLoading. That list is stored in preferences as a comma-joined string under
 * "imeiSearched". It feeds the field's autocomplete suggestions and is reloaded in onResume.
 * setLoading switches the field and button between idle and busy, and the Done key only submits
 * while the field is clickable.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.support.ConnectionChecker;
import app.support.DeviceSearch;
import app.support.Preferences;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pk.gov.nortalix.dvspublic.R;

import ui.toast.styled.StyledToast;

public class EnterImeiFragment extends Fragment {


    public TextInputLayout enterImeiTil;
    public AppCompatAutoCompleteTextView enterImeiEt;
    public MaterialButton verifyImeiBtn;
    public AppCompatTextView enterImeiTitle;
    public ProgressBar verifyImeiProgressBar;
    public Preferences prefs;
    /**
     * Recent IMEIs offered as suggestions, oldest first; submitImei trims it back to 10 when a new
     * entry pushes it over and keeps it in step with the stored string.
     */
    public String[] recentImeis;

    public EnterImeiFragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // prefs is created in onCreateView, which runs before onResume, so it is ready here.
        // Splitting a stored "a,b," gives [a, b], because split drops trailing empty pieces.
        recentImeis = prefs.getString("imeiSearched", "").split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (getActivity(), android.R.layout.select_dialog_item, recentImeis);
        // A threshold of 1 shows matching suggestions as soon as a single character is typed.
        enterImeiEt.setThreshold(1);
        enterImeiEt.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_imei, container, false);

        ButterKnife.bind(this, view);

        // Must exist before updateLabels below and before onResume reads the recent list.
        prefs = new Preferences(getActivity());


        updateLabels();

        enterImeiEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action submits, and not while a search is loading. Returning false
                // leaves the event unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE && enterImeiEt.isClickable()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    //Find the currently focused view, so we can grab the correct window token from it.
                    View view = getActivity().getCurrentFocus();
                    //If no view currently has focus, create a new one, just so we can grab a window token from it
                    if (view == null) {
                        view = new View(getActivity());
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    submitImei();
                }
                return false;
            }
        });

        return view;


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Checks length before digits, so only one error shows at a time. For example, "12345" gets
     * the 15-digit message, and a 15-character string containing a letter gets the numeric
     * message. Fifteen digits clear the error and return true. With a language other than en or
     * ur, the error text is not changed, but the return value is the same.
     */
    public boolean validateImei(String imei) {
        if ((imei).length() != 15) {
            if (prefs.getString("language", "en").equals("en")) {
                enterImeiTil.setError(getResources().getString(R.string.fifteen_digit_imei));
            } else if (prefs.getString("language", "en").equals("ur")) {
                enterImeiTil.setError(getResources().getString(R.string.fifteen_digit_imei_ur));
            }
            return false;
        } else if (!TextUtils.isDigitsOnly(imei)) {
            if (prefs.getString("language", "en").equals("en")) {
                enterImeiTil.setError(getResources().getString(R.string.imei_must_numeric));
            } else if (prefs.getString("language", "en").equals("ur")) {
                enterImeiTil.setError(getResources().getString(R.string.imei_must_numeric_ur));
            }
            return false;
        } else {
            enterImeiTil.setError(null);
            return true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    /**
     * Busy makes the field and button unclickable and swaps the button's icon and text for the
     * progress bar; the field's clickability is what the Done listener checks. Idle restores the
     * check icon, the verify text for the current language, clickability, and hides the bar.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            verifyImeiBtn.setClickable(false);
            enterImeiEt.setClickable(false);
            verifyImeiBtn.setIcon(null);
            verifyImeiBtn.setText("");
            verifyImeiProgressBar.setVisibility(View.VISIBLE);
        } else {
            verifyImeiBtn.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_check_circle_white));
            if (prefs.getString("language", "en").equals("en")) {
                verifyImeiBtn.setText(getActivity().getResources().getString(R.string.verify));
            } else if (prefs.getString("language", "en").equals("ur")) {
                verifyImeiBtn.setText(getActivity().getResources().getString(R.string.verify_ur));
            }
            verifyImeiBtn.setClickable(true);
            enterImeiEt.setClickable(true);
            verifyImeiProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the binding's text watcher on every edit, so the error under the field follows the
     * text as it is typed.
     */
    public void imeiTextChanged() {
        validateImei(enterImeiEt.getText().toString());
    }

    /**
     * An unset language counts as en; any other value leaves the layout's own title and button
     * text.
     */
    public void updateLabels() {
        if (prefs.getString("language", "en").equals("en")) {
            enterImeiTitle.setText(getResources().getString(R.string.enter_imei));
            verifyImeiBtn.setText(getResources().getString(R.string.verify));
        } else if (prefs.getString("language", "en").equals("ur")) {
            enterImeiTitle.setText(getResources().getString(R.string.enter_imei_ur));
            verifyImeiBtn.setText(getResources().getString(R.string.verify_ur));
        }
    }

    public void submitImei() {
        String imei = enterImeiEt.getText().toString();
        // An invalid IMEI stops here, with only the error that validateImei set on the input
        // layout.
        if (validateImei(imei)) {
            ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
            Boolean isConnected = connectionChecker.isConnected();
            if (isConnected) {
                // A repeat IMEI is neither re-added nor moved, so the order stays unchanged. For
                // example, with 10 stored, a new IMEI makes 11 entries and the oldest at index 0
                // is dropped.
                List<String> list = new ArrayList<>(Arrays.asList(recentImeis));
                if (!list.contains(imei)) {
                    list.add(imei);
                }
                if (list.size() > 10) {
                    list.remove(0);
                }
                recentImeis = list.toArray(new String[list.size()]);

                // Every entry is followed by a comma, e.g. "a,b,"; the split below drops the
                // trailing empty piece and gives back [a, b].
                StringBuilder imeiStringBuilder = new StringBuilder();
                for (int i = 0; i < recentImeis.length; i++) {
                    imeiStringBuilder.append(recentImeis[i]);
                    imeiStringBuilder.append(",");
                }
                prefs.putString("imeiSearched", imeiStringBuilder.toString());

                // Rebuilding the adapter from the stored string makes the suggestions match what
                // onResume will load next time.
                recentImeis = prefs.getString("imeiSearched", "").split(",");
                ArrayAdapter<String> adapter = new ArrayAdapter<>
                        (getActivity(), android.R.layout.select_dialog_item, recentImeis);
                enterImeiEt.setThreshold(1);
                enterImeiEt.setAdapter(adapter);

                // Reached only for a valid IMEI with a connection, and only after the recent list
                // has been saved.
                DeviceSearch.startLoading(getActivity(), this, imei);

            } else {
                // The Urdu message is used only for ur; every other language, including unset,
                // gets the English text.
                if (prefs.getString("language", "en").equals("ur")) {
                    StyledToast.make(getActivity(),
                            getActivity().getResources().
                                    getString(R.string.connection_failed_ur), Toast.LENGTH_SHORT, true).show();
                } else {
                    StyledToast.make(getActivity(),
                            getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT, true).show();
                }
            }
        }
    }

    /**
     * Click handler wired by the binding: it hides the keyboard the same way the Done path does,
     * then submits. It has no clickability check of its own, because setLoading disables the
     * button itself during a search.
     */
    public void verifyImeiBtn() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        submitImei();
    }


    public interface OnFragmentInteractionListener {
    }

}
