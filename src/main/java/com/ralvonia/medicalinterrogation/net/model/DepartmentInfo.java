/*
 * Plain data holder for one department as parsed from the server: a numeric id, the display name
 * and an icon string, with no logic of its own.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 科室
 */
public class DepartmentInfo {
    private int departmentId;
    private String name;
    private String icon;

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
