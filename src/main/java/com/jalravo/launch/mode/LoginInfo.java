/*
 * Gson payload shaped as {"params":{"phoneNumber":...}} for a phone login request.
 */
package com.jalravo.launch.mode;

public class LoginInfo {
    public static class Phone {
        public String phoneNumber;
    }

    public Phone params;
}
