/*
 * Builds the three-row lobby inventory, titled from gui.lobby-title. The top row (0–8) and bottom
 * row (18–26) are filled with a configurable glass pane, and the middle row (9–17) is left empty
 * for the caller to fill.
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
 * Custom InventoryHolder for lobby GUI
 */
public class CoinFlipGuiHolder implements InventoryHolder {

    private final Inventory inventory;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public CoinFlipGuiHolder(OxCoinFlip plugin) {
        String lobbyTitle = plugin.getConfig().getString("gui.lobby-title",
                "<dark_gray>ᴄᴏɪɴꜰʟɪᴘ ᴀᴄᴛɪᴠᴇ ʟᴏʙʙʏ");
        this.inventory = Bukkit.createInventory(this, 27, miniMessage.deserialize(lobbyTitle));

        // Fill with glass panes
        String glassName = plugin.getConfig().getString("gui.glass-pane-name", " ");
        // Material.valueOf needs an exact enum name and throws IllegalArgumentException otherwise,
        // so a mistyped material in the config stops the lobby from being built.
        Material glassMaterial = Material.valueOf(
                plugin.getConfig().getString("gui.glass-pane-material", "GRAY_STAINED_GLASS_PANE"));

        ItemStack glassPane = new ItemStack(glassMaterial);
        ItemMeta glassMeta = glassPane.getItemMeta();
        if (glassMeta != null) {
            // The pane name is parsed as MiniMessage, so colour tags from the config are applied.
            glassMeta.displayName(miniMessage.deserialize(glassName));
            glassPane.setItemMeta(glassMeta);
        }

        // Glass panes on top row (slots 0-8)
        for (int i = 0; i <= 8; i++) {
            // A fresh clone goes in each slot, so no two slots share a stack.
            inventory.setItem(i, glassPane.clone());
        }

        // Glass panes on bottom row (slots 18-26)
        for (int i = 18; i <= 26; i++) {
            inventory.setItem(i, glassPane.clone());
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
