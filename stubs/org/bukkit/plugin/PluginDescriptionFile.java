// Stand-in for Bukkit's PluginDescriptionFile: plugin.yml, read from the class path.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {
	public PluginDescriptionFile() {
		super(PluginDescriptionFile.class.getResourceAsStream("/plugin.yml"));
	}

	public String getName() {
		return getString("name");
	}
}
