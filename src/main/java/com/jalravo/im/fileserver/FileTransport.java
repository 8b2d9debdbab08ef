/*
 * Starts file uploads and downloads, and decodes server replies as a message delegate. The static
 * request methods return 0 for a null listener. Otherwise they pass the request and listener to
 * the ReqFileServer singleton, using the host from the fileserver.host system property (with a
 * built-in default) and port 16888, and return 1. An instance keeps the commandId given to its
 * private constructor, and onSkyMessageReceive uses that value to choose which response class
 * parses an incoming SkyMessage.
 */
package com.jalravo.im.fileserver;

import com.jalravo.client.ISkyMsgDelegate;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.ServerList;
import com.jalravo.message.SkyMessage;

import java.io.File;
import java.io.IOException;

public class FileTransport implements ISkyMsgDelegate {

	public class FileUpLoadResponse extends SkyMessage {

		private ReqFileUploadMsg mUploadInfo;

		public FileUpLoadResponse() {
			super();
		}

		/**
		 * Runs the base body handling first, then reads the same bytes as a ReqFileUploadMsg. It
		 * returns true only if that read completes and false if the stream throws. An existing
		 * result object is reused and its fields are overwritten.
		 */
		@Override
		public boolean deserializeBody(byte[] buf, int offset, int len) {
			super.deserializeBody(buf, offset, len);
			PacketStream stream = new PacketStream(buf, offset, len, false);

			try {
				if (mUploadInfo == null) {
					mUploadInfo = new ReqFileUploadMsg();
				}
				mUploadInfo.deserialize(stream);
				return true;
			} catch (PacketStreamException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		public ReqFileUploadMsg getResult() {

			return mUploadInfo;
		}
	}

	public class FileDownLoadResponse extends SkyMessage {

		public ReqFileDownloadMsg mDownloadInfo;

		public FileDownLoadResponse() {
			super();
		}

		/**
		 * Uses the same scheme as the upload response, filling ReqFileDownloadMsg in the order its
		 * deserialize reads the fields.
		 */
		@Override
		public boolean deserializeBody(byte[] buf, int offset, int len) {
			super.deserializeBody(buf, offset, len);
			PacketStream stream = new PacketStream(buf, offset, len, false);
			if (mDownloadInfo == null) {
				mDownloadInfo = new ReqFileDownloadMsg();
			}
			try {
				mDownloadInfo.deserialize(stream);
				return true;
			} catch (PacketStreamException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		public ReqFileDownloadMsg getResult() {
			return mDownloadInfo;
		}

	}

	private static final boolean IS_NEW_FILE_PROTOCOL = true;

	/**
	 * These command ids are matched against commandId in onSkyMessageReceive; any other value
	 * leaves the message unparsed.
	 */
	private static final int ASKFORUPLOAD_COMMAND = 0x781;
	private static final int ASKFORDOWNLOAD_COMMAND = 0x783;

	private int commandId = 0;
	public int sendUserId;
	private IFileTransListener listener;
	private File file;
	private String taskTag;
	private String path;
	private String fileName;

	private static final int FILESERVER_APPCLASS = 0x458;

	private static String getFileAddress() {
		return SkyAgentWrapper.getInstance().getIPAddress();
	}

	/**
	 * Holds a host and port pair; the no-argument form starts with an empty host and port 0.
	 */
	public class SenderAddrInfo {
		public String mAddr;
		public int mPort;

		public SenderAddrInfo() {
			mAddr = "";
			mPort = 0;
		}

		public SenderAddrInfo(String addr, int port) {
			mAddr = addr;
			mPort = port;
		}
	}

	private SenderAddrInfo addrInfo = new SenderAddrInfo();

	private static void getSenderAddrInfo(String addr, String portStr) {

		if (SkyAgentWrapper.getInstance().getIPAddress() != null) {
			addr = SkyAgentWrapper.getInstance().getIPAddress();
			portStr = "80";

		}

		else if (SkyAgentWrapper.getInstance().getAuthdata() != null
				&& SkyAgentWrapper.getInstance().getAuthdata().getServerNode() != null) {
			ServerList serverList = ServerList.getInstance();
			String serverName = ServerList.getInstance().getServer(
					"NetDiskServer");
			int serverPort = 80;

			for (int i = 0; i < SkyAgentWrapper.getInstance().getAuthdata().ServerNodes
					.size(); i++) {
				if (SkyAgentWrapper.getInstance().getAuthdata().ServerNodes
						.get(i).ServerName.equals("NetDiskServer")) {

					serverName = SkyAgentWrapper.getInstance().getAuthdata().ServerNodes
							.get(i).Address;
					if (serverName.indexOf(":") != -1) {
						serverName = serverName.substring(0,
								serverName.indexOf(":"));
					}
					serverPort = SkyAgentWrapper.getInstance().getAuthdata().ServerNodes
							.get(i).Port;
				}
			}
			addr = serverName;
			portStr = portStr + "";

		}
	}

	/**
	 * Only stores its arguments; commandId decides how later replies are parsed.
	 */
	private FileTransport(int key, File file, IFileTransListener listener,
			String taskTag, String path, String fileName) {

		commandId = key;
		this.listener = listener;
		this.file = file;
		this.taskTag = taskTag;
		this.path = path;
		this.fileName = fileName;
	}

	/**
	 * The upload parameters are forwarded unchanged, and the port string is parsed to an int right
	 * at the call.
	 */
	public static int requestUpLoadFile(int sendId, int[] recvId,
			String fileName, int fileSize, String msg, File file,
			IFileTransListener listener) {

		if (listener == null) {
			return 0;
		}
		String address = System.getProperty("fileserver.host", "10.101.1.164");
		String port = "16888";

		ReqFileServer.getInstance().sendFile(address, Integer.parseInt(port),
				sendId, recvId, file, fileName, fileSize, msg, listener);

		return 1;
	}

	/**
	 * The single fileUserId is wrapped in a one-element array to match the receiver list that
	 * ReqFileServer.downLoadFile takes.
	 */
	public static int requestDownLoadFile(String taskTag, int userId,
			int fileUserId, String path, IFileTransListener listener) {
		if (listener == null) {
			return 0;
		}

		String address = System.getProperty("fileserver.host", "10.101.1.164");
		int port = 16888;
		ReqFileServer.getInstance().downLoadFile(address, port, userId,
				new int[] { fileUserId }, taskTag, path, listener);

		return 1;
	}

	/**
	 * Closes the connection held by the shared ReqFileServer instance.
	 */
	public static void stopDownLoad() {
		ReqFileServer.getInstance().closeConnection();
	}

	/**
	 * Each reply is decoded into a fresh response object from sky.getSerializedData(), up to
	 * sky.getLength() bytes.
	 */
	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		byte[] buffer;
		switch (commandId) {
		case ASKFORUPLOAD_COMMAND:
			FileUpLoadResponse uploadRes = new FileUpLoadResponse();
			buffer = sky.getSerializedData();
			uploadRes.deserialize(buffer, sky.getLength());
			uploadRes.getResult();
			break;
		case ASKFORDOWNLOAD_COMMAND:
			FileDownLoadResponse downloadRes = new FileDownLoadResponse();
			buffer = sky.getSerializedData();
			downloadRes.deserialize(buffer, sky.getLength());
			downloadRes.getResult();
			break;
		default:

		}
	}
}
