/*
 * Wraps one blocking TCP socket with send, receive, connect and close calls. connect builds a
 * "host:port" string, and implSocketConnection passes it to splitUrl, which parses it back into
 * mDestName and mDestPort before a connect with a 6000 ms timeout. Only after a successful connect
 * are the streams opened and the host and port saved. reConnect relies on those saved values.
 * isConnected only checks that the socket and both stream fields are non-null. closeConnect sets
 * all three back to null.
 */
package com.jalravo.client;

import android.util.Log;

import com.jalravo.message.ProxyInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * 内部Socket连接类，包装了socket连接
 */
public class SocketWrapper {
	/** 连接服务器地址 */
	private String mHostAddress = "";
	/** 连接服务器端口 */
	private int mHostPort = 0;
	/** 上一条错误信息 */
	protected String mLastError = "";
	/** 设置代理后，socket代理设置 */
	protected ProxyInfo mProxyInfo = null;
	/** socket读取流 */
	private InputStream mReadStream = null;
	/** socket写入流 */
	private OutputStream mWriteStream = null;
	/** 内部socket连接对象 */
	private Socket mInternalSocket = null;

	private int mDestPort = 0;
	private String mDestName = "";
	/**
	 * -1 until the first connection attempt. After that it is always READ_WRITE, because
	 * connectServer passes that mode.
	 */
	private int mMode = -1;
	/**
	 * Connect timeout in milliseconds for Socket.connect; reads have no timeout set here.
	 */
	private int mTimeOut = 6000;
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;

	/**
	 * 向服务器端发送消息
	 * 
	 * @param buffer
	 *            要发送消息的缓冲区
	 * @param size
	 *            要发送的消息的大小
	 * @return 发送成功返回true，否则返回false
	 */
	public boolean send(byte[] buffer, int size) {
		try {
			// A null buffer, a size of zero or less, or a missing stream all give false without
			// writing anything.
			if (mWriteStream != null && buffer != null && size > 0) {
				mWriteStream.write(buffer, 0, size);
				mWriteStream.flush();
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 接收服务器端返回消息
	 * 
	 * @param buffer
	 *            接收返回值的缓存
	 * @param size
	 *            要接收的数据的大小
	 * @return 返回接收到的数据的大小
	 */
	public int receive(byte[] buffer, int size) {
		try {
			if (mReadStream != null)
				return mReadStream.read(buffer, 0, size);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 关闭连接
	 */
	public void closeConnect() {
		// Logs the caller's stack trace to show where each close was requested.
		Log.d("closeConnect", "closeConnect, "
				+ Log.getStackTraceString(new Throwable()));
		try {
			if (mWriteStream != null) {
				mWriteStream.close();
				mWriteStream = null;
			}

			if (mReadStream != null) {
				mReadStream.close();
				mReadStream = null;
			}

			if (mInternalSocket != null) {
				mInternalSocket.close();
				mInternalSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("closeConnect", "closeConnect failed.");
		} finally {
			// The fields are set to null even if a close throws partway through, so isConnected
			// reports false after any call.
			mWriteStream = null;
			mReadStream = null;
			mInternalSocket = null;
		}
	}

	/** 获取上一错误提示 */
	public String getStrLastError() {
		return mLastError;
	}

	/**
	 * 设置代理服务器
	 * 
	 * @param proxyInfo
	 *            代理服务器设置
	 */
	public void setProxyInfo(ProxyInfo proxyInfo) {
		mProxyInfo = proxyInfo;
	}

	/**
	 * 连接服务器
	 * 
	 * @param hostAddress
	 *            服务器IP
	 * @param hostPort
	 *            服务器端口
	 * @return 连接成功返回true，否则返回false
	 */
	public boolean connect(String hostAddress, int hostPort) {
		// With a socket already open, a request for the same host and port succeeds without
		// reconnecting. Any other target returns false and does not replace the current socket.
		if (mInternalSocket == null)
			return connectServer(hostAddress, hostPort);
		else if (mHostAddress.equals(hostAddress) && hostPort == mHostPort)
			return true;
		return false;
	}

	/**
	 * 实际连接服务器方法
	 * 
	 * @param hostAddress
	 *            服务器IP
	 * @param hostPort
	 *            服务器端口
	 * @return 连接成功返回true，否则返回false
	 */
	private boolean connectServer(String hostAddress, int hostPort) {
		try {
			// The "host:port" string is parsed back by splitUrl. Bad input raises
			// IllegalArgumentException or NumberFormatException, and the IOException catch below
			// does not handle either one.
			implSocketConnection(hostAddress + ":" + hostPort, READ_WRITE);
			if (mInternalSocket == null)
				return false;
			mReadStream = openInputStream();
			mWriteStream = openOutputStream();
			// The address is saved only after success, so reConnect always goes back to the last
			// target that connected.
			mHostAddress = hostAddress;
			mHostPort = hostPort;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			mInternalSocket = null;
		}
		return false;
	}

	public boolean reConnect() {
		// 清理连接
		closeConnect();

		return connect(mHostAddress, mHostPort);
	}

	/**
	 * 判断是否连接
	 * 
	 * @return 连接返回true，否则返回false
	 */
	public boolean isConnected() {
		if (mInternalSocket != null && mReadStream != null
				&& mWriteStream != null)
			return true;
		return false;
	}

	/**
	 * 得到Socket的输入流对象
	 * 
	 * @return
	 * @throws IOException
	 */
	public InputStream openInputStream() throws IOException {
		// With the READ_WRITE mode used by connectServer, neither mode check throws.
		if (mMode == WRITE)
			throw new IOException("connection is write only");
		return mInternalSocket.getInputStream();
	}

	/**
	 * 得到Socket的输出流对象
	 * 
	 * @return
	 * @throws IOException
	 */
	public OutputStream openOutputStream() throws IOException {
		if (mMode == READ)
			throw new IOException("connection is read only");
		return mInternalSocket.getOutputStream();
	}

	/**
	 * 得到Socket的输入流对象
	 * 
	 * @return
	 * @throws IOException
	 */
	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	/**
	 * 得到Socket的输出流对象
	 * 
	 * @return
	 * @throws IOException
	 */
	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	/**
	 * 获取连接的IP地址
	 * 
	 * @return
	 */
	public String getAddress() {
		// This and the address and port getters below dereference the socket, so they need an open
		// connection.
		return mInternalSocket.getInetAddress().toString();
	}

	/**
	 * 获取连接本地IP地址
	 * 
	 * @return
	 */
	public String getLocalAddress() {
		return mInternalSocket.getLocalAddress().toString();
	}

	/**
	 * 获取连接本地的端口号
	 * 
	 * @return
	 */
	public int getLocalPort() {
		return mInternalSocket.getLocalPort();
	}

	/**
	 * 获取连接的端口号
	 * 
	 * @return
	 */
	public int getPort() {
		return mInternalSocket.getPort();
	}

	/**
	 * 得到连接模式
	 * 
	 * @return
	 */
	public int getMode() {
		return mMode;
	}

	/**
	 * socket连接处理
	 * 
	 * @param url
	 *            IP地址加上端口的字符串
	 * @param mode
	 *            连接方式
	 * @throws IOException
	 */
	protected void implSocketConnection(String url, int mode)
			throws IOException {
		mMode = mode;
		splitUrl(url);
		mInternalSocket = new Socket();
		SocketAddress remoteaddr = new InetSocketAddress(mDestName, mDestPort);
		mInternalSocket.connect(remoteaddr, mTimeOut);
	}

	/**
	 * 解析url
	 * 
	 * @param url
	 *            IP地址加上端口的字符串
	 */
	protected void splitUrl(String url) {
		int splitIdx = url.indexOf(":");
		// At least two characters must follow the colon. For "h:80", splitIdx is 1 and the length
		// is 4, which is more than 3, so it parses. For "h:8", the length 3 is not more than 3, so
		// it throws.
		if ((splitIdx != -1) && (url.length() > splitIdx + 2)) {
			mDestName = url.substring(0, splitIdx);
			mDestPort = Integer.parseInt(url.substring(splitIdx + 1));
			return;
		}
		throw new IllegalArgumentException("Invalid URL format");
	}
}
