// Stand-in for Vault's Economy: balances in memory.
package net.milkbowl.vault.economy;

import java.util.*;
import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getName(), 0.0); }
    public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }
    /**
     * Never fails and returns nothing; Vault's returns an EconomyResponse.
     */
    public void withdrawPlayer(OfflinePlayer player, double amount) { depositPlayer(player, -amount); }
    public void depositPlayer(OfflinePlayer player, double amount) { balances.put(player.getName(), getBalance(player) + amount); }
}
