/*
 * A request message that carries a caller-supplied byte array as its whole body. It is tagged with
 * command 0x00A00012.
 */
package com.jalravo.client;

import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

public class SkySubMessageRequest extends SkyMessage
{
	public int bodysize;
	public byte[] body;
	@Override
	public void doMakeRequest()
	{
		super.doMakeRequest();
		// The command is set after the base request setup, so this value is the one the message
		// ends up with.
		setCommand(0x00A00012);
	}
	
	public SkySubMessageRequest(int _bodysize, byte[] _body)
	{
		bodysize = _bodysize;
		body = _body;
	}
	
	@Override
	public SkySubMessageRequest clone()
	{
		// The clone keeps a reference to the same body array instead of copying it.
		SkySubMessageRequest msg = new SkySubMessageRequest(bodysize, body);
		super.clone(msg);
		return msg;
	}
	@Override
	public int getBodySize()
	{
		// The reported size comes from the constructor argument, not from body.length, so the two
		// must agree.
		return bodysize;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int bufsize)
	{
		PacketStream encoder = new PacketStream(buf, offset, bufsize, true);
		try
		{
			encoder.write(body);
			encoder.writeFinish();
		} catch(IOException e)
		{
			return false;
		}finally
		{
			// The encoder is closed whether the write worked or failed. A failure returns false
			// instead of throwing.
			encoder.close();
		}
		return true;
	}

}
