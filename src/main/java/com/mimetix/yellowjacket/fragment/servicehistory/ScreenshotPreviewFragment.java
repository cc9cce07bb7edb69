/*
 * Shows a screenshot image with a notes field and saves it as a screenshot entry in session
 * history, optionally sharing it afterwards. onCreateView first asks the hosting activity to
 * inject the repositories and managers and binds the views. It then either starts a new history
 * entry from the path in the arguments and the location and equipment ids stored in shared
 * preferences, or loads an existing entry passed in the arguments. Both button handlers end by
 * finishing the hosting activity. The save path fills the entry from the fragment's state, the
 * typed notes and the current session, then writes it through the history repository.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import java.io.File;

import javax.inject.Inject;

public class ScreenshotPreviewFragment extends BaseFragment {

    @Inject
    SessionHistoryRepository mSessionHistoryRepository;

    @Inject
    YellowJacketTools yellowJacketTools;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    LocationRepository mLocationRepository;

    @Inject
    SessionManager mSessionManager;

    @Inject
    EquipmentRepository mEquipmentRepository;

    @Inject
    SharingManager mSharingManager;

    @BindView(R.id.imageView_screenshot_preview)
    ImageView mScreenshotPreviewImage;

    @BindView(R.id.button_screenshot_preview_save)
    Button mSaveOnlyButton;

    @BindView(R.id.button_screenshot_preview_save_email)
    Button mSaveAndEmailButton;

    @BindView(R.id.screnshot_preview_notes_field)
    EditText mNotesEditText;

    @BindView(R.id.screenshot_location_equip_name)
    TextView equipmentName;

    private Location selectedLocation;
    /**
     * Path of the screenshot image, taken from the arguments for a new capture or from the stored
     * path of an existing entry. It is reused for the preview, the saved entry, its file size and
     * the shared file.
     */
    private String filePath;
    private int selectedLocationId;
    private Location mLocation;
    private Equipment mEquipment;
    /**
     * The entry that saveSessionHistory writes. It is a new object for a fresh screenshot, or the
     * object passed in the arguments, which is then updated in place.
     */
    private SessionHistoryDetail mSessionHistoryDetail;
    /**
     * Read from the arguments with a default of false; it decides whether the share button saves
     * before sharing.
     */
    private Boolean isFromServiceHistory;

    /**
     * The bundle becomes the fragment arguments. onCreateView reads getArguments() without a null
     * check, so extras must not be null.
     */
    public static ScreenshotPreviewFragment newInstance(Bundle extras) {
        ScreenshotPreviewFragment fragment = new ScreenshotPreviewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_screenshot_preview, container, false);

        // Injection must come before the preferences and repositories are used below. Binding must
        // come before the notes field is filled in the history branch.
        getSupportActivity().inject(this);
        ButterKnife.bind(this, view);

        isFromServiceHistory = getArguments().getBoolean("is_from_service_history_key", false);

        mSessionHistoryDetail = (SessionHistoryDetail) getArguments().getSerializable("extra_session_history");
        if (mSessionHistoryDetail == null) { // user just took screenshot
            mSessionHistoryDetail = new SessionHistoryDetail();
            // Missing preference keys fall back to id 1 for both location and equipment.
            int locationId = mSharedPreferences.getInt("selected-location", 1);
            int equipmentId = mSharedPreferences.getInt("selected-equipment", 1);
            mLocation = mLocationRepository.find(locationId);
            mEquipment = mEquipmentRepository.find(equipmentId);
            filePath = getArguments().getString("screenshot_path_key");
        } else { // user is viewing screenshot from services history
            // An existing entry keeps its stored path, location, equipment and notes, and saving
            // writes back onto that same object.
            filePath = mSessionHistoryDetail.getLocalFilePath();
            mLocation = mSessionHistoryDetail.getLocation();
            mEquipment = mSessionHistoryDetail.getEquipment();
            mNotesEditText.setText(mSessionHistoryDetail.getNotes());
        }

        if (filePath != null) {
            // With no path, for example a fresh entry whose arguments lack the path key, the image
            // view is left empty.
            Bitmap bitmapPreview = yellowJacketTools.getScreenshotFromPath(filePath);
            mScreenshotPreviewImage.setImageBitmap(bitmapPreview);
        }

        return view;
    }

    @OnClick(R.id.button_screenshot_preview_save_email)
    protected void saveAndEmailPreviewImage() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        // An entry opened from history is shared without being saved again, so edits to its notes
        // reach only the shared message.
        if (!isFromServiceHistory) {
            saveSessionHistory();
        }

        // The share uses the current session's location, equipment and start time rather than the
        // values stored on the entry. It adds the screenshot type label and the notes as currently
        // typed.
        mSharingManager.launchShareIntent(new File(filePath),
                mSessionManager.getSessionLocation(),
                mSessionManager.getSessionEquipment(),
                mSharingManager.formatDateTimeForSharing(mSessionManager.getSessionStartTime()),
                getResources().getString(R.string.session_history_detail_type_screenshot),
                mNotesEditText.getText().toString());
        getSupportActivity().finish();
    }


    /**
     * Always saves, even for an entry opened from history, then closes the hosting activity. The
     * save shows the saved message.
     */
    @OnClick(R.id.button_screenshot_preview_save)
    protected void savePreviewImageOnly() {
        saveSessionHistory();
        getSupportActivity().finish();
    }

    private void saveSessionHistory() {
        mSessionHistoryDetail.setLocalFilePath(filePath);

        // -1 means no location was specified
        if (selectedLocationId == -1) {
            mSessionHistoryDetail.setLocation(null);
            mSessionHistoryDetail.setEquipment(null);
        }
        else if (selectedLocation != null) {
            mSessionHistoryDetail.setLocation(mSessionManager.getSessionLocation());
            mSessionHistoryDetail.setEquipment(mSessionManager.getSessionEquipment());
        }
        else {
            // This is the fallback when neither earlier branch applies: the location and equipment
            // loaded in onCreateView, from preferences for a new capture or from the entry itself
            // when opened from history.
            mSessionHistoryDetail.setLocation(mLocation);
            mSessionHistoryDetail.setEquipment(mEquipment);
        }

        // Without a session start time, the entry's start time is left as it was: kept for a
        // history entry, unset for a new one.
        if(mSessionManager.getSessionStartTime() != null){
            mSessionHistoryDetail.setLogStartTime(mSessionManager.getSessionStartTime().toDate());
        }

        mSessionHistoryDetail.setSessionType(getSessionType());
        mSessionHistoryDetail.setNotes(mNotesEditText.getText().toString());
        // detail type of a screenshot
        mSessionHistoryDetail.setDetailType(SessionHistoryDetail.DETAIL_TYPE_SCREENSHOT);
        // File.length returns 0 when the file does not exist, so a missing image is stored with
        // size 0 instead of failing at this step.
        mSessionHistoryDetail.setFileSize(new File(filePath).length());
        // The toast comes after the save, so the saved message only appears if the repository save
        // returns without throwing.
        mSessionHistoryRepository.save(mSessionHistoryDetail);
        Toast.makeText(getSupportActivity(), R.string.screenshot_screenshot_saved, Toast.LENGTH_SHORT).show();
    }

    private String getSessionType() {
        // Maps the stored session type to its localized label. A missing preference reads as the
        // empty string and, like any unknown value, yields an empty label.
        switch (mSharedPreferences.getString("session-type", "")) {
            case "readings-session":
                return getString(R.string.session_type_pressure_temp);
            case "calibration-session":
                return getString(R.string.session_type_calibration);
            case "vacuum-session":
                return getString(R.string.session_type_vacuum);
            default:
                return "";
        }
    }

}
