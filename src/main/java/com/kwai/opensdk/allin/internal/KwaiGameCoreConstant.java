/*
 * Exposes the constants inherited from CoreConstant under this package's class name.
 */
package com.kwai.opensdk.allin.internal;

import com.kwai.opensdk.allin.internal.utils.CoreConstant;

public class KwaiGameCoreConstant extends CoreConstant {
}
