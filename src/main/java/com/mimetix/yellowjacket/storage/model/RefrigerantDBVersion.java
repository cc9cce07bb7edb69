package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * The version of the refrigerant data in the database. Only one row is kept.
 */
public class RefrigerantDBVersion {
    @DatabaseField(id = true)
    private Integer id;
    @DatabaseField
    private int version;

    public void setId(Integer id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
