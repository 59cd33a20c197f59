/*
 * Holds the latest ping, jitter, loss, download and upload results as static strings, each empty
 * until assigned and shared across the whole process.
 */
package com.privivan.speedtest;

public class Gloable {

    public static String RESULT_PING = "";
    public static String RESULT_JITTER = "";
    public static String RESULT_LOSS = "";
    public static String RESULT_DOWNLOAD = "";
    public static String RESULT_UPLOAD = "";


}
