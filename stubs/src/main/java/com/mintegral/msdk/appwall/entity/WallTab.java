/* Stand-in for the missing WallTab of the Mintegral ad SDK: another name the project uses for d. */
package com.mintegral.msdk.appwall.entity;

import com.mintegral.msdk.appwall.d.d;

public class WallTab extends d {
}
