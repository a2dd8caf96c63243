/*
 * Pairs a plugin instance with the class name it was registered under and an optional description.
 */
package com.kwai.common.plugins;

public class Plugin extends Object{
	public String clazz;
	public Object plugin;
	public String desc;
}
