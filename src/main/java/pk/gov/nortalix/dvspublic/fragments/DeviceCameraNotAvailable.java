/*
 * Shows a fixed message saying the device has no usable camera, picking English or Urdu text from
 * the saved language preference when the view is created.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.support.Preferences;

import butterknife.ButterKnife;

import pk.gov.nortalix.dvspublic.R;

public class DeviceCameraNotAvailable extends Fragment {


    public AppCompatTextView mMessageText;

    public DeviceCameraNotAvailable() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_not_available, container, false);

        // Binding fills mMessageText, so it has to run before the text is set below.
        ButterKnife.bind(this, view);

        Preferences prefs = new Preferences(getActivity());
        // An unset language counts as "en"; any value other than "en" or "ur" leaves the layout's
        // own text in place.
        if (prefs.getString("language", "en").equals("en")) {
            mMessageText.setText(getActivity().getResources().getString(R.string.no_camera));
        } else if (prefs.getString("language", "en").equals("ur")) {
            mMessageText.setText(getActivity().getResources().getString(R.string.no_camera_ur));
        }

        return view;


    }

}
