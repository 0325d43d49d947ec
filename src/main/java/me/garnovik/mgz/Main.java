/*
 * Lets permitted senders broadcast a server-wide announcement, optionally charging them through a
 * Vault economy and enforcing a per-sender cooldown. onEnable saves the default config and looks
 * up the Economy provider, and the plugin disables itself if none is found. The mgzanuncio command
 * prints help or reloads the config. The anuncio command joins its arguments, charges the sender
 * if charging is enabled, broadcasts the text and adds the sender to the shared dly list, from
 * which a delayed task later removes them. Player-facing texts are read from config with & turned
 * into § color codes.
 */
package me.garnovik.mgz;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Plugin plugin;
	/**
	 * Set only by setupEconomy, so it stays null unless onEnable found a provider.
	 */
	public static Economy econ = null;
	// Senders still waiting for the announcement delay to pass
	public static ArrayList<CommandSender> dly = new ArrayList<CommandSender>();
	
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		// Returning here skips the startup banner, and disabling the plugin keeps onCommand from
		// reaching the charge path with a null econ.
		if (!setupEconomy()) {
			getLogger().severe(String.format("[%s] - Desativado devido a nenhuma dependencia de Vault encontrada!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		ConsoleCommandSender cmd = Bukkit.getConsoleSender();
		cmd.sendMessage("§a--------<MGZ>--------");
		cmd.sendMessage("§aPlugin Ativado");
		cmd.sendMessage("§aVersion: §f0.0.2");
		cmd.sendMessage("§a--------<MGZ>--------");
	}
	
	public void onDisable() {
		ConsoleCommandSender cmd = Bukkit.getConsoleSender();
		cmd.sendMessage("§a--------<MGZ>--------");
		cmd.sendMessage("§cPlugin Desativado");
		cmd.sendMessage("§cVersion: §f0.0.2");
		cmd.sendMessage("§a--------<MGZ>--------");
	}
	
	private boolean setupEconomy() {
		// Both the Vault plugin and a registered Economy provider must be present; either one
		// missing yields false.
		if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) return false;
		econ = rsp.getProvider();
		return econ != null;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("mgzanuncio")) {
			if (args.length == 0) {
				sender.sendMessage("§b-------< MGZAnuncio Comandos >-------");
				sender.sendMessage("§6use §a/Anuncio §f| §6Enviar anuncio para o servidor.");
				sender.sendMessage("§6use §a/MGZAnuncio Reload §f| §6Reiniciar a config do plugin.");
				sender.sendMessage("§b-----------------------------------");
				return true;
			}
			// Any other argument count or word skips this block and falls through to return false
			// at the end.
			if ((args.length == 1) && (args[0].equalsIgnoreCase("reload"))) {
				if ((sender.hasPermission("mgzanuncio.reload") || sender.isOp() || sender.hasPermission("mgzanuncio.*"))) {
					reloadConfig();
					sender.sendMessage(getConfig().getString("Msg.Reiniciar.M1").replace("&", "§"));
				} else {
					sender.sendMessage(getConfig().getString("Msg.Sem_Perm.M1").replace("&", "§"));
				}
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("anuncio")) {
			if ((sender.hasPermission("mgzanuncio.usar") || sender.isOp() || sender.hasPermission("mgzanuncio.*"))) {
				if (args.length == 0) {
					sender.sendMessage(getConfig().getString("Msg.Anuncio.M1").replaceAll("&", "§"));
				} else {
					String msg = "";
					// Each argument is followed by one space, so ["hi","all"] becomes "hi all "
					// with a trailing space.
					for (int i = 0; i < args.length; i ++) {
						msg = msg + args[i] + " ";
					}
					// A sender found in dly is still in cooldown and only gets the delay message.
					if (!dly.contains(sender)) {
						if (getConfig().getBoolean("Cobrar.Ativar")) {
							// The withdrawal is made against the sender's name, using the
							// configured cost read as an int.
							EconomyResponse r = econ.withdrawPlayer(sender.getName(), plugin.getConfig().getInt("Cobrar.Valor"));
							if (r.transactionSuccess()) {
								// The cooldown starts only after a successful charge, so a failed
								// payment leaves the sender free to retry.
								dly.add(sender);
								sender.sendMessage(getConfig().getString("Msg.Cobrar.M2").replace("[%Valor]", String.valueOf(getConfig().getInt("Cobrar.Valor"))).replace("[%Especie]", getConfig().getString("Cobrar.Especie")).replace("&", "§"));
								Bukkit.broadcastMessage("                                                                ");
								Bukkit.broadcastMessage(getConfig().getString("Anuncio_Prefixo").replace("&", "§") + sender.getName() + ": " + getConfig().getString("Cor_Chat_Anuncio").replace("&", "§") + msg);
								Bukkit.broadcastMessage("                                                                ");
								// Delay is in seconds and multiplied by 20 ticks per second; for
								// example, Delay 30 schedules the removal 600 ticks later.
								Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										dly.remove(sender);
									}
								}, getConfig().getInt("Delay") * 20L);
							} else {
								sender.sendMessage(getConfig().getString("Msg.Cobrar.M1").replace("[%Valor]", String.valueOf(getConfig().getInt("Cobrar.Valor"))).replace("[%Especie]", getConfig().getString("Cobrar.Especie")).replace("&", "§"));
							}
						} else {
							// Without charging, this branch gives the same broadcast and cooldown
							// as the paid branch.
							dly.add(sender);
							Bukkit.broadcastMessage("                                                                ");
							Bukkit.broadcastMessage(getConfig().getString("Anuncio_Prefixo").replace("&", "§") + sender.getName() + ": " + getConfig().getString("Cor_Chat_Anuncio").replace("&", "§") + msg);
							Bukkit.broadcastMessage("                                                                ");
							Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								public void run() {
									dly.remove(sender);
								}
							}, getConfig().getInt("Delay") * 20L);
						}
					} else {
						// The message shows the configured delay in full, not the time remaining.
						sender.sendMessage(getConfig().getString("Msg.Delay.M1").replace("[%Delay]", String.valueOf(getConfig().getInt("Delay"))).replace("&", "§"));
					}
				}
			} else {
				sender.sendMessage(getConfig().getString("Msg.Sem_Perm.M1").replace("&", "§"));
			}
			return true;
		}
		// Reached for any command name this method does not handle, and for unmatched mgzanuncio
		// arguments.
		return false;
	}
}
