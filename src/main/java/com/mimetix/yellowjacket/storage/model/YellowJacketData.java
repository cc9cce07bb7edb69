/*
 * Serializable holder for refrigerant entries and two lists of saturation pressures. The class
 * never assigns the lists itself, so each getter returns null until the fields are filled from
 * outside.
 */
package com.mimetix.yellowjacket.storage.model;

import java.io.Serializable;
import java.util.List;

public class YellowJacketData implements Serializable {

    private List<RefrigerantJSON> refrigerants;
    private List<Float> liqSatPressures;
    private List<Float> vapSatPressures;

    public List<RefrigerantJSON> getRefrigerants() {
        return refrigerants;
    }

    public List<Float> getLiqSatPressures() {
        return liqSatPressures;
    }

    public List<Float> getVapSatPressures() {
        return vapSatPressures;
    }

}
