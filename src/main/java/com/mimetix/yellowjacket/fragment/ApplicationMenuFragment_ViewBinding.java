/*
 * The constructor passes the target and the root view's context to the base binding. It then finds
 * each required menu view, keeps it in a field and attaches a debouncing listener that calls the
 * matching fragment method. unbind removes the six listeners and nulls the fields, then calls the
 * base unbind.
 */
package com.mimetix.yellowjacket.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

/**
 * Wires the six menu entries to their click handlers; unbind clears the listeners.
 */
public class ApplicationMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The target is kept only so that a repeated unbind can be detected.
   */
  private ApplicationMenuFragment target;

  /**
   * Each button view is held so that unbind can remove its listener.
   */
  private View pressureSessionButton;
  private View vacuumSessionButton;
  private View calibrationButton;
  private View serviceHistoryButton;
  private View settingsButton;
  private View chartButton;

  @UiThread
  public ApplicationMenuFragment_ViewBinding(final ApplicationMenuFragment target, View source) {
    // The base binding receives the context of the root view, not the view itself.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted method name appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.application_menu_pressure_session_button, "method 'onClickPressureSession'");
    pressureSessionButton = view;
    // DebouncingOnClickListener ignores a further click until the first one has been handled. A
    // quick double tap therefore starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPressureSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_menu_vacuum_session_button, "method 'onClickVacuumSession'");
    vacuumSessionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVacuumSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_menu_calibration_button, "method 'onClickCalibration'");
    calibrationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalibration();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_menu_service_history_button, "method 'onClickServiceHistory'");
    serviceHistoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_menu_settings_button, "method 'onClickSettings'");
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_menu_pt_chart_button, "method 'onClickPressureTemperatureChart'");
    chartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPressureTemperatureChart();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener that references the fragment, so the
    // views no longer call into it.
    pressureSessionButton.setOnClickListener(null);
    pressureSessionButton = null;
    vacuumSessionButton.setOnClickListener(null);
    vacuumSessionButton = null;
    calibrationButton.setOnClickListener(null);
    calibrationButton = null;
    serviceHistoryButton.setOnClickListener(null);
    serviceHistoryButton = null;
    settingsButton.setOnClickListener(null);
    settingsButton = null;
    chartButton.setOnClickListener(null);
    chartButton = null;

    // The base class unbinds last, after this class's own views are released.
    super.unbind();
  }
}
