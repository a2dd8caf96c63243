/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.kwai.opensdk.data;

public abstract class BaseData {
}
