/*
 * Starts and stops the coin flip plugin. On enable it writes the default config, looks up a Vault
 * economy provider, and gives up if none is found. Otherwise it builds one CoinFlipGameManager
 * around that economy and shares it with the /cf command executor and an inventory listener. On
 * disable the manager is cleaned up, if it was ever created.
 */
package com.renralix.coinflip;

import com.renralix.coinflip.commands.CoinFlipCommandHandler;
import com.renralix.coinflip.listeners.InventoryListener;
import com.renralix.coinflip.manager.CoinFlipGameManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for OxCoinFlip
 */
public class OxCoinFlip extends JavaPlugin {

    private Economy economy;
    private CoinFlipGameManager gameManager;
    private CoinFlipCommandHandler commandHandler;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Setup economy
        if (!setupEconomy()) {
            // The return below skips all setup, so gameManager stays null for the rest of this
            // plugin's life.
            getLogger().severe("Unable to find Vault! Disabling plugin...");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Initialize managers
        this.gameManager = new CoinFlipGameManager(this, economy);

        // Register commands
        this.commandHandler = new CoinFlipCommandHandler(this, gameManager);
        // The "cf" command must be declared in the plugin descriptor, or getCommand returns null
        // here.
        getCommand("cf").setExecutor(commandHandler);

        // Register listeners
        getServer().getPluginManager().registerEvents(
            new InventoryListener(this, gameManager), this);

        getLogger().info("✓ OxCoinFlip enabled successfully!");
    }

    @Override
    public void onDisable() {
        // The null check is needed because enabling stops before the manager is created when no
        // economy is found.
        if (gameManager != null) {
            gameManager.cleanup();
        }
        getLogger().info("✗ OxCoinFlip disabled.");
    }

    /**
     * Setup Vault economy
     */
    private boolean setupEconomy() {
        // Returns the registered Economy provider with the highest priority, or null when no
        // plugin has registered one.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        // A registration can exist yet still yield no provider, so the caller gets false in that
        // case as well.
        economy = rsp.getProvider();
        return economy != null;
    }

    /**
     * Get the economy instance
     */
    public Economy getEconomy() {
        return economy;
    }

    /**
     * Get the game manager
     */
    public CoinFlipGameManager getGameManager() {
        return gameManager;
    }
}
