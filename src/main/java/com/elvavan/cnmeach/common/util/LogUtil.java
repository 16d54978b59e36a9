/*
 * Appends timestamped lines to a log file under App.LOG_PATH and passes log and debug messages to
 * LogcatUtil. The first logToSD call registers a media mount receiver and opens the file in append
 * mode behind a GBK writer kept in static fields; later calls reuse that writer. Once the file
 * reaches 2,000,000 bytes it is closed, deleted and recreated through reopenLogFile before the
 * next line goes in. logToSD and reopenLogFile are static synchronized, so both hold the class
 * lock and writes don't interleave.
 */
package com.elvavan.cnmeach.common.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public class LogUtil {

	public static final String INFO = "INFO";
	public static final String ERROR = "ERROR";
	public static final String WARN = "WARN";

	public static final String fileName = "/AndroidRec.vmd";
	public static final String pathName = App.LOG_PATH;

	static FileOutputStream fileStream = null;
	static OutputStreamWriter writer;
	static File logFile = null;

	private static boolean receiverRegistered = false;
	private static boolean firstWrite = true;

	/**
	 * When false, logToSD returns at once; log and debug are not affected.
	 */
	private static boolean enabled = true;

	public static void setLogEnable(boolean enabled) {
		LogUtil.enabled = enabled;
	}

	/** 调试日志一行 (同 LogcatUtil.log) */
	public static void log(String msg) {
		LogcatUtil.log(msg);
	}

	/** 调试日志一行 (同 LogcatUtil.debug) */
	public static void debug(String msg) {
		LogcatUtil.debug(msg);
	}

	private static BroadcastReceiver mediaReceiver = new MediaReceiver();

	public static synchronized void logToSD(String tag, String what,
			String info) {
		if (!enabled) {
			return;
		}
		if (info == null)
			return;

		// The flag is set before the steps below and is not cleared, so they run once; if one of
		// them returns early, writer stays null and the write step skips output.
		if (!receiverRegistered) {
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			// Media mount broadcasts carry a file: data URI, so the filter needs this scheme to
			// match them.
			filter.addDataScheme("file");
			App.ctx.registerReceiver(mediaReceiver, filter);

			if (logFile == null) {
				File parentDir = new File(pathName);
				logFile = new File(pathName + fileName);
				if (!parentDir.exists()) {
					if (!parentDir.mkdirs()) {
						return;
					}
				}
				if (!logFile.exists()) {
					try {
						if (!logFile.createNewFile()) {
							return;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					fileStream = new FileOutputStream(logFile, true);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return;
				}
				try {
					// GBK encoding applies to every line written through this writer.
					writer = new OutputStreamWriter(fileStream, "GBK");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Rotation, e.g. a file of 2,000,100 bytes is closed, deleted and recreated empty, so the
		// current line starts the new file.
		if (logFile != null && logFile.exists()
				&& logFile.length() >= 2000000L) {
			try {
				// The writer wraps the stream and closing it closes the stream too; the stream is
				// closed directly only when no writer was made.
				if (writer != null) {
					writer.close();
				} else if (fileStream != null) {
					fileStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			writer = null;
			fileStream = null;
			logFile.delete();
			reopenLogFile();
		}
		try {
			Long date = System.currentTimeMillis();
			// The time stamp carries month, day and time of day but no year.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
			String time = sdf.format(date);
			// Each entry ends with two CRLF pairs, leaving a blank line between entries.
			String s = time + ": " + tag + "/" + info + "\r\n\r\n";
			// A banner with the time is written before the first entry after the class loads,
			// marking where this run's lines begin.
			if (firstWrite) {
				firstWrite = false;
				String data = "\r\n/***********************************************************"
						+ time
						+ "开始更新日志***********************************************************************/\r\n";
				if (writer != null) {
					writer.write(data);
					writer.flush();
				}
			}
			if (writer != null) {
				writer.write(s);
				writer.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Follows the delete in logToSD, so a fresh empty file is expected; any failure returns false
	 * with writer left null, and later logToSD calls then write nothing.
	 */
	private synchronized static boolean reopenLogFile() {
		try {
			if (!LogUtil.logFile.createNewFile()) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			LogUtil.fileStream = new FileOutputStream(logFile, true);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
		try {
			LogUtil.writer = new OutputStreamWriter(fileStream, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}
}
