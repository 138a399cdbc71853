// Stand-in for the server API's configuration file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void save(File file) throws IOException {
		// Unlike Bukkit's save, this doesn't create missing parent folders.
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}
}
