/*
 * Models a stored refrigerant with a name, a flammable flag, a favorite flag and its saturation
 * pressure entries, loaded eagerly through ORMLite as RefrigerantSat rows. getLiqSat and getVapSat
 * filter those entries by type into sorted integer lists, built on first call and cached in fields
 * that are not database columns.
 */
package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Refrigerant implements Serializable {
    /**
     * Eager, so the entries are fetched with the refrigerant and can be iterated without a
     * separate query.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<RefrigerantSat> refrigerantSats;

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private boolean flammable;

    @DatabaseField
    private boolean isFavorite;

    /**
     * Cache filled by getLiqSat; it has no DatabaseField, so it is not stored.
     */
    private List<Integer> liqSatValues = new ArrayList<>();

    private List<Integer> vapSatValues = new ArrayList<>();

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
     * Builds the list once, ascending. If there are no liquid entries the list stays empty and is
     * rebuilt on every call. The same list object is returned, so changes by a caller change the
     * cache.
     */
    public List<Integer> getLiqSat() {
        if (liqSatValues.isEmpty()) {
            if (refrigerantSats != null) {
                for (RefrigerantSat sat : refrigerantSats) {
                    if (sat.getType() == RefrigerantSat.LIQUID) {
                        liqSatValues.add(sat.getPressure());
                    }
                }
                Collections.sort(liqSatValues);
            }
        }
        return liqSatValues;
    }

    /**
     * Same as getLiqSat but for VAPOR entries, with the same caching and empty-list rebuild.
     */
    public List<Integer> getVapSat() {
        if (vapSatValues.isEmpty()) {
            if (refrigerantSats != null) {
                for (RefrigerantSat sat : refrigerantSats) {
                    if (sat.getType() == RefrigerantSat.VAPOR) {
                        vapSatValues.add(sat.getPressure());
                    }
                }
                Collections.sort(vapSatValues);
            }
        }
        return vapSatValues;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getId() {
        return id;
    }
}
