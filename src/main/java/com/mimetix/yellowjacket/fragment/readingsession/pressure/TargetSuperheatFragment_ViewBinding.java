/*
 * Looks up the superheat fragment's outdoor field, both indoor layouts and the controls inside
 * them from the inflated root, and unbind clears them again. The fragment only switches visibility
 * between the manual and auto layouts, so all eight views must exist in the layout even when one
 * group is hidden. A missing id or a wrong view type makes construction fail.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * Binds eight views onto TargetSuperheatFragment. mAutoEditText is an EditText, matching
 * R.id.auto_indoor_bulb_edit_text.
 */
public class TargetSuperheatFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TargetSuperheatFragment target;

  @UiThread
  public TargetSuperheatFragment_ViewBinding(TargetSuperheatFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // The string argument names the field in the exception message raised when the id is absent or
    // the view is of a different type.
    target.mOutdoorBulbEditText = Utils.findRequiredViewAsType(source, R.id.edittext_superheat_outdoor_dry_bulb, "field 'mOutdoorBulbEditText'", EditText.class);
    target.mManualLayout = Utils.findRequiredViewAsType(source, R.id.manual_indoor_bulb_layout, "field 'mManualLayout'", LinearLayout.class);
    target.mManualEditText = Utils.findRequiredViewAsType(source, R.id.edittext_indoor_wet_bulb, "field 'mManualEditText'", EditText.class);
    target.mAutoLayout = Utils.findRequiredViewAsType(source, R.id.auto_indoor_bulb_layout, "field 'mAutoLayout'", RelativeLayout.class);
    target.mManualButton = Utils.findRequiredViewAsType(source, R.id.auto_indoor_bulb_radio_button_manual, "field 'mManualButton'", RadioButton.class);
    target.mAutoEditText = Utils.findRequiredViewAsType(source, R.id.auto_indoor_bulb_edit_text, "field 'mAutoEditText'", EditText.class);
    target.mAutoRadioButtonSensor = Utils.findRequiredViewAsType(source, R.id.auto_indoor_bulb_radio_button_sensor, "field 'mAutoRadioButtonSensor'", RadioButton.class);
    target.mAutoTextView = Utils.findRequiredViewAsType(source, R.id.auto_indoor_bulb_text_view, "field 'mAutoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TargetSuperheatFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy it no longer shows.
    target.mOutdoorBulbEditText = null;
    target.mManualLayout = null;
    target.mManualEditText = null;
    target.mAutoLayout = null;
    target.mManualButton = null;
    target.mAutoEditText = null;
    target.mAutoRadioButtonSensor = null;
    target.mAutoTextView = null;

    super.unbind();
  }
}
