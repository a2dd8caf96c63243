/*
 * The contract whose methods receive the cloud did events; KDfp's own implementation only logs
 * them.
 */
package com.kuaishou.dfp;

/**
 * The host's listener for the cloud device id: onGetDid gets the id with its tag and the decision
 * that produced it, report gets the fetch and repair logs.
 */
public interface ResponseDidCallback {

    void onGetDid(String did, int didTag, String decision);

    void onError(int errorCode, String errorMessage);

    void report(String key, String value);
}
