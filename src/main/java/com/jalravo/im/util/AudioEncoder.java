/*
 * Records the microphone as mono AMR-NB at 8000 Hz into a file under Wind/Voice on external
 * storage, using one MediaRecorder held by a lazily created shared instance. Callers take
 * getInstance, call start, then call stop. stop returns the file path and drops the shared
 * instance, so the next getInstance builds a new one.
 */
package com.jalravo.im.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AudioEncoder {
	private static final String TAG = "ArmAudioEncoder";
	private MediaRecorder audioRecorder;
	private String audioTempDir = ""; // 录音生成临时文件的存放地址
	private boolean isAudioRecording;
	private static AudioEncoder amrAudioEncoder = null;

	private AudioEncoder() {
	}

	public static AudioEncoder getInstance() {
		// Double-checked locking means the lock is taken only while no instance exists.
		if (amrAudioEncoder == null) {

			synchronized (AudioEncoder.class) {
				if (amrAudioEncoder == null) {
					amrAudioEncoder = new AudioEncoder();
				}

			}
		}
		return amrAudioEncoder;
	}

	public void initArmAudioEncoder() {
		isAudioRecording = false;
	}

	public void start() {
		if (initAudioRecorder()) {
			isAudioRecording = true;
			startAudioRecording();
		}
	}

	public MediaRecorder getMediaRecorder() {
		return audioRecorder;
	}

	private boolean initAudioRecorder() {
		// A recorder left from an earlier start is reset and released before it is replaced.
		if (audioRecorder != null) {
			audioRecorder.reset();
			audioRecorder.release();
		}
		audioRecorder = new MediaRecorder();
		// MediaRecorder needs the source set before the output format and the encoder set after
		// it, or it throws IllegalStateException.
		audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		audioRecorder.setAudioChannels(1);
		audioRecorder.setAudioSamplingRate(8000);
		audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		File soundFile = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// build the folder.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			path += "/Wind/Voice/";
			File baseFile = new File(path);
			if (!baseFile.exists()) {
				baseFile.mkdirs();
			}

			// The name is audio_ plus the current epoch milliseconds, so two starts within one
			// millisecond write to the same file.
			String audioFile = "audio_" + "" + System.currentTimeMillis();
			audioTempDir  = path+audioFile;
			// --Build the file at external directory.

			soundFile = new File(path, audioFile);
		} else {
			return false;
		}
		audioRecorder.setOutputFile(soundFile.getPath());
		return true;
	}

	private void startAudioRecording() {
		try {
			audioRecorder.prepare();
			audioRecorder.start();
		} catch (Exception ex) {
			// Nothing was recorded: the recorder is only released, and stop() gives no path.
			isAudioRecording = false;
			audioTempDir = "";
			releaseMediaRecorder();
		}
	}

	public String stop() {
		releaseAll();
		return audioTempDir;
	}

	private void releaseAll() {
		releaseMediaRecorder();
		amrAudioEncoder = null;
	}

	private void releaseMediaRecorder() {
		try {
			if (audioRecorder == null)
				return;
			// MediaRecorder.stop throws IllegalStateException on a recorder that never started, so
			// it is called only while the flag is set.
			if (isAudioRecording) {
				audioRecorder.stop();
				isAudioRecording = false;
			}
			audioRecorder.reset();
			audioRecorder.release();
			audioRecorder = null;

		} catch (Exception ignore) {
			Log.d(TAG, ignore.toString());
		}
	}
	

}
