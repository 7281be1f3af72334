// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private Component displayName;

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }

    /**
     * Never null and carries only the name; Bukkit returns null for air.
     */
    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.displayName(displayName);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) { displayName = meta.displayName(); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.displayName = displayName;
        return copy;
    }
}
