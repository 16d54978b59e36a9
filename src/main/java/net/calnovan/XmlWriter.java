/*
 * Writes XML strings as UTF-8 to an output stream, flushing after each one, and keeps socket
 * writes off the thread named main.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.TaskExecutor;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class XmlWriter {

	OutputStreamWriter writer;
	private final String logTag = "XmlWriter";

	public XmlWriter(OutputStream out) throws UnsupportedEncodingException {
		writer = new OutputStreamWriter(out, "UTF-8");
	}

	public synchronized void close() {
		try {
			writer.close();
		} catch (IOException e) {

		}
	}

	public synchronized void send(String xmlString) throws IOException {
		// Only threads not named main write here; on main, the string and this writer go to an
		// XmlSendTask on TaskExecutor instead.
		if (Thread.currentThread().getName() != null
				&& !Thread.currentThread().getName().equals("main")) {
			writer.write(xmlString);
			writer.flush();

			// Logging happens only after a successful write and flush.
			if (App.isLogEnable()) {
				Logger.t("SEND").i(xmlString);
				LogUtil.logToSD("INFO", logTag, "[ SEND:" + xmlString
						+ " ]");
			}
		} else {
			// never write to the socket on the main thread
			TaskExecutor.getInstance().execute(new XmlSendTask(this, xmlString));
		}
	}
}
