/* Stand-in for the missing class AppIdentity of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class AppIdentity {
    public AppIdentity(Object a0, Object a1) {
    }
}
