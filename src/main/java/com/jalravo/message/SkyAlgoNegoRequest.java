/*
 * Request message that runs SkyMessage's doMakeRequest setup, then sets command 0xa00004.
 */
package com.jalravo.message;

public class SkyAlgoNegoRequest extends SkyMessage {

    public SkyAlgoNegoRequest() {
    }

    public void doMakeRequest() {
        super.doMakeRequest();
        setCommand(0xa00004);
    }
}
