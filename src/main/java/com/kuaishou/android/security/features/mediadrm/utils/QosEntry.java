/*
 * A plain mutable record of millisecond stamps, one for each stage of a media id's handling; every
 * field starts at 0 and is set directly by code in its package.
 */
package com.kuaishou.android.security.features.mediadrm.utils;

/**
 * Time stamps (ms) of one media id's stages, from enter to exit.
 */
class QosEntry {
    long enterTime;
    long signFinishTime;
    long encryptFinishTime;
    long requestFinishTime;
    long base64DecodeFinishTime;
    long decryptFinishTime;
    long exitTime;
}
