/*
 * Stores one float saturation pressure with a type code as an ORMLite row; the type is LIQUID or
 * VAPOR and is set apart from the pressure.
 */
package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SatPressure implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private float pressure;
    @DatabaseField
    private int type;

    public static final int LIQUID = 139;
    public static final int VAPOR = 485;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public SatPressure() {
    }

    /**
     * type stays 0, matching neither LIQUID nor VAPOR, until setType is called.
     */
    public SatPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getPressure() {
        return pressure;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
