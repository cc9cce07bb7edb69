/*
 * Connects the vacuum session fragment to its layout. It looks up the vacuum view and the timer
 * label, wires the save and discard buttons to the fragment's click handlers, and copies six
 * strings from resources into fragment fields. unbind nulls the two view fields and detaches both
 * button listeners, but leaves the copied strings in place.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;
import com.mimetix.yellowjacket.views.VacuumView;

public class VacuumSessionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VacuumSessionFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View saveButtonView;
  private View discardButtonView;

  @UiThread
  public VacuumSessionFragment_ViewBinding(VacuumSessionFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.vacuumView = Utils.findRequiredViewAsType(source, R.id.vacuum_session_vacuum_view, "field 'vacuumView'", VacuumView.class);
    target.sessionLogTimerTextView = Utils.findRequiredViewAsType(source, R.id.vacuum_session_log_timer, "field 'sessionLogTimerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vacuum_session_save_button, "method 'onSaveClick'");
    saveButtonView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vacuum_session_discard_button, "method 'onDiscardClick'");
    discardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onSaveClick, onDiscardClick receives the clicked button.
        target.onDiscardClick(p0);
      }
    });

    // The strings come from the source view's context, so they follow that context's
    // configuration.
    Resources res = source.getContext().getResources();
    target.vacuumTargetReached = res.getString(R.string.vacuum_target_reached);
    target.vacuumReRunTest = res.getString(R.string.vacuum_rerun_hold_test);
    target.testPass = res.getString(R.string.vacuum_test_pass);
    target.testFail = res.getString(R.string.vaccum_test_fail);
    target.save = res.getString(R.string.menu_save);
    target.exit = res.getString(R.string.exit_button_text);
  }

  @Override
  public void unbind() {
    VacuumSessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.vacuumView = null;
    target.sessionLogTimerTextView = null;

    // Removing the listeners stops the buttons from calling into a fragment that is no longer
    // bound.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    discardButtonView.setOnClickListener(null);
    discardButtonView = null;

    super.unbind();
  }
}
