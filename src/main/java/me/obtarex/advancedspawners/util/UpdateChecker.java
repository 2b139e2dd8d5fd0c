package me.obtarex.advancedspawners.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the newest version of the plugin as plain text from the address set in the
 * advancedspawners.updateUrl system property.
 */
public class UpdateChecker {

	/**
	 * The first line at the address, trimmed, or null when no address is set or it can't be read.
	 */
	public static String getVersion() {
		String url = System.getProperty("advancedspawners.updateUrl");
		if(url == null) return null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try(BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				String line = reader.readLine();
				return line == null ? null : line.trim();
			}
		} catch(Exception e) {
			return null;
		}
	}
}
