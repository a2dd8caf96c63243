/*
 * Stand-in for the Application class of Tencent's app shell, which the game's application
 * extends. The shell's own start-up work is not rebuilt; this is a plain Application.
 */
package com.tencent.tpshell;

import android.app.Application;

public class TPShellApplication extends Application {
}
