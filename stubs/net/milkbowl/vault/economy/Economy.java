// Stand-in for Vault's Economy: the economy plugin's accounts.
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse withdrawPlayer(String name, double amount);
}
