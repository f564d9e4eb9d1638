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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.support.Preferences;

import b.b.k.b_2;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

/**
 * Explains why a permission is needed and asks for it. When a request is no longer shown, it
 * offers the app settings instead.
 */
public class PermissionFragment extends Fragment {

    public String message;
    public String permission;


    public AppCompatTextView permissionMessageTv;
    public MaterialButton allowAccessBtn;


    public PermissionFragment() {
    }

    /**
     * These keys must match the ones c reads back into message and permission.
     */
    public static PermissionFragment newInstance(String param1, String param2) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString(Manifest.permission.CAMERA, param2);
        fragment.m(args);
        return fragment;
    }

    @Override
    public void T() {
        super.T();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);

        ButterKnife.bind(this, view);

        // message is only set when arguments were supplied. Otherwise the text is set to null.
        permissionMessageTv.setText(message);

        Preferences preferences = new Preferences(g());

        if (preferences.getString("language", "en").equals("en")) {
            allowAccessBtn.setText(g().getResources().getString(R.string.allow_access));
        } else if (preferences.getString("language", "en").equals("ur")) {
            allowAccessBtn.setText(g().getResources().getString(R.string.allow_access_ur));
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
     * message is also used as the preference key for "already asked", so each message keeps its
     * own flag.
     */
    public void allowAccessBtn() {
        Preferences prefs = new Preferences(g());

        if (b.h.e.a_2.a(g(), permission) !=
                PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!b.h.d.a_2.a(g(),
                    permission)) {
                // If the flag is set from an earlier tap, settings are offered instead of another
                // request.
                if (prefs.getBoolean(message, false)) {
                    showPermissionDialog();
                } else {

                    // Request code 100 is also used by openAppSettings, so results from both come
                    // back with the same code.
                    requestPermissions(new String[]{permission},
                            100);
                }
            } else {

                requestPermissions(new String[]{permission},
                        100);
            }
        }
        // The flag is set on every tap, even when the permission was already granted.
        prefs.putBoolean2(message, true);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (l() != null) {
            message = l().getString("");
            permission = l().getString(Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant the permission by
     * hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", g().getPackageName(),
                null);
        intent.setData(uri);
        startActivityForResult(intent, 100);
    }

    public interface OnFragmentInteractionListener {
    }

    public final void showPermissionDialog() {
        Preferences prefs = new Preferences(g());
        int title = R.string.allow_access;
        int text = R.string.open_settings;
        int buttonText = R.string.open;
        int cancel = R.string.cancel;
        int themeRes = R.style.LeftJustifyTheme;

        // English is the default. Only "ur" switches all five resources, including the
        // right-justified theme.
        if (prefs.getString("language", "en").equals("ur")) {
            title = R.string.allow_access_ur;
            text = R.string.open_settings_ur;
            buttonText = R.string.open_ur;
            cancel = R.string.cancel_ur;
            themeRes = R.style.RightJustifyTheme;
        }
        b_2.a_2 builder = new b_2.a_2(this.g(), themeRes);
        builder.b(g().getString(title));
        // The on-screen permission message is added after the settings text, with one space
        // between them.
        builder.a(g().getString(text) + " " + permissionMessageTv.getText().toString());
        builder.b(g().getString(buttonText), (dialogInterface, i) -> openAppSettings());
        // The cancel handler does nothing.
        builder.a(g().getString(cancel), (dialogInterface, which) -> {
        });

        builder.a().show();
    }

}
