package com.bravavio.weddinghelper.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM into the raw file on its own thread. stop() ends the
 * recording and encodes the raw file into the mp3 file; cleanup() deletes the raw file.
 * State: 1 stopped, 2 recording, 3 set by the caller before another take.
 */
public class Mp3Recorder {
	private static final int SAMPLE_RATE = 44100;
	private static final int STATE_STOPPED = 1;
	private static final int STATE_RECORDING = 2;

	private final String rawPath;
	private final String mp3Path;
	private volatile int state = STATE_STOPPED;
	private Thread recordThread;

	public Mp3Recorder(Context context, String rawPath, String mp3Path) {
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void start() {
		new File(rawPath).getParentFile().mkdirs();
		state = STATE_RECORDING;
		recordThread = new Thread() {
			@Override
			public void run() {
				record();
			}
		};
		recordThread.start();
	}

	/**
	 * Runs on the record thread until the state leaves "recording".
	 */
	private void record() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		byte[] buffer = new byte[bufferSize];
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(rawPath));
			audioRecord.startRecording();
			while (state == STATE_RECORDING) {
				int read = audioRecord.read(buffer, 0, buffer.length);
				if (read > 0) {
					out.write(buffer, 0, read);
				}
			}
			audioRecord.stop();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			audioRecord.release();
			close(out);
		}
	}

	/**
	 * Ends the recording, waits for the record thread, then encodes the raw file to mp3.
	 */
	public void stop() {
		state = STATE_STOPPED;
		try {
			recordThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		encode();
	}

	/**
	 * The raw samples are little-endian, as AudioRecord delivers them.
	 */
	private void encode() {
		new File(mp3Path).getParentFile().mkdirs();
		LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(
				SAMPLE_RATE, 16, 1, true, false), LameEncoder.BITRATE_AUTO,
				LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		byte[] pcm = new byte[encoder.getPCMBufferSize()];
		byte[] mp3 = new byte[encoder.getMP3BufferSize()];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(rawPath);
			out = new BufferedOutputStream(new FileOutputStream(mp3Path));
			int read;
			while ((read = in.read(pcm)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			encoder.close();
			close(in);
			close(out);
		}
	}

	public void cleanup() {
		new File(rawPath).delete();
	}

	private static void close(java.io.Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
