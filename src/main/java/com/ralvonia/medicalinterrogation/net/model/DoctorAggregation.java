/*
 * Holds three lists of FilterNameValue entries, one per field, read and replaced only through
 * plain getters and setters with no checks. Each list stays null until its setter is called, so
 * callers must null-check before iterating.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class DoctorAggregation {
    private List<FilterNameValue> parentDepartmentId;

    private List<FilterNameValue> doctorLevel;

    private List<FilterNameValue> priceScope;

    public List<FilterNameValue> getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(List<FilterNameValue> parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public List<FilterNameValue> getDoctorLevel() {
        return doctorLevel;
    }

    public void setDoctorLevel(List<FilterNameValue> doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    public List<FilterNameValue> getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(List<FilterNameValue> priceScope) {
        this.priceScope = priceScope;
    }
}
