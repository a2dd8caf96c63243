/* Stand-in for the missing class h of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class h {
    public h(Object a0, Object a1) {
    }
}
