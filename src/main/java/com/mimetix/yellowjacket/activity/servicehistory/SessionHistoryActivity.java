/*
 * Hosts the session history list for one selected location or equipment item, with the selection
 * passed in through intent extras. The static factory builds that intent, and onCreate reads the
 * id, type and nullable flag from it before it loads SessionHistoryFragment with the same extras.
 * Those three fields then decide whether the edit menu item is shown. Choosing edit opens
 * EditEquipmentActivity for a result, and a reported equipment deletion closes this screen.
 */
package com.mimetix.yellowjacket.activity.servicehistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.SessionHistoryFragment;

public class SessionHistoryActivity extends BaseActivity {

    /**
     * These extra keys are written by startIntentForActivity and read both here and by the hosted
     * fragment, which receives the whole extras bundle.
     */
    public static final String SELECTED_ID_KEY = "SessionHistoryActivity_Id";
    public static final String SELECTED_TYPE_KEY = "SessionHistoryActivity_Type";
    public static final String SELECTED_NAME_KEY = "SessionHistoryActivity_Name";
    private static final String SELECTED_ITEM_NULLABLE = "SessionHistoryActivity_Nullable";
    /**
     * These type codes are compared with the SELECTED_TYPE_KEY extra, and only EQUIPMENT_TYPE can
     * enable the edit menu item.
     */
    public static final int LOCATION_TYPE = 105;
    public static final int EQUIPMENT_TYPE = 106;
    public static final String LOCATION_ID_KEY = "Location_Id";
    /**
     * The request code matches the edit result to this screen, and the deleted-result code is the
     * value EditEquipmentActivity passes to setResult after it deletes equipment.
     */
    private static final int EDIT_EQUIPMENT_CODE = 143;
    public static final int EQUIPMENT_DELETED_RESULT = 144;

    private int selectedItemId, selectedItemType;
    private boolean isNullableItem;

    /**
     * The nullable key is private, so this factory is the only shown way to set that flag. The
     * location id is stored here but read only by the fragment.
     */
    public static Intent startIntentForActivity(Context context, String selectedName, int selectedId, int locationId, int selectedType, boolean isNullable) {
        Intent intent = new Intent(context, SessionHistoryActivity.class);
        intent.putExtra(SELECTED_NAME_KEY, selectedName);
        intent.putExtra(SELECTED_ID_KEY, selectedId);
        intent.putExtra(SELECTED_TYPE_KEY, selectedType);
        intent.putExtra(LOCATION_ID_KEY, locationId);
        intent.putExtra(SELECTED_ITEM_NULLABLE, isNullable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        // A missing id becomes -1, which hides the edit item. A missing type falls back to
        // EQUIPMENT_TYPE, and a missing flag reads as not nullable.
        this.selectedItemId = getIntent().getIntExtra(SELECTED_ID_KEY, -1);
        this.selectedItemType = getIntent().getIntExtra(SELECTED_TYPE_KEY, EQUIPMENT_TYPE);
        this.isNullableItem = getIntent().getBooleanExtra(SELECTED_ITEM_NULLABLE, false);

        // The container id has to be set before transitionToFragment places the fragment.
        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;
        transitionToFragment(SessionHistoryFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The action bar is used only after super.onPostCreate, and the title is the name extra
        // passed to the factory.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra(SELECTED_NAME_KEY);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_session_history, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit item edits equipment, so it stays visible only for equipment that is not
        // nullable and has an id of 0 or more. A LOCATION_TYPE item hides it.
        MenuItem editEquipmentMenuItem = menu.findItem(R.id.menu_action_edit);
        if (editEquipmentMenuItem != null) {
            if (this.isNullableItem) {
                editEquipmentMenuItem.setVisible(false);
            } else if (this.selectedItemType != EQUIPMENT_TYPE || this.selectedItemId < 0) {
                editEquipmentMenuItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_action_edit:
                launchEditEquipmentActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. Any other result, including a normal return from editing, leaves
        // this screen open.
        if (requestCode == EDIT_EQUIPMENT_CODE && resultCode == EQUIPMENT_DELETED_RESULT) {
            finish();
        }
    }

    /**
     * Reached only for EQUIPMENT_TYPE, so selectedItemId is an equipment id.
     */
    private void launchEditEquipmentActivity() {
        // The id is the only extra passed, so the editor starts from the equipment record alone.
        Intent intent = new Intent(this, EditEquipmentActivity.class);
        intent.putExtra(EditEquipmentActivity.EQUIPMENT_ID, this.selectedItemId);
        startActivityForResult(intent, EDIT_EQUIPMENT_CODE);
    }
}
