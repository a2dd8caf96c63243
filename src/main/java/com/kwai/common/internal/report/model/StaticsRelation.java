/*
 * Two relation kinds, login and pay, carrying no data.
 */
package com.kwai.common.internal.report.model;

public enum StaticsRelation {

    RELATION_LOGIN,
    RELATION_PAY;

}
