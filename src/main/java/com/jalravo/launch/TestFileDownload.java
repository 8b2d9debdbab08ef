/*
 * Requests a file download into the temp folder of the app's files directory and serves as its own
 * progress listener. Start, progress and error are only logged; on completion the downloaded file
 * is read line by line and printed to standard output.
 */
package com.jalravo.launch;

import android.util.Log;

import com.jalravo.MainApplication;
import com.jalravo.im.fileserver.FileTransport;
import com.jalravo.im.fileserver.IFileTransListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TestFileDownload implements IFileTransListener{
	
	
	public void downloadFile(String tasktag) {
		int[] arrDestId = {10000002};
		File p = MainApplication.getAppContext().getFilesDir();
		 // index is static, so all instances share it and each call gets a new name: starting from
		 // 20, the first download goes to temp/21.txt and the next to temp/22.txt.
		 index++;
		String fPath = p.getAbsolutePath() + "/temp/" + index + ".txt";
		FileTransport.requestDownLoadFile(tasktag ,10000004,
				10000002, fPath, this);
	}

	@Override
	public void onStart(int transType, String filePath, String taskTag) {
		Log.d("SkyMessage", "Download onStart " + filePath);
	}
	
	@Override
	public void onPrograss(int percent, String filePath, String taskTag) {
		Log.d("SkyMessage", "Download onPrograss " + filePath);
	}
	
	static int index = 20;
	@Override
	public void onEnd(String filePath, String taskTag) {
		Log.d("SkyMessage", "Download onEnd " + filePath);
		
		try {
			FileReader fr = new FileReader(filePath);
			BufferedReader br = new BufferedReader(fr);
			String s = null;
			while((s = br.readLine()) != null)
				System.out.println(s);
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(int errorCode, String errorInfo, String filePath, String taskTag){
		Log.d("SkyMessage", "Download onError " + errorInfo);
	}
}
