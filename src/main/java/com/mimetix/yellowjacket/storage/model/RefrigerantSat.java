/*
 * Stores one saturation pressure entry for a refrigerant as an ORMLite row. Its type is LIQUID or
 * VAPOR, and Refrigerant filters on that type when it builds its sorted lists. The foreign field
 * links each entry to its owner and is indexed so lookups by refrigerant can use it.
 */
package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class RefrigerantSat implements Serializable{
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int pressure;

    @DatabaseField
    private int type;

    /**
     * foreignAutoRefresh makes ORMLite load the full Refrigerant when this row is read, not only
     * its id.
     */
    @DatabaseField(foreign = true, index = true, foreignAutoRefresh = true)
    private Refrigerant refrigerant;

    /**
     * Compared against type by Refrigerant; a type of neither value is left out of both lists.
     */
    public static final int LIQUID = 892;
    public static final int VAPOR = 695;

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Refrigerant getRefrigerant() {
        return refrigerant;
    }

    public void setRefrigerant(Refrigerant refrigerant) {
        this.refrigerant = refrigerant;
    }
}
