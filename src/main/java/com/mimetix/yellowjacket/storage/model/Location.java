/*
 * Persisted location record with an eagerly loaded collection of its equipment and a flag marking
 * it as the null location. The display getters blank out company, name and address for a null
 * location, and the combined getters build on them. Changing one display rule therefore also
 * changes sorting, titles and the full text.
 */
package com.mimetix.yellowjacket.storage.model;

import android.text.TextUtils;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Location implements Serializable {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String firstName;
    @DatabaseField
    private String lastName;
    @DatabaseField
    private String company;
    @DatabaseField
    private String address;
    /**
     * Eager loading fills this collection whenever OrmLite reads the location; on an object
     * created with new it stays null.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Equipment> equipment;

    @DatabaseField
    private boolean isNullLocation;

    public String getFirstName() {
        // A null value comes back as an empty string, unlike getCompany and getAddress.
        return firstName != null ? firstName : "";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ForeignCollection<Equipment> getEquipment() {
        return equipment;
    }

    public List<Equipment> getEquipmentAsList() {
        List<Equipment> list = new ArrayList<>();

        // Throws NullPointerException when the equipment collection was never loaded.
        for (Equipment item : equipment) {
            list.add(item);
        }

        return list;
    }

    public boolean isNullLocation() {
        return isNullLocation;
    }

    public void setIsNullLocation(boolean isNullLocation) {
        this.isNullLocation = isNullLocation;
    }

    public String getDisplayName() {
        String result;

        if (!isNullLocation()) {
            final StringBuilder builder = new StringBuilder();
            // lastName Smith and firstName Ann give "Smith, Ann"; only firstName Ann gives ",
            // Ann", with the separator still leading.
            if (!TextUtils.isEmpty(lastName)) {
                builder.append(lastName);
            }

            if (!TextUtils.isEmpty(firstName)) {
                builder.append(", ");
                builder.append(firstName);
            }

            result = builder.toString();
        }
        else {
            result = "";
        }

        return result;
    }

    public String getDisplayCompanyName() {
        String result;

        if (!isNullLocation() && !TextUtils.isEmpty(company)) {
            result = company;
        }
        else {
            result = "";
        }

        return result;
    }

    public String getDisplayNameForTitle() {
        // Checks company directly and ignores isNullLocation, so a null location named 'Un-named
        // Location' still shows that company here.
        if (!TextUtils.isEmpty(company)) {
            return company;
        }
        else {
            return getDisplayName();
        }
    }

    public String getDisplayAddress() {
        String result;

        if (!isNullLocation() && !TextUtils.isEmpty(address)) {
            result = address;
        }
        else {
            result = "";
        }

        return result;
    }

    public String getSortingName() {
        // Order is company, then person name, then the fixed text No Company, which is what a null
        // location always sorts under.
        if (!TextUtils.isEmpty(getDisplayCompanyName())) {
            return getDisplayCompanyName();
        }
        else if (!TextUtils.isEmpty(getDisplayName())) {
            return getDisplayName();
        }
        else {
            return "No Company";
        }
    }

    public String getFullDisplayName() {
        String value = "";

        // An empty company with name Smith yields a newline followed by Smith: a newline is added
        // before each later part even when nothing precedes it.
        if (!getDisplayCompanyName().equals("")) {
            value += getDisplayCompanyName();
        }

        if (!getDisplayName().equals("")) {
            value += "\n" + getDisplayName();
        }

        if (!getDisplayAddress().equals("")) {
            value += "\n" + getDisplayAddress();
        }

        return value;
    }

    @Override
    public String toString() {
        // Always three lines with a trailing newline, empty parts included, so a null location
        // gives three newlines.
        return getDisplayCompanyName() + "\n" +
                getDisplayName() + "\n" +
                getDisplayAddress() + "\n";
    }
}
