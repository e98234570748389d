/*
 * Defines three distinct int constants: one request code and two result codes.
 */
package com.talrono.makecard.utils;

public class RequetsCode {

    public static final int REQUEST_START_ACTIVITY_USER = 0;
    public static final int RESULT_DONE_ACTIVITY_USER = 1;
    public static final int RESULT_ONBACK_ACTIVITY_USER = 2;

}
