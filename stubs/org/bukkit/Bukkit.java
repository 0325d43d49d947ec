// Stand-in for the Minecraft server, with Vault and an economy: main loads the plugin and runs typed commands.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
	static Bukkit server;
	Map<String, Plugin> plugins = new HashMap<>();
	Set<JavaPlugin> enabled = new HashSet<>();
	Map<Class<?>, Object> services = new HashMap<>();
	ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();

	public static ConsoleCommandSender getConsoleSender() {
		return System.out::println;
	}

	/**
	 * Prints once to standard output and returns nothing, unlike Bukkit, which sends the message
	 * to each online player and returns the recipient count.
	 */
	public static void broadcastMessage(String message) {
		System.out.println(message);
	}

	public static Bukkit getServer() {
		return server;
	}

	public static Bukkit getScheduler() {
		return server;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public Bukkit getServicesManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin)) plugin.onDisable();
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : () -> service.cast(provider);
	}

	/**
	 * In this stub the plugin argument is ignored and no task id is returned, unlike Bukkit.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long ticks) {
		loop.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public static void main(String[] args) throws Exception {
		Bukkit s = server = new Bukkit();
		Map<String, Double> money = new HashMap<>();
		Map<String, Player> players = new HashMap<>();
		for (String arg : args) {
			String[] f = arg.split(":");
			money.put(f[0], Double.valueOf(f[1]));
			players.put(f[0], new Player(f[0], List.of(f.length > 2 ? f[2].split(",") : new String[0])));
		}
		s.plugins.put("Vault", new JavaPlugin() {});
		s.services.put(Economy.class, (Economy) (name, amount) -> {
			boolean paid = money.getOrDefault(name, 0.0) >= amount;
			if (paid) money.merge(name, -amount, Double::sum);
			return () -> paid;
		});
		PluginDescriptionFile description = new PluginDescriptionFile();
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		s.plugins.put(description.getName(), plugin);
		s.enabled.add(plugin);
		s.loop.submit(plugin::onEnable).get();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] w = in.nextLine().trim().split(" +");
			if (w.length < 2) continue;
			Player p = players.computeIfAbsent(w[0], name -> new Player(name, List.of()));
			s.loop.submit(() -> plugin.onCommand(p, () -> w[1], w[1], Arrays.copyOfRange(w, 2, w.length))).get();
		}
		s.loop.submit(() -> s.disablePlugin(plugin)).get();
		s.loop.shutdownNow();
	}
}
