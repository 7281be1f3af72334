// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.inventory.*;

public class Player implements HumanEntity, OfflinePlayer {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private InventoryView openInventory;

    public Player(String name) { this.name = name; closeInventory(); }
    public String getName() { return name; }
    /**
     * Fixed true here; Bukkit reports whether the player is connected.
     */
    public boolean isOnline() { return true; }
    public Location getLocation() { return new Location(); }
    public List<String> getMessages() { return messages; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendMessage(Component message) { sendMessage(Server.plain(message)); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] ♪ " + sound);
    }

    /**
     * No open or close events fire here, unlike Bukkit.
     */
    public InventoryView openInventory(Inventory inventory) { return openInventory = new InventoryView(inventory); }
    public InventoryView getOpenInventory() { return openInventory; }
    // Closing shows the player's own 5-slot crafting grid.
    public void closeInventory() { openInventory = new InventoryView(new Inventory(null, 5, Component.text("Crafting"))); }
}
