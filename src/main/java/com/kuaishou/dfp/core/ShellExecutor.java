/*
 * Runs command lines in one child su or sh shell. Each command is written to the shell's stdin,
 * followed by exit; stdout and stderr are then collected if requested, and the exit code is
 * awaited. Every execute overload converts its input to a String array and ends in the
 * three-argument array version, which returns a CommandResult. The two-argument forms always
 * collect output. isRooted treats a zero exit from echo run through su as root access.
 */
package com.kuaishou.dfp.core;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellExecutor {

    public static final String SU_SHELL = "su";
    public static final String SH_SHELL = "sh";
    public static final String EXIT_COMMAND = "exit\n";
    public static final String NEWLINE = "\n";

    private ShellExecutor() {
        // Static-only class; even constructing it through reflection fails.
        throw new AssertionError();
    }

    public static boolean isRooted() {
        // Output is not collected here, only the exit code. If su cannot be started, the exit code
        // stays -1 and the result is false.
        return ShellExecutor.execute("echo root", true, false).exitCode == 0;
    }


    public static CommandResult execute(final String command, boolean isRoot) {
        return ShellExecutor.execute(new String[]{command}, isRoot, true);
    }


    public static CommandResult execute(final List<String> commands, boolean isRoot) {
        // A null list becomes a null array, which yields exit code -1.
        return ShellExecutor.execute(commands == null ? null : commands.toArray(new String[0]), isRoot, true);
    }


    public static CommandResult execute(final String[] commands, boolean isRoot) {
        return ShellExecutor.execute(commands, isRoot, true);
    }


    public static CommandResult execute(final String command, boolean isRoot, boolean isNeedResultMsg) {
        return ShellExecutor.execute(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static CommandResult execute(final List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return ShellExecutor.execute(commands == null ? null : commands.toArray(new String[0]), isRoot, isNeedResultMsg);
    }


    public static CommandResult execute(final String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        int result = -1;
        // Nothing to run: no process is started and the result is exit code -1 with no messages.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        String successMsg = null;
        String errorMsg = null;
        DataOutputStream os = null;

        try {
            // All commands go to the same shell process, so shell state such as the working
            // directory carries from one to the next.
            process = Runtime.getRuntime().exec(isRoot ? SU_SHELL : SH_SHELL);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; every other entry is sent as default-charset bytes
                // followed by a newline.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes(NEWLINE);
                os.flush();
            }
            // exit ends the shell after the last command, so readLine reaches end of stream and
            // waitFor returns.
            os.writeBytes(EXIT_COMMAND);
            os.flush();

            // Output is read before waiting for the exit, so a full pipe cannot block the shell.
            if (isNeedResultMsg) {
                StringBuilder successBuilder = new StringBuilder();
                StringBuilder errorBuilder = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                // Lines are joined with "|": output "a\nb" becomes "a|b" once the trailing
                // separator is removed below.
                while ((s = successResult.readLine()) != null) {
                    successBuilder.append(s).append("|");
                }
                successMsg = successBuilder.toString();
                if (successMsg.length() > 0) {
                    successMsg = successMsg.substring(0, successMsg.length() - 1);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorBuilder.append(s).append("|");
                }
                errorMsg = errorBuilder.toString();
                if (errorMsg.length() > 0) {
                    errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
                }
            }
            // After a bare exit, the shell's status is that of the last command it ran.
            result = process.waitFor();
        } catch (IOException e) {
            Logger.printTrace(e);
        } catch (Exception e) {
            Logger.printTrace(e);
        } finally {
            // If one close throws, the closes after it in this block are skipped, but destroy
            // below still runs.
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                Logger.printTrace(e);
            }
            // destroy ends the process if it is still alive, for example when waitFor was
            // interrupted.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg, errorMsg);
    }

}
