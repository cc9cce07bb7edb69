/*
 * Connects the fragment's layout to its fields. After the BaseFragment bindings, bind finds the
 * required device list, stores it in listOfDevices and routes item clicks to powerDownDevice;
 * unbind clears the field again.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment$$ViewBinder;

public class PowerSettingsFragment$$ViewBinder<T extends PowerSettingsFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails instead of returning null when the layout lacks this id, and the
        // description names both uses in that error.
        view = finder.findRequiredView(source, R.id.list_of_devices_to_power, "field 'listOfDevices' and method 'powerDownDevice'");
        target.listOfDevices = finder.castView(view, R.id.list_of_devices_to_power, "field 'listOfDevices'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // Only the row position is passed on; the fragment looks the device up in
                        // its adapter by that position.
                        target.powerDownDevice(p2);
                    }
                });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.listOfDevices = null;
    }
}
