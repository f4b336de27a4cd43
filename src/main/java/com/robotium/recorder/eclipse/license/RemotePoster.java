/*
 * Posts a message and a string built from this machine's network hardware addresses to a URL taken
 * from a decoded table, using Jsoup. It returns the text of the elements in the response that
 * match a selector from the same table. Any failure is logged, and a fallback entry is returned
 * instead of an exception.
 */
package com.robotium.recorder.eclipse.license;

import java.net.NetworkInterface;
import java.util.Enumeration;

import org.jsoup.Jsoup;

public class RemotePoster {

	/**
	 * Walks every network interface and appends each byte of its hardware address in the given
	 * format. Interfaces that report no address are skipped, and an error while reading one
	 * interface is ignored.
	 */
	private String getMacAddress() {
		StringBuilder stb = new StringBuilder();
		try {
			Enumeration<NetworkInterface> networks = NetworkInterface
			        .getNetworkInterfaces();
			while (networks.hasMoreElements()) {
		        NetworkInterface network = networks.nextElement();
		        byte[] mac = null;
		        try {
		         mac = network.getHardwareAddress();
		        } catch (Exception e) {}

		        if (mac != null) {
		        	for (int i = 0; i < mac.length; i++) {
		        		stb.append(String.format(strings[1], mac[i], (i < mac.length - 1) ? "" : ""));
		        	}
		        }
			}
		} catch (Exception e1) {
			// If the interfaces cannot be enumerated at all, a fixed table entry is returned in
			// place of addresses.
			return strings[0];
		}
	    return stb.toString();
	}

	public String queryRemote(String message) {
		String result = "";
		try {
    		String macAddress = getMacAddress();
		    String url = strings[2];
		    // The address string comes back blank when no interface has a hardware address, so a
		    // default from the table is sent instead.
		    if (macAddress == null || macAddress.trim().isEmpty()) {
		    	macAddress = strings[6];
		    }

	    	// The timeout is 60 * 1000 = 60,000 milliseconds.
	    	result = Jsoup.connect(url).timeout(60 * 1000)
					.data(strings[7], message)
					.data(strings[9], macAddress)
					.post().select(strings[5]).text();
		} catch (Exception e) {
			// The log line carries both the exception and its message before the fallback result
			// is set.
			Log.logger.log(strings[4] + e + strings[3] + e.getMessage());
			result = strings[8];
		}
		return result;
	}
	private static final String[] strings;
	static {
		String[] x = { "", "", "", "", "", "", "", "", "", "" };
		for (int i = 0; i < x.length; i++) {
			x[i] = decode(x[i]);
		}
		strings = x;
	}

	// Undoes the XOR encoding of the string table.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 117;
				break;
			case 1:
				key = 18;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 52;
				break;
			default:
				key = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
