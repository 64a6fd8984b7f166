/*
 * Stand-in for the vendor system-control SDK's shell helper (com.valvavan.czapi): runs commands
 * with sh (su where root is asked and present); only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.io.File;

public class ShellUtils {

    public static class CommandResult {
        /** The exit code; -1 when the command could not run. */
        public int result;

        public CommandResult(int result) {
            this.result = result;
        }
    }

    public static boolean checkRootPermission() {
        return execCommand("echo root", true).result == 0;
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        String shell = isRoot ? "su" : "sh";
        if (isRoot && !new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
            return new CommandResult(-1);
        }
        try {
            Process process = new ProcessBuilder(shell, "-c", command).redirectErrorStream(true).start();
            process.getInputStream().close();
            return new CommandResult(process.waitFor());
        } catch (Exception e) {
            return new CommandResult(-1);
        }
    }
}
