/*
 * Connects the location list activity's add-location button to addLocation through a debouncing
 * click listener, and loads the toolbar title string into its toolbarTitle field. The one-argument
 * constructor binds against the window's decor view. unbind clears the listener and the references
 * before the base activity's bindings are released.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class LocationListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationListActivity target;

  private View view2131296482;

  @UiThread
  public LocationListActivity_ViewBinding(LocationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationListActivity_ViewBinding(final LocationListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.location_list_add_location, "method 'addLocation'");
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addLocation(clicked);
      }
    });
    // The string is resolved from the source view's context when binding happens. The field
    // therefore holds a value only after the activity has bound itself.
    target.toolbarTitle = source.getContext().getResources().getString(R.string.session_settings_location_label);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296482.setOnClickListener(null);
    view2131296482 = null;

    super.unbind();
  }
}
