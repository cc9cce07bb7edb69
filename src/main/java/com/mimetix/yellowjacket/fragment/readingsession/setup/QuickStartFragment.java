/*
 * Shows the devices saved in the last quick-start settings for one session type. On confirm it
 * connects to them over Bluetooth and opens the matching session screen once all started
 * connections report back. onCreate reads the session type and injects the repository and session
 * manager, and onViewCreated builds the list adapter. onStart relies on both: it stops any running
 * session and reloads the settings. connectToConfirmedDevices counts the devices it starts
 * connecting, and the ConnectionCallback methods either count successes against that number or
 * show a failure dialog that closes the activity.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.adapter.QuickStartDeviceAdapter;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;

import javax.inject.Inject;

public class QuickStartFragment extends BaseFragment implements MantoothDeviceFactory.ConnectionCallback {

  /**
   * Session type from the "QuickStartActivityType" argument, 0 when the fragment has no arguments.
   */
  private int quickStartType;
  /**
   * Set in onStart and read again by connectToConfirmedDevices for the names to connect.
   */
  private QuickStartSettings lastSettings;
  /**
   * possibleConnections is how many connections were started on the last confirm, and
   * actualConnections is how many isConnected callbacks have arrived since. Both reset on each
   * confirm.
   */
  private int possibleConnections = 0;
  private int actualConnections = 0;
  private ProgressDialog connectionProgressDialog;

  @Inject
  QuickStartSettingsRepository quickStartSettingsRepository;
  @Inject
  SessionManager sessionManager;

  @BindView(R.id.quick_start_devices_recyclerView)
  RecyclerView quickStartDevices;
  @BindView(R.id.quick_start_header)
  TextView quickStartHeader;

  private QuickStartDeviceAdapter quickStartDeviceAdapter;

  public QuickStartFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      quickStartType = getArguments().getInt("QuickStartActivityType", 0);
    }
    // Injection happens here so the two @Inject fields are set before onStart uses them.
    getSupportActivity().inject(this);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_session_quick_start, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Any type other than VACUUM_QUICK_START gets the pressure/temperature header.
    int header = (quickStartType == QuickStartSettings.VACUUM_QUICK_START) ? R.string.quick_start_vacuum_header : R.string.quick_start_pressure_temp_header;
    quickStartHeader.setText(header);
    quickStartDevices.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter must exist before onStart fills it.
    quickStartDeviceAdapter = new QuickStartDeviceAdapter();
    quickStartDevices.setAdapter(quickStartDeviceAdapter);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Ends any session still running before a new one is set up from the saved settings.
    sessionManager.stopSession();
    lastSettings = quickStartSettingsRepository.findLastSettingsForSessionType(quickStartType);
    if (lastSettings != null) {
      // All three names are added as stored, empty ones included. Only the connect step skips
      // empties. The list is emptied first, as onStart runs again when the user comes back.
      quickStartDeviceAdapter.clear();
      quickStartDeviceAdapter.addDeviceName(lastSettings.getDeviceOneName());
      quickStartDeviceAdapter.addDeviceName(lastSettings.getDeviceTwoName());
      quickStartDeviceAdapter.addDeviceName(lastSettings.getDeviceThreeName());
    } else {
      // With nothing saved for this type, the host activity closes at once.
      Toast.makeText(getActivity(), "No Quick Settings Found", Toast.LENGTH_SHORT).show();
      getActivity().finish();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.activity_quick_start, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_action_confirm) {
      connectToConfirmedDevices();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  private void connectToConfirmedDevices() {
    BluetoothDeviceConnector deviceConnector = new BluetoothDeviceConnector(getActivity());
    boolean isConnecting = false;
    // Counters restart so a repeated confirm does not add to earlier counts. For example, names
    // "A", empty and "C", with both found, give possibleConnections 2, and the session then starts
    // on the second isConnected call.
    possibleConnections = 0;
    actualConnections = 0;
    // TextUtils.isEmpty treats null as empty, so absent device names are skipped. Only a device
    // that is found starts connecting and counts.
    if (!TextUtils.isEmpty(lastSettings.getDeviceOneName())
        && deviceConnector.findDeviceByNameAndConnect(lastSettings.getDeviceOneName(), this)) {
      isConnecting = true;
      possibleConnections++;
    }
    if (!TextUtils.isEmpty(lastSettings.getDeviceTwoName())
        && deviceConnector.findDeviceByNameAndConnect(lastSettings.getDeviceTwoName(), this)) {
      isConnecting = true;
      possibleConnections++;
    }
    if (!TextUtils.isEmpty(lastSettings.getDeviceThreeName())
        && deviceConnector.findDeviceByNameAndConnect(lastSettings.getDeviceThreeName(), this)) {
      isConnecting = true;
      possibleConnections++;
    }
    // If no device was found, isConnecting stays false and the failure dialog is shown directly.
    if (isConnecting) {
      // The dialog stays until the last expected isConnected call or any isNotConnected call
      // dismisses it.
      connectionProgressDialog = new ProgressDialog(getActivity());
      connectionProgressDialog.setMessage(getResources().getString(R.string.set_devices_progress_message));
      connectionProgressDialog.show();
    } else {
      // The name is null because no single device reported the failure.
      isNotConnected(null);
    }
  }

  private void startSessionFromQuickSettings() {
    // A type matching neither constant only shows a toast, leaving the user on this screen.
    if (quickStartType == QuickStartSettings.VACUUM_QUICK_START) {
      Intent mainIntent = new Intent(getActivity(), VacuumSessionActivity.class);
      mainIntent.putExtra("VacuumSessionQuickSettings", true);
      startActivity(mainIntent);
      getActivity().finish();
    } else if (quickStartType == QuickStartSettings.PT_QUICK_START) {
      Intent mainIntent = new Intent(getActivity(), ReadingsActivity.class);
      mainIntent.putExtra("ReadingsQuickSettings", true);
      startActivity(mainIntent);
      getActivity().finish();
    } else {
      Toast.makeText(getActivity(), "Unknown Session Type", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void isConnected(
      String deviceName,
      MantoothDevice mantoothDevice
  ) {
    // Every callback counts, even with a null device. Only non-null devices are added to the
    // session's Bluetooth manager.
    actualConnections++;
    if (mantoothDevice != null) {
      sessionManager.getMantoothBluetoothManager().addDevice(mantoothDevice);
    }
    // Equality is reached once per confirm, on the callback for the last started connection.
    if (actualConnections == possibleConnections) {
      connectionProgressDialog.dismiss();
      startSessionFromQuickSettings();
    }
  }

  @Override
  public void isNotConnected(String deviceName) {
    // The dialog is null when no connection was started on a first confirm.
    if (connectionProgressDialog != null) {
      connectionProgressDialog.dismiss();
    }
    // The two message parts are joined with one space.
    String dialogMessage = getResources().getString(R.string.dialog_lost_connection_message_pt1) + " ";

    dialogMessage += getResources().getString(R.string.dialog_lost_connection_message_pt2);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSupportActivity());
    alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_lost_connection_title))
        .setMessage(dialogMessage)
        .setPositiveButton(
            getResources().getString(R.string.auto_shutdown_dialog_session_ended_positive_button), ((dialog, which) -> {
              dialog.dismiss();
              // Confirming the dialog closes the host activity.
              getSupportActivity().finish();
            })
        );
    alertDialogBuilder.show();
  }
}
