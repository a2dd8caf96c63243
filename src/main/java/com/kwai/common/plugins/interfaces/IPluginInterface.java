/*
 * Empty marker type. KwaiBaseDispatcher bounds its plugin type parameter by it.
 */
package com.kwai.common.plugins.interfaces;

public interface IPluginInterface {

}
