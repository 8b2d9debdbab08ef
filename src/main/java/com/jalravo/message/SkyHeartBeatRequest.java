/*
 * A request with no body that only stamps a fixed command code onto the base message.
 */
package com.jalravo.message;

public class SkyHeartBeatRequest extends SkyMessage {

	@Override
    public void doMakeRequest() {
        super.doMakeRequest();
        
        setCommand(10485921);
        
    }
}
