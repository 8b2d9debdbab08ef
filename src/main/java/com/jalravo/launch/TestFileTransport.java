/*
 * Writes a fixed text file to the app's files directory, uploads it, and once the upload ends
 * sends a voice message request that refers to the same task tag. The class is both the upload
 * listener and the data listener for that request, so control runs from testFileSend to onEnd and
 * then to OnSkyCallback.
 */
package com.jalravo.launch;

import android.content.Context;
import android.util.Log;

import com.jalravo.MainApplication;
import com.jalravo.im.fileserver.FileTransport;
import com.jalravo.im.fileserver.IFileTransListener;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TestFileTransport implements IFileTransListener, ISkyDataListener{
	

	public void testFileSend(Context ctx) {

		File p = ctx.getFilesDir();
		FileWriter fw;
		try {
			fw = new FileWriter(p.getAbsolutePath() + "/"
					+ "testFileSend.txt");
			String str = "//**+\u201c * Returns the absolute path to the directory on the filesystem where* files created with {@link #openFileOutput} are stored.    * <p>No permissions are required to read or write to the returned path, since this  * path is internal storage. * @return The path of the directory holding application files.\u201d+ * @see #openFileOutput";
			fw.write(str);
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File fR = new File(p.getAbsoluteFile() + "/" + "testFileSend.txt");

		int[] arrDestId = {10000002};
		
		// The file length is passed as an int, which holds sizes up to Integer.MAX_VALUE bytes;
		// the sender and destination ids are fixed values.
		FileTransport.requestUpLoadFile(10000004, arrDestId,
				fR.getName(), (int)fR.length(), "", fR, this);
	}

	@Override
	public void onStart(int transType, String filePath, String taskTag) {
		Log.d("SkyMessage", filePath + ":" + "onStart load");
	}

	@Override
	public void onPrograss(int percent, String filePath, String taskTag) {
		Log.d("SkyMessage", filePath + ":" + "onStart load");
	}

	@Override
	public void onEnd(String filePath, String taskTag) {
		Log.d("SkyMessage", filePath + ":" + "onEnd load" + ",taskTag:" + taskTag);
		
		int[] arrDestId = {10000002};
		File p = MainApplication.getAppContext().getFilesDir();
		File fR = new File(p.getAbsoluteFile() + "/" + "testFileSend.txt");
		
		// Re-reads the file length from the same fixed path rather than from filePath, and takes
		// the sender IM id from WindnetLaunch, which stays 0 until setImUserId runs.
		IMRequestManager.getInstance().reqSendVoiceMsg(10000004, arrDestId[0], 1, WindnetLaunch.Instance().getImUserId(), fR.length(), 10L, taskTag, null,
				new RFCCallerInfo("VoiceFile"), this);
	}

	@Override
	public void onError(int errorCode, String errorInfo, String filePath, String taskTag) {
		Log.d("SkyMessage", filePath + ":" + "onError load");
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		if (data != null) {
			Log.d("SkyMessage", "data " + data.getTotalCount() + "," + data.getData().toString());
		}
	}
}
