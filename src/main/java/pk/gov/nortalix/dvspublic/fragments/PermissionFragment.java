/*
 * Explains why a permission is needed and asks for it when the user taps the allow button.
 * newInstance stores the message and permission in arguments, onCreate reads them back, and
 * onCreateView shows the message with an English or Urdu button label. On a tap, allowAccessBtn
 * requests the permission. Once a request has been recorded and the system no longer offers a
 * rationale, it instead opens a dialog that leads to the app's settings screen. A boolean
 * preference keyed by the message text remembers that a request was made.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.support.Preferences;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

public class PermissionFragment extends Fragment {

    /**
     * The text shown to the user, and also the preference key of the asked-before flag, so each
     * distinct message keeps its own flag.
     */
    public String message;
    /**
     * Permission name used both for the grant check and for the request.
     */
    public String permission;


    public AppCompatTextView permissionMessageTv;
    public MaterialButton allowAccessBtn;


    public PermissionFragment() {
    }

    /**
     * These keys must match the ones onCreate reads back into message and permission.
     */
    public static PermissionFragment newInstance(String message, String permission) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putString("", message);
        args.putString(Manifest.permission.CAMERA, permission);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);

        ButterKnife.bind(this, view);

        // Filled from the arguments in onCreate, which runs before onCreateView.
        permissionMessageTv.setText(message);

        Preferences preferences = new Preferences(getActivity());

        if (preferences.getString("language", "en").equals("en")) {
            allowAccessBtn.setText(getActivity().getResources().getString(R.string.allow_access));
        } else if (preferences.getString("language", "en").equals("ur")) {
            allowAccessBtn.setText(getActivity().getResources().getString(R.string.allow_access_ur));
        }

        return view;


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing beyond setting the flag when the permission is already granted. The rationale
     * call returns false both before the first request and after the user chose not to be asked
     * again, so the stored flag tells these apart. A first tap has the flag false and requests the
     * permission. A later tap, with no rationale and the flag true, shows the settings dialog.
     * When a rationale is offered, the permission is requested again.
     */
    public void allowAccessBtn() {
        Preferences prefs = new Preferences(getActivity());

        if (ContextCompat.checkSelfPermission(getActivity(), permission) !=
                PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                if (prefs.getBoolean(message, false)) {
                    showPermissionDialog();
                } else {

                    requestPermissions(new String[]{permission},
                            100);
                }
            } else {

                requestPermissions(new String[]{permission},
                        100);
            }
        }
        // Set after every tap, granted or not, so the next tap without a rationale is treated as a
        // repeat.
        prefs.putBoolean(message, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("");
            permission = getArguments().getString(Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the system app-details screen for this package, addressed by a package:<package name>
     * URI, with request code 100.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(),
                null);
        intent.setData(uri);
        startActivityForResult(intent, 100);
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Starts from English strings and the left-justified theme, and switches to Urdu strings and
     * the right-justified theme only for ur. The message joins the open-settings hint and the
     * displayed permission text with a space; cancel only closes the dialog.
     */
    public final void showPermissionDialog() {
        Preferences prefs = new Preferences(getActivity());
        int title = R.string.allow_access;
        int text = R.string.open_settings;
        int buttonText = R.string.open;
        int cancel = R.string.cancel;
        int themeRes = R.style.LeftJustifyTheme;

        if (prefs.getString("language", "en").equals("ur")) {
            title = R.string.allow_access_ur;
            text = R.string.open_settings_ur;
            buttonText = R.string.open_ur;
            cancel = R.string.cancel_ur;
            themeRes = R.style.RightJustifyTheme;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), themeRes);
        builder.setTitle(getActivity().getString(title));
        builder.setMessage(getActivity().getString(text) + " " + permissionMessageTv.getText().toString());
        builder.setPositiveButton(getActivity().getString(buttonText), (dialogInterface, i) -> openAppSettings());
        builder.setNegativeButton(getActivity().getString(cancel), (dialogInterface, which) -> {
        });

        builder.create().show();
    }

}
