/*
 * Runs AudioEncoder under Robolectric with a MediaRecorder shadow that counts stop calls and can
 * be made to fail in prepare. The tests check one start/stop cycle. A normal recording comes from
 * the microphone into an audio_ file under Wind/Voice on external storage. When storage is not
 * mounted, or when prepare fails, stop returns an empty path without stopping the recorder. The
 * shadow's fields are static, so each test resets stops, and the failing test restores failPrepare
 * in a finally block so it cannot carry into a later test.
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioEncoderTest.StopCountingRecorder.class)
public class AudioEncoderTest {

	/** The framework's recorder shadow, counting the calls to MediaRecorder.stop(). */
	@Implements(MediaRecorder.class)
	public static class StopCountingRecorder extends ShadowMediaRecorder {
		/**
		 * This counter is reset by each test before use. It counts every stop() that reaches the
		 * shadow, before the framework's own stop runs.
		 */
		static int stops;
		/**
		 * When true, prepare throws before the framework shadow's prepare runs, so the recorder is
		 * never prepared.
		 */
		static boolean failPrepare;

		@Implementation
		@Override
		protected void prepare() {
			if (failPrepare) {
				throw new IllegalStateException("microphone busy");
			}
			super.prepare();
		}

		@Implementation
		@Override
		protected void stop() {
			stops++;
			super.stop();
		}
	}

	@Test
	public void startThenStopFinishesTheRecordingAndReturnsItsPath() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StopCountingRecorder.stops = 0;
		AudioEncoder encoder = AudioEncoder.getInstance();
		encoder.start();
		MediaRecorder recorder = encoder.getMediaRecorder();
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());

		String path = encoder.stop();
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Wind/Voice/";
		// Only the audio_ prefix is fixed, so the test checks the prefix and not the whole file
		// name.
		assertTrue(path, path.startsWith(dir + "audio_"));
		assertTrue(new File(dir).isDirectory());
		assertEquals(path, shadowOf(recorder).getOutputPath());
		// Exactly one stop is counted and the recorder ends up released, so the encoder's stop
		// both stops and releases the recorder.
		assertEquals(1, StopCountingRecorder.stops);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	@Test
	public void withoutExternalStorageNothingIsRecorded() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		StopCountingRecorder.stops = 0;
		AudioEncoder encoder = AudioEncoder.getInstance();
		encoder.start();
		// With storage removed, stop returns an empty string and never reaches the recorder's
		// stop.
		assertEquals("", encoder.stop());
		assertEquals(0, StopCountingRecorder.stops);
	}

	@Test
	public void aRecordingThatCannotStartLeavesNoPath() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StopCountingRecorder.stops = 0;
		StopCountingRecorder.failPrepare = true;
		try {
			AudioEncoder encoder = AudioEncoder.getInstance();
			encoder.start();
			// A failed prepare leaves nothing to stop, so stop returns an empty string and the
			// stop counter stays 0.
			assertEquals("", encoder.stop());
			assertEquals(0, StopCountingRecorder.stops);
		} finally {
			StopCountingRecorder.failPrepare = false;
		}
	}
}
