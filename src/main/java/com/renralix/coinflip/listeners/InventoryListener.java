package com.renralix.coinflip.listeners;

import com.renralix.coinflip.OxCoinFlip;
import com.renralix.coinflip.gui.CoinFlipAnimationGuiHolder;
import com.renralix.coinflip.gui.CoinFlipGuiHolder;
import com.renralix.coinflip.manager.CoinFlipGameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Handles clicks in the lobby and animation GUIs
 */
public class InventoryListener implements Listener {

    private final CoinFlipGameManager gameManager;

    public InventoryListener(OxCoinFlip plugin, CoinFlipGameManager gameManager) {
        this.gameManager = gameManager;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        if (!(holder instanceof CoinFlipGuiHolder) && !(holder instanceof CoinFlipAnimationGuiHolder)) {
            return;
        }
        // The items in both GUIs are for show, so nobody may take them
        event.setCancelled(true);

        // Lobby slots 9-17 show the open wagers in the order they were made
        int slot = event.getRawSlot();
        if (holder instanceof CoinFlipGuiHolder && slot >= 9 && slot <= 17
                && event.getWhoClicked() instanceof Player player) {
            gameManager.joinWager(player, slot - 9);
        }
    }
}
