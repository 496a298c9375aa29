/*
 * Immutable pair of a numeric language id and its display label. Both are fixed when the bean is
 * constructed.
 */
package com.dsi.antot.show.entity;

/**
 * One choice in the language list. languageType is the id stored as locale_config and looked up
 * in LocaleManager.localeMap.
 */
public class LanguageBean {

    /**
     * equals is not overridden, so two beans with the same id are still different objects.
     */
    private final int languageType;
    private final String languageName;

    public LanguageBean(int languageType, String languageName) {
        this.languageType = languageType;
        this.languageName = languageName;
    }

    public int getLanguageType() {
        return languageType;
    }

    public String getLanguageName() {
        return languageName;
    }
}
