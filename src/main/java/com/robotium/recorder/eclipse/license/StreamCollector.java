/*
 * Reads an input stream on its own thread and adds each line to a list the caller supplies,
 * stopping at end of stream or on the first read error, which is printed before the reader is
 * closed.
 */
package com.robotium.recorder.eclipse.license;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class StreamCollector extends  Thread {
	
	private InputStream is;
	private List<String> arrayLines;
	final ProcessRunner runner;
	
	StreamCollector(ProcessRunner runner, InputStream is, List<String> list) {
		super();
		this.runner = runner;
		this.is = is;
		arrayLines = list;
	}

	public void run() {
		BufferedReader buffReader = null;
		try {
			String line;
			buffReader = new BufferedReader(new InputStreamReader(is));

			// readLine returns null only at end of stream, so this loop blocks until the producer
			// closes its side.
			while( (line = buffReader.readLine()) != null) {
				arrayLines.add(line);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			 try {
			 	buffReader.close();
			 } catch (IOException e) {
				 e.printStackTrace();
			}
		}	
	}
}
