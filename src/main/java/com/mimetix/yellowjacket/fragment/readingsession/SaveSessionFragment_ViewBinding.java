/*
 * Connects SaveSessionFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it, cast to its type, in the fragment's fields. It also wires the two buttons
 * to saveClick and saveAndEmail and loads the two message strings from resources. The button views
 * are kept in fields so that unbind can detach their listeners. unbind clears every view reference
 * and both listeners and then calls the superclass unbind; a second call throws because target is
 * already null.
 */
package com.mimetix.yellowjacket.fragment.readingsession;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class SaveSessionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SaveSessionFragment target;

  private View view2131296571;

  private View view2131296567;

  @UiThread
  public SaveSessionFragment_ViewBinding(final SaveSessionFragment target, View source) {
    // The superclass receives only the context, not the view.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // layout and these fields must match; the quoted text names the field in that error.
    target.sessionTypeField = Utils.findRequiredViewAsType(source, R.id.save_session_session_type_label, "field 'sessionTypeField'", TextView.class);
    target.logSizeField = Utils.findRequiredViewAsType(source, R.id.save_session_log_size_field, "field 'logSizeField'", TextView.class);
    target.startTimeField = Utils.findRequiredViewAsType(source, R.id.save_session_start_time_field, "field 'startTimeField'", TextView.class);
    target.endTimeField = Utils.findRequiredViewAsType(source, R.id.save_session_end_time_field, "field 'endTimeField'", TextView.class);
    target.elapsedTimeField = Utils.findRequiredViewAsType(source, R.id.save_session_elapsed_time_field, "field 'elapsedTimeField'", TextView.class);
    target.notesField = Utils.findRequiredViewAsType(source, R.id.save_session_notes_field, "field 'notesField'", EditText.class);
    target.equipmentName = Utils.findRequiredViewAsType(source, R.id.save_session_location_equip_name, "field 'equipmentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_session_button, "method 'saveClick'");
    view2131296571 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, which keeps rapid taps from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_and_email_session_button, "method 'saveAndEmail'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndEmail();
      }
    });

    // The strings are resolved once here, using the resources of the view's context at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.logSaved = res.getString(R.string.save_log_confirmation);
    target.saveError = res.getString(R.string.save_log_error_message);
  }

  @Override
  public void unbind() {
    SaveSessionFragment target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionTypeField = null;
    target.logSizeField = null;
    target.startTimeField = null;
    target.endTimeField = null;
    target.elapsedTimeField = null;
    target.notesField = null;
    target.equipmentName = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;

    super.unbind();
  }
}
