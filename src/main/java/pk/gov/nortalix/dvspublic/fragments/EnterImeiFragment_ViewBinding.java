/*
 * Wires EnterImeiFragment's fields to its layout and routes events to it. Each text change calls
 * imeiTextChanged, and a verify click calls verifyImeiBtn. Every lookup is required, so a missing
 * id or a view of the wrong type throws while the fragment's view is being created.
 */
package pk.gov.nortalix.dvspublic.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import pk.gov.nortalix.dvspublic.R;

public class EnterImeiFragment_ViewBinding implements Unbinder {
  public TextWatcher imeiTextWatcher;

  public EnterImeiFragment_ViewBinding(final EnterImeiFragment target, View source) {
    View view;
    target.enterImeiTil = Utils.findRequiredViewAsType(source, R.id.imei_til, "field 'enterImeiTil'", TextInputLayout.class);
    // One lookup serves both as the enterImeiEt field and as the source of text events, so
    // validation always reads the same view the user edits.
    view = Utils.findRequiredView(source, R.id.imei_et, "field 'enterImeiEt' and method 'imeiTextChanged'");
    target.enterImeiEt = Utils.castView(view, R.id.imei_et, "field 'enterImeiEt'", AppCompatAutoCompleteTextView.class);
    // Only onTextChanged acts; by then the field already holds the new text, so imeiTextChanged
    // validates the current contents.
    imeiTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.imeiTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(imeiTextWatcher);
    view = Utils.findRequiredView(source, R.id.verifyImeiBtn, "field 'verifyImeiBtn' and method 'verifyImeiBtn'");
    target.verifyImeiBtn = Utils.castView(view, R.id.verifyImeiBtn, "field 'verifyImeiBtn'", MaterialButton.class);
    // Butter Knife's debouncing listener ignores clicks arriving in quick succession, so a double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verifyImeiBtn();
      }
    });
    target.enterImeiTitle = Utils.findRequiredViewAsType(source, R.id.enterImeiTite, "field 'enterImeiTitle'", AppCompatTextView.class);
    target.verifyImeiProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarVerifyImei, "field 'verifyImeiProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
