// Stand-in for Bukkit's ConsoleCommandSender: the server's console, an operator with every permission.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
	default String getName() {
		return "CONSOLE";
	}

	default boolean isOp() {
		return true;
	}

	default boolean hasPermission(String permission) {
		return true;
	}
}
