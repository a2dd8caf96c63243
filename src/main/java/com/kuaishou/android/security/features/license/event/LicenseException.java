/*
 * Checked exception that carries an integer error code alongside a message or cause. ErrorCodes
 * lists known values, and LicenseManager throws 101 and 110. Both printStackTrace overrides write
 * "errorno = <code>" before the trace. The no-argument printStackTrace goes through the
 * PrintStream version, so it gets the prefix too.
 */
package com.kuaishou.android.security.features.license.event;

import java.io.PrintStream;
import java.io.PrintWriter;

public class LicenseException extends Exception {

    public interface ErrorCodes {
        int ERROR_101 = 101;
        int ERROR_102 = 102;
        int ERROR_103 = 103;
        int ERROR_104 = 104;
        int ERROR_105 = 105;
        int ERROR_106 = 106;
        int ERROR_110 = 110;
        int ERROR_199 = 199;
    }

    private int errorCode;

    public LicenseException(int errorCode) {
        // With this constructor errorCode keeps its default of 0.
        super();
    }

    public LicenseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public LicenseException(String message, Throwable throwable, int errorCode) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    /**
     * When the flag is set, a numeric message becomes the code; otherwise the code is 10006. For
     * example, "105" gives 105 and "abc" gives 10006. When the flag is false, the code stays 0.
     */
    public LicenseException(String message, boolean potentiallyIntegerMessage) {
        super(message);

        if (potentiallyIntegerMessage) {
            int errorCode = 10006;
            try {
                errorCode = Integer.parseInt(message);
            } catch (NumberFormatException ex) {
                // ignored.
            }

            this.errorCode = errorCode;
        }
    }

    public LicenseException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void printStackTrace(PrintStream err) {
        err.println("errorno = " + getErrorCode());
        super.printStackTrace(err);
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        err.println("errorno = " + getErrorCode());
        super.printStackTrace(err);
    }
}
