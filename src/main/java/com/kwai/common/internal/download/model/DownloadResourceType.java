/*
 * Resource kinds for CDN download reports, which write the constant's name() rather than its type
 * field.
 */
package com.kwai.common.internal.download.model;

public enum DownloadResourceType {

    IMAGE("IMAGE"),
    VIDEO("VIDEO"),
    UNKOWN("UNKOWN");

    String type;

    DownloadResourceType(String type) {
        this.type = type;
    }
}
