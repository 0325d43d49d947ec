// Stand-in for Vault's EconomyResponse: whether a transaction went through.
package net.milkbowl.vault.economy;

public interface EconomyResponse {
	boolean transactionSuccess();
}
