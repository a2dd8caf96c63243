/*
 * Immutable pair of an element's action and params, fixed at construction; either may be null.
 */
package com.kwai.kanas.page;

/**
 * The element last shown on a page; pages opened from that page report it as their refer
 * element.
 */
public class PageElement {
    public final String action;
    public final String params;

    public PageElement(String action, String params) {
        this.action = action;
        this.params = params;
    }

    /**
     * Debug text only; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "PageElement{action='" + action + "', params='" + params + "'}";
    }
}
