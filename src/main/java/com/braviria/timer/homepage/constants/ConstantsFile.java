/*
 * Holds one public static flag shared across the process, initially false.
 */
package com.braviria.timer.homepage.constants;

public class ConstantsFile {
    public static boolean isTimeStopped=false;
}
