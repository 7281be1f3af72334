/*
 * Builds the three-row flip animation inventory, titled from gui.animation-title. It places red
 * torch markers in slots 4, 13 and 22, the middle column. AnimationTask recognises this inventory
 * by its holder type and shifts items down through exactly these three slots, so the slot numbers
 * here must match it.
 */
package com.renralix.coinflip.gui;

import com.renralix.coinflip.OxCoinFlip;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Custom InventoryHolder for animation GUI
 */
public class CoinFlipAnimationGuiHolder implements InventoryHolder {

    private final Inventory inventory;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public CoinFlipAnimationGuiHolder(OxCoinFlip plugin) {
        String animTitle = plugin.getConfig().getString("gui.animation-title",
                "<dark_gray>ꜰʟɪᴘᴘɪɴɢ...");
        // Passing this as the holder is what lets listeners and AnimationTask tell this inventory
        // apart by an instanceof check. The size of 27 gives three rows of nine.
        this.inventory = Bukkit.createInventory(this, 27, miniMessage.deserialize(animTitle));

        // Add indicator at top (slot 4)
        ItemStack indicator = new ItemStack(Material.REDSTONE_TORCH);
        ItemMeta indicatorMeta = indicator.getItemMeta();
        // getItemMeta can be null for some materials, so the name is only set when meta exists.
        if (indicatorMeta != null) {
            indicatorMeta.displayName(miniMessage.deserialize("<dark_red>⬥</dark_red>"));
            indicator.setItemMeta(indicatorMeta);
        }
        // Each slot gets its own clone, so changing one slot's stack never affects another.
        inventory.setItem(4, indicator.clone());

        // Add indicator at bottom (slot 22)
        inventory.setItem(22, indicator.clone());

        // Add center indicator (slot 13)
        ItemStack centerIndicator = new ItemStack(Material.REDSTONE_TORCH);
        ItemMeta centerMeta = centerIndicator.getItemMeta();
        if (centerMeta != null) {
            centerMeta.displayName(miniMessage.deserialize("<dark_red>⬥</dark_red>"));
            centerIndicator.setItemMeta(centerMeta);
        }
        // Slot 13 is the middle row's centre, where finishAnimation later puts the winning coin.
        inventory.setItem(13, centerIndicator.clone());
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
