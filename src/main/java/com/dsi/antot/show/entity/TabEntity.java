/*
 * Pairs a fragment class with a string tag in a mutable holder; neither value is checked, so
 * either may be null.
 */
package com.dsi.antot.show.entity;

public class TabEntity {
    private Class<?> fragmentClass;
    private String tag;

    public TabEntity(Class<?> fragmentClass, String tag) {
        this.fragmentClass = fragmentClass;
        this.tag = tag;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public void setFragmentClass(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
