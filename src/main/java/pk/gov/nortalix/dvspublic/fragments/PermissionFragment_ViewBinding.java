/*
 * Binds PermissionFragment's message text and allow button from its layout, throwing if either
 * required view is missing or of the wrong type. Clicks on the button reach allowAccessBtn through
 * a listener that ignores rapid repeat clicks.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
    target.permissionMessageTv = Utils.findRequiredViewAsType(source, R.id.permissionMessageTv, "field 'permissionMessageTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.allowAccessBtn, "field 'allowAccessBtn' and method 'allowAccessBtn'");
    target.allowAccessBtn = Utils.castView(view, R.id.allowAccessBtn, "field 'allowAccessBtn'", MaterialButton.class);
    // Both fields are filled before this listener can fire, so showPermissionDialog can read
    // permissionMessageTv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allowAccessBtn();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
