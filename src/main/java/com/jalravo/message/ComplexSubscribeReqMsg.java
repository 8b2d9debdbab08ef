/*
 * Subscription request whose body is whatever the caller writes into the stream returned by
 * getComplexSubscribeStream. The body size is that stream's length, and serializeBody copies the
 * stream's bytes into the send buffer.
 */
package com.jalravo.message;

public class ComplexSubscribeReqMsg extends SkyMessage {
	private PacketStream complexSubscribeStream = new PacketStream();


    public PacketStream getComplexSubscribeStream() {
        return complexSubscribeStream;
    }

    @Override
	public int getBodySize() {

		return complexSubscribeStream.getLength();
	}

	@Override
	public boolean serializeBody(byte[] temBuff, int buffIndex, int buffLen) {
		byte[] tempBytes  ;
		try {
			if(buffLen <= 0){
				return false ;
			}
			tempBytes=complexSubscribeStream.getByte() ;
			// If the bytes don't fit after buffIndex, arraycopy throws and the catch returns
			// false.
			System.arraycopy(tempBytes, 0, temBuff, buffIndex,tempBytes.length);
			return true ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false ;
	}

	@Override
	public void doMakeRequest() {
		super.doMakeRequest();
		setCommand(0xA00015);
	}
}
