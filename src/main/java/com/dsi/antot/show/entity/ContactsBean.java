/*
 * Plain mutable holder with no validation. Both fields start null, and the setters store any
 * string they are given, including an empty one.
 */
package com.dsi.antot.show.entity;

/**
 * A contact picked in the viewer: display name and phone digits.
 */
public class ContactsBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
