package com.mimetix.yellowjacket.storage.model;

import java.io.Serializable;

/**
 * A device by name, as MockDeviceProvider lists them.
 */
public class Device implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
