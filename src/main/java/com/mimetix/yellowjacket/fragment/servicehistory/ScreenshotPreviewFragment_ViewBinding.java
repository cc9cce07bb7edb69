/*
 * Connects ScreenshotPreviewFragment to its inflated layout. The constructor looks up each view by
 * id, casts it and stores it in the fragment's fields, and sets click listeners on the two buttons
 * that call the fragment's save methods. unbind reverses all of this, so the fragment's view
 * fields are usable only between construction and unbind.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class ScreenshotPreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScreenshotPreviewFragment target;

  /**
   * The two button views are kept here so that unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View view2131296332;

  private View view2131296333;

  @UiThread
  public ScreenshotPreviewFragment_ViewBinding(ScreenshotPreviewFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView and its typed variant throw if the id is absent from the layout or has the
    // wrong type. The quoted text names the field and method in that error message.
    target.mScreenshotPreviewImage = Utils.findRequiredViewAsType(source, R.id.imageView_screenshot_preview, "field 'mScreenshotPreviewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_screenshot_preview_save, "field 'mSaveOnlyButton' and method 'savePreviewImageOnly'");
    target.mSaveOnlyButton = Utils.castView(view, R.id.button_screenshot_preview_save, "field 'mSaveOnlyButton'", Button.class);
    view2131296332 = view;
    // The debouncing listener ignores further taps until a runnable posted to the main thread
    // re-enables clicks. This keeps a rapid double tap from calling the save handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePreviewImageOnly();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_screenshot_preview_save_email, "field 'mSaveAndEmailButton' and method 'saveAndEmailPreviewImage'");
    target.mSaveAndEmailButton = Utils.castView(view, R.id.button_screenshot_preview_save_email, "field 'mSaveAndEmailButton'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndEmailPreviewImage();
      }
    });
    target.mNotesEditText = Utils.findRequiredViewAsType(source, R.id.screnshot_preview_notes_field, "field 'mNotesEditText'", EditText.class);
    target.equipmentName = Utils.findRequiredViewAsType(source, R.id.screenshot_location_equip_name, "field 'equipmentName'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenshotPreviewFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshotPreviewImage = null;
    target.mSaveOnlyButton = null;
    target.mSaveAndEmailButton = null;
    target.mNotesEditText = null;
    target.equipmentName = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;

    // The superclass unbind runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
