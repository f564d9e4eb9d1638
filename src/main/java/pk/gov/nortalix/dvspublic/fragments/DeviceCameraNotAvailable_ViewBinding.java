/*
 * Connects the camera fragment's message field to its layout view; the required lookup throws if
 * the layout lacks that id or the view is not a text view.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pk.gov.nortalix.dvspublic.R;

public class DeviceCameraNotAvailable_ViewBinding implements Unbinder {
  public DeviceCameraNotAvailable_ViewBinding(DeviceCameraNotAvailable target, View source) {
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.camera_not_available, "field 'mMessageText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
