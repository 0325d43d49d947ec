// Stand-in for Bukkit's JavaPlugin: a plugin with its config file in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	/**
	 * Rereads plugin.yml on every call, unlike Bukkit.
	 */
	public PluginDescriptionFile getDescription() {
		return new PluginDescriptionFile();
	}

	public Logger getLogger() {
		return Logger.getLogger(getDescription().getName());
	}

	File configFile() {
		return new File("plugins/" + getDescription().getName(), "config.yml");
	}

	public void saveDefaultConfig() {
		configFile().getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (!configFile().exists()) Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		// A missing file throws here, unlike Bukkit, which yields an empty configuration with the
		// jar's defaults.
		try (InputStream in = new FileInputStream(configFile())) {
			config = new FileConfiguration(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}
}
