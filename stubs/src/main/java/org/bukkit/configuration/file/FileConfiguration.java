// Bukkit API stand-in, to run the plugin here.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

public class FileConfiguration extends ConfigurationSection {
	String header;
	boolean copyHeader = true;

	public Options options() { return new Options(); }

	public class Options {
		public Options header(String h) { header = h; return this; }
		public Options copyDefaults(boolean b) { copyDefaults = b; return this; }
		public Options copyHeader(boolean b) { copyHeader = b; return this; }
	}

	public void save(File f) throws IOException {
		File dir = f.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String s = new Yaml(o).dump(copyDefaults ? merge(merge(new LinkedHashMap<>(), defaults), data) : data);
		if (s.equals("{}\n")) s = "";
		// With copyHeader off, this stub writes no header at all; Bukkit still writes a header
		// that was set.
		if (copyHeader && header != null) s = "# " + header.replace("\n", "\n# ") + "\n\n" + s;
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
	}
}
