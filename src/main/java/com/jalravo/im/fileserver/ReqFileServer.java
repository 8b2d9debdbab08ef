/*
 * Queues file uploads and downloads and runs them one at a time on a single background thread,
 * each over a new socket to the address given in the request. sendFile and downLoadFile fill an
 * UpDownLoadParams, append it to requestArray and notify connectObj to wake the worker. The worker
 * sends request packets built by EncodeData, and after each one blocks in readPacket, which
 * gathers one whole reply and hands it to parseMessage to act on. The socket, its streams and the
 * transfer offset are fields shared by every task and reset by closeConnection.
 */
package com.jalravo.im.fileserver;

import com.jalravo.message.PacketStream;
import com.jalravo.util.NumberConvert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

public class ReqFileServer {

	private Thread sendThread;
	private Socket fileServerSocket;
	private InputStream is;
	private OutputStream os;
	private Object connectObj;
	private boolean exit = false;
	private byte[] buffer;
	private static ReqFileServer instance;
	public Vector<UpDownLoadParams> requestArray;

	public static ReqFileServer getInstance() {
		if (instance == null)
			instance = new ReqFileServer();
		return instance;
	}

	/**
	 * Upload chunk size of 20480 bytes; larger files are split into pieces of this size plus one
	 * shorter last piece.
	 */
	private final int MAX_BUFFER_SIZE = 1024 * 20;
	/**
	 * Bytes of the current task already sent or requested; readPacket adds the bytes of the reply
	 * in progress to it to report download progress mid-packet.
	 */
	int offset;

	private ReqFileServer() {
		connectObj = new Object();
		requestArray = new Vector<UpDownLoadParams>();
		// Scratch space for each socket read in readPacket, so no single read returns more than
		// 1024 bytes.
		buffer = new byte[1024];
		if (sendThread == null)
			initSender();
	}

	private void initSender() {
		sendThread = new Thread() {
			@Override
			public void run() {
				super.run();
				while (!exit) {
					// Sleep until a request is queued; sendFile and downLoadFile notify connectObj
					// after adding one.
					synchronized (connectObj) {
						try {
							if (requestArray.size() == 0) {
								connectObj.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// Take the oldest request off the front, so tasks run in the order they were
					// queued.
					UpDownLoadParams params = requestArray.elementAt(0);
					requestArray.remove(0);

					try {
						fileServerSocket = new Socket(params.ip, params.port);
						// A read that waits more than 10 seconds throws an IOException, which
						// reports an error for this task and moves on to the next.
						fileServerSocket.setSoTimeout(10000);
						if (fileServerSocket != null) {
							os = fileServerSocket.getOutputStream();
							is = fileServerSocket.getInputStream();
							if (params.listener != null)
								params.listener.onStart(2, params.fileName,
										params.taskTag);
						} else {
							continue;
						}
						// Type 1 is an upload, as set by sendFile.
						if (params.type == 1) {
							os.write(EncodeData.getPacketRequestUpload(
									params.IMUserId, params.recvUserId,
									params.fileName, params.fileSize,
									params.otherInfo));
							os.flush();
							// Wait for the server's reply to the upload request before sending any
							// data.
							readPacket(is, params);
							offset = 0;
							ArrayList<byte[]> sendList = new ArrayList<byte[]>();
							FileInputStream fis = new FileInputStream(params.file);

							// The whole file is read into memory before sending; a 51200-byte file
							// yields chunks of 20480, 20480 and 10240 bytes.
							int fileLength = fis.available();
							if (fileLength > MAX_BUFFER_SIZE) {
								int startPos = 0;
								while (startPos < fileLength) {
									if ((fileLength - startPos) > MAX_BUFFER_SIZE) {
										byte[] temp = new byte[MAX_BUFFER_SIZE];
										fis.read(temp);
										startPos += MAX_BUFFER_SIZE;
										sendList.add(temp);
									} else {
										byte[] temp = new byte[fileLength
												- startPos];
										fis.read(temp);
										startPos = fileLength;
										sendList.add(temp);
									}
								}
							} else {
								byte[] temp = new byte[fileLength];
								fis.read(temp);
								sendList.add(temp);
							}
							fis.close();

							// Each chunk carries its start offset and the worker waits for a reply
							// after each one, so only one chunk is outstanding at a time.
							for (int i = 0; i < sendList.size(); i++) {
								os.write(EncodeData.getPacketData(
										params.taskTag, offset,
										sendList.get(i).length,
										sendList.get(i)));
								os.flush();
								offset += sendList.get(i).length;
								readPacket(is, params);
								if (params.listener != null) {
									// The long cast keeps offset * 100 from overflowing int for
									// large files; after the second chunk of a 51200-byte file
									// this gives 40960 * 100 / 51200 = 80.
									params.listener.onPrograss((int) ((long) offset * 100
											/ fileLength), params.fileName,
											params.taskTag);
								}
							}

							os.write(EncodeData.getPacketFinishData(
									params.taskTag, params.type, fileLength));
							os.flush();

							if (params.listener != null) {
								params.listener.onEnd(params.fileName, params.taskTag);
							}

							closeConnection();
						} else if (params.type == 2) {

							// Authorizes the download with the task tag, user id and first
							// receiver id; when a reply has function 0x03fc, parseMessage sets
							// params.fileSize, which bounds the loop below.
							byte[] loginData = EncodeData
									.getPacketRequestDownLoadAuth(
											params.taskTag, params.IMUserId,
											params.recvUserId[0]);
							os.write(loginData);
							os.flush();
							readPacket(is, params);
							offset = 0;

							int recvSize = 0;

							int everyFetchSize = 0;

							// Size in KB asked for per round, starting at 200 and moved in steps
							// of 10.
							int necessaryRecvSize = 200;

							int increaseSize = 10;

							long timeBeginReceiving = System
									.currentTimeMillis();
							long timeEndReceiving = 0;

							while (recvSize < params.fileSize) {
								// adapt the chunk size (in KB) to how long the transfer has taken
								if (timeEndReceiving != 0) {
									// timeBeginReceiving is set once, so the elapsed time is
									// measured from the start of the download, not from the last
									// round; over one second shrinks the request by 10 KB, under
									// half a second grows it by 10 KB, and it never drops below 10
									// KB.
									if ((timeEndReceiving - timeBeginReceiving) > 1000) {
										necessaryRecvSize -= increaseSize;
									} else if ((timeEndReceiving - timeBeginReceiving) < 500) {
										necessaryRecvSize += increaseSize;
									}
									if (necessaryRecvSize < increaseSize) {
										necessaryRecvSize = increaseSize;
									}
								}

								// Ask for the smaller of the chunk and what is left, e.g. 100000
								// bytes left with a 200 KB chunk asks for 100000.
								if ((params.fileSize - recvSize) > necessaryRecvSize * 1024) {
									everyFetchSize = necessaryRecvSize * 1024;
								} else {
									everyFetchSize = params.fileSize - recvSize;
								}

								os.write(EncodeData.getPacketRequestDownload(
										params.taskTag, recvSize,
										everyFetchSize));

								// A 0x03fa reply is written to params.fos inside parseMessage.
								readPacket(is, params);
								// The counter advances by the size requested, not by the length
								// the reply carried.
								recvSize += everyFetchSize;
								offset = recvSize;
								timeEndReceiving = System.currentTimeMillis();

								if (params.listener != null) {
									params.listener.onPrograss(
											(int) ((long) recvSize * 100 / params.fileSize),
											params.fileName, params.taskTag);
								}
							}

							os.write(EncodeData.getPacketFinishData(
									params.taskTag, params.type, recvSize));
							os.flush();
							params.fos.close();
							// The finished .tem file takes the requested name.
							renameFile(params.fileName + ".tem", params.fileName);
							if (params.listener != null) {
								params.listener.onEnd(params.fileName, params.taskTag);
							}

							closeConnection();
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
						if (params.listener != null)
							params.listener.onError(-1, "UnknownHostException",
									params.fileName, params.taskTag);
					} catch (IOException e) {
						e.printStackTrace();
						if (params.listener != null)
							params.listener.onError(-1, "IOException", params.fileName,
									params.taskTag);
					} catch (NullPointerException e) {
						e.printStackTrace();
						if (params.listener != null)
							params.listener.onError(-1, "NullPointerException",
									params.fileName, params.taskTag);
					} catch (Exception e) {
						e.printStackTrace();
						if (params.listener != null)
							params.listener.onError(-1, "Exception", params.fileName,
									params.taskTag);
					} finally {
						closeConnection();
					}
				}
			}
		};
		sendThread.start();
	}

	/**
	 * Reads one reply packet: bytes collect in readBuffer until the 7-byte header has arrived,
	 * then its length field sizes packet and the rest is read into it, each read capped to stop at
	 * the end of the message. Returns false on end of stream, a wrong start tag or a bad length,
	 * otherwise parseMessage's result.
	 */
	private boolean readPacket(InputStream is, UpDownLoadParams params)
			throws Exception {
		byte status = 1;
		boolean finish = false;
		int recvSize = 0;
		byte[] packet = null;
		byte[] readBuffer = new byte[1024];

		PacketHeader header = new PacketHeader();
		short functionNo = 0;
		while (!finish) {
			// messageLen is 0 until the header is decoded, so reading always starts.
			if ((header.messageLen == 0) || (header.messageLen > recvSize)) {
				int space = (status == 1) ? readBuffer.length - recvSize
						: packet.length - recvSize;
				int nRead = is.read(buffer, 0, Math.min(buffer.length, space));
				if (nRead == -1) {
					finish = true;
					closeConnection();
					return false;
				} else {
					if (status == 1) {
						System.arraycopy(buffer, 0, readBuffer, recvSize, nRead);
					} else {
						System.arraycopy(buffer, 0, packet, recvSize, nRead);
					}
					recvSize += nRead;

					// functionNo is only known after the header is parsed, so this progress report
					// starts from the second read of a 0x03fa packet.
					if (functionNo == 0x03fa && params.listener != null) {
						int percent = offset + recvSize - 20;
						params.listener.onPrograss((int) ((long) percent * 100 / params.fileSize),
								params.fileName, params.taskTag);
					}
				}
			}

			// Fewer than 7 bytes cannot hold the header yet.
			if (recvSize < 7) {
				continue;
			}

			// header: start tag, 4-byte message length, 2-byte function number
			if (status == 1) {
				header.startTag = readBuffer[0];
				if (header.startTag != (byte) 0x77) {
					return false;
				}
				byte[] temp = new byte[4];
				System.arraycopy(readBuffer, 1, temp, 0, 4);
				header.messageLen = NumberConvert.byte4ToJavaInt(temp);
				// Reject a length below the header size or below the bytes already received.
				if (header.messageLen < 7 || header.messageLen < recvSize) {
					return false;
				}
				temp = new byte[2];
				System.arraycopy(readBuffer, 5, temp, 0, 2);
				functionNo = (short) NumberConvert.byte2ToJavaShort(temp);
				// Move what arrived into a buffer sized to the whole message and read the rest
				// there.
				packet = new byte[header.messageLen];
				System.arraycopy(readBuffer, 0, packet, 0, recvSize);
				status = 2;
			}
			if (status == 2) {
				if (recvSize == header.messageLen) {
					return parseMessage(header, packet, params);
				}
			}
		}
		return true;
	}

	/**
	 * Decodes the shared header fields in order, then a body chosen by functionNo. Nonzero return
	 * codes are reported through onError, and for 0x03f4, 0x03f6 and 0x03f8 the connection is
	 * closed too. Returns false for 0x03f7 and 0x03f8, true otherwise.
	 */
	private boolean parseMessage(PacketHeader header, byte[] packet,
			UpDownLoadParams params) throws Exception {
		PacketStream stream = new PacketStream(packet, 0, packet.length, false);
		header.startTag = stream.readByte();
		header.messageLen = stream.readInt();
		header.functionNo = stream.readShort();
		header.taskTag = stream.readString(stream.readShort());
		header.crc = stream.readByte();

		switch (header.functionNo) {
		case (short) 0x03f4: {
			short retCode = stream.readShort();
			stream.readString(stream.readShort());// retMsg
			// The task tag read from this reply replaces params.taskTag, which later data and
			// finish packets carry.
			params.taskTag = stream.readString(stream.readShort());// taskTag
			stream.readInt();
			if (retCode != 0) {
				if (params.listener != null) {
					params.listener.onError(0x03f4, "auth failed", params.fileName,
							params.taskTag);
				}
				closeConnection();
			}
			break;
		}
		case (short) 0x03f5: {
			break;
		}
		case (short) 0x03f6: {
			short retCode = stream.readShort();
			String retMsg = stream.readString(stream.readShort());// retMsg
			if (retCode != 0) {
				if (params.listener != null) {
					params.listener.onError(0x03f6, retMsg, params.fileName,
							params.taskTag);
				}
				closeConnection();
			}
			break;
		}
		case (short) 0x03f7: {
			stream.close();
			return false;
		}
		case (short) 0x03f8: {
			short retCode = stream.readShort();
			String retMsg = stream.readString(stream.readShort());// retMsg
			if (retCode != 0) {
				if (params.listener != null) {
					params.listener.onError(0x03f8, retMsg, params.fileName,
							params.taskTag);
				}
				closeConnection();
			}
			stream.close();
			return false;
		}
		case (short) 0x03fa: {
			short retCode = stream.readShort();
			String retMsg = stream.readString(stream.readShort());// retMsg
			int len = stream.readInt();
			if (retCode == 0) {
				// The file bytes are the last len bytes of the packet; with a 1024-byte packet and
				// len 1000, bytes 24 to 1023 are written.
				params.fos.write(packet, packet.length - len, len);

			} else {
				if (params.listener != null) {
					params.listener.onError(0x03fa, retMsg, params.fileName,
							params.taskTag);
				}
			}

			break;
		}
		case (short) 0x03fc: {
			short retCode = stream.readShort();
			String retMsg = stream.readString(stream.readShort());// retMsg
			stream.readString(stream.readShort());
			// Sets the total size the download loop counts up to.
			params.fileSize = stream.readInt();
			stream.readString(stream.readShort());
			if (retCode != 0 && params.listener != null) {
				params.listener.onError(0x03fa, retMsg, params.fileName,
						params.taskTag);
			}
			break;
		}
		default:
			if (params.listener != null) {
				params.listener.onError(0, "File Server Unknow Protocol",
						params.fileName, params.taskTag);
			}
			break;
		}
		stream.close();
		return true;
	}

	/**
	 * Nulling the fields after closing lets later calls, such as the one in the worker's finally,
	 * skip the closes.
	 */
	public void closeConnection() {
		try {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
			if (fileServerSocket != null)
				fileServerSocket.close();
			is = null;
			os = null;
			fileServerSocket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True if a request still waiting in the queue has this tag; a task the worker has already
	 * taken off the queue is not found.
	 */
	private synchronized boolean checkTask(String taskTag) {
		for (int i = 0; i < requestArray.size(); i++) {
			String queuedTag = requestArray.get(i).taskTag;
			if (queuedTag != null && queuedTag.equals(taskTag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Queues an upload; params.taskTag stays null until a reply sets it in parseMessage, and the
	 * chunking uses the file's own length rather than fileSize.
	 */
	protected void sendFile(String ip, int port, int IMUserId, int[] recvUserId,
			File file, String fileName, int fileSize, String msg, IFileTransListener listener) {
		UpDownLoadParams params = new UpDownLoadParams();
		params.type = 1;
		params.fileSize = fileSize;
		params.otherInfo = msg;
		params.ip = ip;
		params.port = port;
		params.IMUserId = IMUserId;
		params.recvUserId = recvUserId;
		params.file = file;
		params.listener = listener;
		params.fileName = fileName;
		// Adding before notify means the woken worker finds the request.
		requestArray.add(params);
		synchronized (connectObj) {
			connectObj.notify();
		}
	}

	/**
	 * Queues a download unless one with the same tag is already waiting; any leftover .tem file or
	 * directory is removed, and the file is created empty along with missing parent directories.
	 */
	protected void downLoadFile(String ip, int port, int IMUserId,
			int[] recvUserId, String taskTag, String filePath,
			IFileTransListener listener) {
		if (checkTask(taskTag)) {
			return;
		}
		UpDownLoadParams params = new UpDownLoadParams();
		params.type = 2;
		params.ip = ip;
		params.port = port;
		params.taskTag = taskTag;
		params.IMUserId = IMUserId;
		params.listener = listener;
		params.recvUserId = recvUserId;
		params.fileName = filePath;
		String temFilePath = filePath + ".tem";
		File temFile = new File(temFilePath);
		deleteFile(temFile);
		try {
			if (!temFile.exists()) {
				File path = temFile.getParentFile();
				if (!path.exists())
					path.mkdirs();
				temFile.createNewFile();
			}
			params.fos = new FileOutputStream(temFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		requestArray.add(params);
		synchronized (connectObj) {
			connectObj.notify();
		}
	}

	/**
	 * Deletes a file, or a directory after recursively deleting its contents.
	 */
	private void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * Renames only when the source exists and is a regular file.
	 */
	private void renameFile(String oldPath, String newPath) {
		File file = new File(oldPath);
		if (file.exists() && file.isFile())
			file.renameTo(new File(newPath));
	}

	/**
	 * One queued transfer; fileSize comes from the caller for uploads and from parseMessage for
	 * downloads.
	 */
	class UpDownLoadParams {
		public String ip;
		public int port;
		public int IMUserId;
		public int recvUserId[];
		public String taskTag;
		public String fileName;
		public File file;
		public IFileTransListener listener;
		public FileOutputStream fos;

		public int fileSize;
		public byte type;
		public String otherInfo;
	}
}
