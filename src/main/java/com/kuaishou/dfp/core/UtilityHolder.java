/*
 * Empty class with a private constructor, so it cannot be instantiated from outside and has no
 * members.
 */
package com.kuaishou.dfp.core;

class UtilityHolder {
    private UtilityHolder() {
    }
}
