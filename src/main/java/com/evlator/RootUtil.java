/*
 * Reports the device as rooted if either of two checks fires: a su file at one of four fixed
 * paths, or getprop reading ro.debuggable as 1 or ro.secure as 0. The file check runs first and
 * short-circuits, so getprop processes start only when no su file is found.
 */
package com.evlator;

import com.evlator.activities.StartActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootUtil {
    private static boolean checkForDangerousProps() {
        String[] propsToCheck= {"ro.debuggable",  "ro.secure"};
        for (String propToCheck : propsToCheck) {
            String value = getSystemProperty(propToCheck);
            // ro.debuggable is dangerous at 1, ro.secure at 0 (1 is every ordinary device's value).
            if (value != null && value.equals(propToCheck.equals("ro.secure") ? "0" : "1")) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkForSuBinary() {
        String[] pathsToCheck= {"/sbin/su",
                "/system/sd/xbin/su",
                "/system/bin/su",
                "/system/xbin/su"};

        for (String pathToCheck : pathsToCheck) {
            File suBinary = new File(pathToCheck);
            // The first path that exists ends the search.
            if (suBinary.exists()) {
                return true;
            }
        }
        return false;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try
        {
            // This starts a separate getprop process and reads only its first output line. If the
            // process cannot be started, the IOException leads to a null return, which the caller
            // treats as not dangerous.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = input.readLine();
            return line;
        }
        catch (IOException ex)
        {
        }
        return null;
    }

    /**
     * Runs on the caller's thread and may block while the getprop processes run.
     */
    public static boolean isDeviceRooted(StartActivity aThis) {
         return checkForSuBinary() || checkForDangerousProps();
    }
}
