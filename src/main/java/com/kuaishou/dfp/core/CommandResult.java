/*
 * Exit code plus the joined stdout and stderr text of one ShellExecutor run.
 */
package com.kuaishou.dfp.core;

public class CommandResult {
    /**
     * Stays -1 when the command list is empty or a failure prevents waitFor from returning;
     * isRooted checks for 0.
     */
    public int exitCode;

    public String successMsg;

    public String errorMsg;

    public CommandResult(int exitCode) {
        this.exitCode = exitCode;
    }

    public CommandResult(int exitCode, String successMsg, String errorMsg) {
        this.exitCode = exitCode;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // The exit code is printed under the label result.
        return "CommandResult{" +
                "result=" + exitCode +
                ", successMsg='" + successMsg + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

}
