package pk.gov.nortalix.dvspublic.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import c.b.c_2;

import pk.gov.nortalix.dvspublic.R;

public class DeviceCameraNotAvailable_ViewBinding implements Unbinder {
  public DeviceCameraNotAvailable_ViewBinding(DeviceCameraNotAvailable target, View source) {
    // This fills mMessageText, which onCreateView uses straight after ButterKnife.bind returns.
    target.mMessageText = c_2.b(source, R.id.camera_not_available, "field 'mMessageText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
