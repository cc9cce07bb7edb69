/*
 * Carries a refrigerant's name, flammable flag and liquid and vapor saturation lists as plain
 * fields with no database mapping, in the same shape that Refrigerant exposes through its getters.
 */
package com.mimetix.yellowjacket.storage.model;

import java.io.Serializable;
import java.util.List;

public class RefrigerantJSON implements Serializable {
    private String name;
    private boolean flammable;
    private List<Integer> liqSat;
    private List<Integer> vapSat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlammable() {
        return flammable;
    }

    public void setFlammable(boolean flammable) {
        this.flammable = flammable;
    }

    /**
     * Returns the list as set; it is null until setLiqSat is called.
     */
    public List<Integer> getLiqSat() {
        return liqSat;
    }

    public void setLiqSat(List<Integer> liqSat) {
        this.liqSat = liqSat;
    }

    public List<Integer> getVapSat() {
        return vapSat;
    }

    public void setVapSat(List<Integer> vapSat) {
        this.vapSat = vapSat;
    }
}
