/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up each
 * required view, assigns the view fields and resource strings, and attaches a click listener that
 * calls the matching fragment method. The clickable views are kept so unbind() can remove their
 * listeners, clear the fragment's view fields and then hand off to the BaseFragment binding.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class SessionSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind(), which then refuses a second call.
   */
  private SessionSettingsFragment target;

  /**
   * The clickable views are kept only so unbind() can clear their listeners.
   */
  private View locationEquipmentView;

  private View refrigerantView;

  private View continueView;

  private View quickStartView;

  private View useGpsView;

  @UiThread
  public SessionSettingsFragment_ViewBinding(final SessionSettingsFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.elevationEditText = Utils.findRequiredViewAsType(source, R.id.edittext_combo_settings_elevation, "field 'elevationEditText'", EditText.class);
    // One view serves as both the mRefrigerantTextView field and the setRefrigerant click target,
    // so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.textview_combo_settings_refrigerant, "field 'mRefrigerantTextView' and method 'setRefrigerant'");
    target.mRefrigerantTextView = Utils.castView(view, R.id.textview_combo_settings_refrigerant, "field 'mRefrigerantTextView'", TextView.class);
    refrigerantView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setRefrigerant(clickedView);
      }
    });
    target.mCalibrationWarningTextView = Utils.findRequiredViewAsType(source, R.id.textview_calibration_settings_message, "field 'mCalibrationWarningTextView'", TextView.class);
    target.mElevationPreference = Utils.findRequiredViewAsType(source, R.id.session_settings_elevation_preference, "field 'mElevationPreference'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.session_settings_location_string, "field 'locationTextView'", TextView.class);
    target.equipmentTextView = Utils.findRequiredViewAsType(source, R.id.session_settings_equipment_string, "field 'equipmentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_combo_settings_use_gps, "method 'setAltitudeFromGPS'");
    useGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAltitudeFromGPS(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.combo_session_settings_continue, "method 'continueClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.session_settings_quick_start, "method 'quickStartClick'");
    quickStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // quickStartClick takes a Button, so the clicked view is cast. If the view is not a
        // Button, the cast fails with a message naming the method and parameter.
        target.quickStartClick(Utils.castParam(clickedView, "doClick", 0, "quickStartClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.set_location_equipment_layout, "method 'locationClick'");
    locationEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.locationClick();
      }
    });
    // The title strings come from the layout's context resources, the same strings the @BindString
    // annotations name.
    Resources res = source.getContext().getResources();
    target.unspecifiedLocationTitle = res.getString(R.string.add_location_unspecified);
    target.unspecifiedEquipmentTitle = res.getString(R.string.add_equipment_unspecified);
  }

  /**
   * Clears the view fields and listeners so the fragment and its listeners no longer point at the
   * views after its views are destroyed. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SessionSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elevationEditText = null;
    target.mRefrigerantTextView = null;
    target.mCalibrationWarningTextView = null;
    target.mElevationPreference = null;
    target.locationTextView = null;
    target.equipmentTextView = null;

    refrigerantView.setOnClickListener(null);
    refrigerantView = null;
    useGpsView.setOnClickListener(null);
    useGpsView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    quickStartView.setOnClickListener(null);
    quickStartView = null;
    locationEquipmentView.setOnClickListener(null);
    locationEquipmentView = null;

    super.unbind();
  }
}
