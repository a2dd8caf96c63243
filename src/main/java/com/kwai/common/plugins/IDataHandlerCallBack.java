/*
 * Handles one XML element type; SdkDataLoader routes matching start tags here.
 */
package com.kwai.common.plugins;

import org.xmlpull.v1.XmlPullParser;

public interface IDataHandlerCallBack {

	public String handlerTag();
	void handler(XmlPullParser xmlParse);
}
