// Stand-in for Bukkit's InventoryView.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory topInventory;

    /**
     * Only a top inventory here; Bukkit's view also has a bottom one.
     */
    public InventoryView(Inventory topInventory) { this.topInventory = topInventory; }
    public Inventory getTopInventory() { return topInventory; }
}
