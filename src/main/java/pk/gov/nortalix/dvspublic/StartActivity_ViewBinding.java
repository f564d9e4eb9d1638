/*
 * Connects StartActivity to its layout. The constructor looks up each view under the given root,
 * stores it in the field of the same role, and gives six of the views click listeners that call
 * the activity's handlers. Field names, ids and handler names are paired here, so renaming any of
 * them means changing this class as well. The lookups must finish before StartActivity code
 * touches these fields, and ButterKnife.bind(this) in onCreate triggers them.
 */
package pk.gov.nortalix.dvspublic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public class StartActivity_ViewBinding implements Unbinder {
  /**
   * The Utils lookups throw when an id is missing from the layout or the view has another type,
   * and the quoted text names the field and method in that error.
   */
  public StartActivity_ViewBinding(final StartActivity d, View view) {
    d.frameLayout = Utils.findRequiredViewAsType(view, R.id.container, "field 'frameLayout'", FrameLayout.class);
    d.bottomNavBar = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'bottomNavBar'", ConstraintLayout.class);
    d.frameContainer = Utils.findRequiredViewAsType(view, R.id.frameContainer, "field 'frameContainer'", ConstraintLayout.class);
    d.resultCon = Utils.findRequiredViewAsType(view, R.id.result_con, "field 'resultCon'", ConstraintLayout.class);
    d.mainLayout = Utils.findRequiredViewAsType(view, R.id.main_content, "field 'mainLayout'", CoordinatorLayout.class);
    d.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    d.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", AppCompatTextView.class);
    // view1 is reused for each view that has both a field and a handler: it is found once, cast
    // into the field, and then given its listener.
    View view1;
    view1 = Utils.findRequiredView(view, R.id.languageBtn, "field 'languageBtn' and method 'languageBtn'");
    d.languageBtn = Utils.castView(view1, R.id.languageBtn, "field 'languageBtn'", MaterialButton.class);
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not, for example, restart the activity twice through languageBtn.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.languageBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.messageExpBtn, "field 'messageExpBtn' and method 'messageExpBtnClick'");
    d.messageExpBtn = Utils.castView(view1, R.id.messageExpBtn, "field 'messageExpBtn'", MaterialButton.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.messageExpBtnClick();
      }
    });
    // The three chips get no listeners. Switching tabs goes through the icons, and each chip is
    // visible only while its own tab is already selected.
    d.enterImeiChip = Utils.findRequiredViewAsType(view, R.id.action_enter, "field 'enterImeiChip'", MaterialButton.class);
    d.scanImeiChip = Utils.findRequiredViewAsType(view, R.id.action_scan, "field 'scanImeiChip'", MaterialButton.class);
    d.verifyDeviceChip = Utils.findRequiredViewAsType(view, R.id.action_verify_device, "field 'verifyDeviceChip'", MaterialButton.class);
    view1 = Utils.findRequiredView(view, R.id.enter_icon, "field 'enterImeiIcon' and method 'enterImeiClick'");
    d.enterImeiIcon = Utils.castView(view1, R.id.enter_icon, "field 'enterImeiIcon'", AppCompatImageView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.enterImeiClick();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.scan_icon, "field 'scanImeiIcon' and method 'scanImeiClick'");
    d.scanImeiIcon = Utils.castView(view1, R.id.scan_icon, "field 'scanImeiIcon'", AppCompatImageView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.scanImeiClick();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.verify_device_icon, "field 'verifyDeviceIcon' and method 'verifyDeviceClick'");
    d.verifyDeviceIcon = Utils.castView(view1, R.id.verify_device_icon, "field 'verifyDeviceIcon'", AppCompatImageView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.verifyDeviceClick();
      }
    });
    d.resultText = Utils.findRequiredViewAsType(view, R.id.resultText, "field 'resultText'", AppCompatTextView.class);
    d.resultAnimation = Utils.findRequiredViewAsType(view, R.id.resultAnimation, "field 'resultAnimation'", AppCompatImageView.class);
    // R.id.close is the result panel's close button; it is stored as backButon and routed to
    // closeClick.
    view1 = Utils.findRequiredView(view, R.id.close, "field 'backButon' and method 'closeClick'");
    d.backButon = Utils.castView(view1, R.id.close, "field 'backButon'", ImageButton.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        d.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The binding holds no references, so there is nothing to release.
  }

}
