/*
 * Abstract base type for Kwai user plugins; adds nothing to IUser.
 */
package com.kwai.opensdk.allin.login;

import com.kwai.common.plugins.interfaces.IUser;

public abstract class IKwaiUser implements IUser {
}
