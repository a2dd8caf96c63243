/*
 * Reduced user contract: login, logoff and real-name registration. isMethodSupport takes a method
 * name such as the three constants.
 */
package com.kwai.common.plugins.interfaces;

public interface ILiteUser extends IPluginInterface {
    public static final String LOGIN = "login";
    public static final String LOGOFF = "logoff";
    public static final String REALNAMEREGISTER = "realNameRegister";

    void login();

    void logoff();

    void realNameRegister();

    boolean isMethodSupport(String method);
}
