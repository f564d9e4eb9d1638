package pk.gov.nortalix.dvspublic.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
    target.permissionMessageTv = c_2.b(source, R.id.permissionMessageTv, "field 'permissionMessageTv'", AppCompatTextView.class);
    View view;
    view = c_2.a(source, R.id.allowAccessBtn, "field 'allowAccessBtn' and method 'allowAccessBtn'");
    target.allowAccessBtn = c_2.a(view, R.id.allowAccessBtn, "field 'allowAccessBtn'", MaterialButton.class);
    // Each tap on the button calls allowAccessBtn, which checks the permission again each time.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.allowAccessBtn();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
