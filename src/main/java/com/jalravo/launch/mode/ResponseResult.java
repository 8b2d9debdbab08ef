/*
 * Common status and error-code fields that the typed Gson reply classes extend.
 */
package com.jalravo.launch.mode;

public class ResponseResult {
    public int status;
    public int errCode;
}
