/*
 * Fills VerifyDeviceFragment's view fields from the inflated layout and connects the verify button
 * to verifyMyDevice. Each lookup throws if its id is missing or the view has the wrong type, so a
 * layout change fails as soon as it binds.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pk.gov.nortalix.dvspublic.R;

public class VerifyDeviceFragment_ViewBinding implements Unbinder {
  public VerifyDeviceFragment_ViewBinding(final VerifyDeviceFragment target, View source) {
    target.imei = Utils.findRequiredViewAsType(source, R.id.imei, "field 'imei'", TextView.class);
    target.imeiCon = Utils.findRequiredViewAsType(source, R.id.imeiCon, "field 'imeiCon'", LinearLayout.class);
    target.imeisCon = Utils.findRequiredViewAsType(source, R.id.imeisCon, "field 'imeisCon'", LinearLayout.class);
    View view;
    // The button view is looked up once, then cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.verifyDeviceBtn, "field 'verifyDeviceBtn' and method 'verifyMyDevice'");
    target.verifyDeviceBtn = Utils.castView(view, R.id.verifyDeviceBtn, "field 'verifyDeviceBtn'", MaterialButton.class);
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls verifyMyDevice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verifyMyDevice();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitleSingle = Utils.findRequiredViewAsType(source, R.id.subTitleSingle, "field 'subTitleSingle'", AppCompatTextView.class);
    target.subTitleDouble = Utils.findRequiredViewAsType(source, R.id.subTitleDouble, "field 'subTitleDouble'", AppCompatTextView.class);
    target.progressBarVerifyDevice = Utils.findRequiredViewAsType(source, R.id.progressBarVerifyDevice, "field 'progressBarVerifyDevice'", ProgressBar.class);
  }

  /**
   * Nothing is cleared here, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
