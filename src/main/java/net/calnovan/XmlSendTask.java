package net.calnovan;

import java.io.IOException;

/**
 * Writes one stanza from a worker thread; XmlWriter hands its main-thread sends here.
 */
class XmlSendTask implements Runnable {
	private final XmlWriter writer;
	private final String xml;

	XmlSendTask(XmlWriter writer, String xml) {
		this.writer = writer;
		this.xml = xml;
	}

	@Override
	public void run() {
		try {
			writer.send(xml);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
