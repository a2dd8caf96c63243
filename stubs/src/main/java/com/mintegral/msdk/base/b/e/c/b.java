/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.b.e.c;

public class b {
}
