package com.renralix.coinflip.manager;

import com.renralix.coinflip.OxCoinFlip;
import com.renralix.coinflip.gui.CoinFlipAnimationGuiHolder;
import com.renralix.coinflip.gui.CoinFlipGuiHolder;
import com.renralix.coinflip.model.CoinFlipWager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps the open wagers and moves their money
 */
public class CoinFlipGameManager {

    private final OxCoinFlip plugin;
    private final Economy economy;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();
    // Open wagers, oldest first
    private final List<CoinFlipWager> wagers = new ArrayList<>();

    public CoinFlipGameManager(OxCoinFlip plugin, Economy economy) {
        this.plugin = plugin;
        this.economy = economy;
    }

    /**
     * Creates the lobby GUI with the open wagers in its middle row
     */
    public CoinFlipGuiHolder createLobbyGui(Player player) {
        CoinFlipGuiHolder lobbyGui = new CoinFlipGuiHolder(plugin);
        // Slots 9-17 hold the first nine wagers, oldest first
        for (int i = 0; i < wagers.size() && i < 9; i++) {
            CoinFlipWager wager = wagers.get(i);
            ItemStack icon = new ItemStack(wager.heads() ?
                    Material.valueOf(plugin.getConfig().getString("gui.heads-icon", "GOLD_INGOT")) :
                    Material.valueOf(plugin.getConfig().getString("gui.tails-icon", "IRON_INGOT")));
            ItemMeta iconMeta = icon.getItemMeta();
            if (iconMeta != null) {
                iconMeta.displayName(miniMessage.deserialize("<yellow>" + wager.creator().getName()
                        + " <gray>" + sideName(wager.heads()) + " <gold>" + wager.amount()));
                icon.setItemMeta(iconMeta);
            }
            lobbyGui.getInventory().setItem(9 + i, icon);
        }
        return lobbyGui;
    }

    /**
     * Creates a wager and withdraws its amount from the player
     */
    public void createWager(Player player, double amount, boolean isHeads) {
        if (amount <= 0) {
            sendMessage(player, "ᴛʜᴇ ᴀᴍᴏᴜɴᴛ ᴍᴜsᴛ ʙᴇ ᴀʙᴏᴠᴇ ᴢᴇʀᴏ!");
            return;
        }
        if (!economy.has(player, amount)) {
            sendMessage(player, "ʏᴏᴜ ᴄᴀɴɴᴏᴛ ᴀꜰꜰᴏʀᴅ " + amount + "!");
            return;
        }
        economy.withdrawPlayer(player, amount);
        wagers.add(new CoinFlipWager(player, amount, isHeads));
        sendMessage(player, "ᴡᴀɢᴇʀ ᴄʀᴇᴀᴛᴇᴅ: " + amount + " ᴏɴ " + sideName(isHeads));
    }

    /**
     * Removes the player's own wager at the given index (counted from 1) and pays it back
     */
    public void removeWager(Player player, int index) {
        List<CoinFlipWager> ownWagers = wagers.stream()
                .filter(wager -> wager.creator().equals(player))
                .toList();
        if (index < 1 || index > ownWagers.size()) {
            sendMessage(player, "ɴᴏ ᴡᴀɢᴇʀ ᴀᴛ ɪɴᴅᴇx " + index + "!");
            return;
        }
        CoinFlipWager wager = ownWagers.get(index - 1);
        wagers.remove(wager);
        economy.depositPlayer(player, wager.amount());
        sendMessage(player, "ᴡᴀɢᴇʀ ʀᴇᴍᴏᴠᴇᴅ, " + wager.amount() + " ʀᴇꜰᴜɴᴅᴇᴅ");
    }

    /**
     * Lets the challenger join the wager at the given lobby index and starts the flip
     */
    public void joinWager(Player challenger, int index) {
        // An empty lobby slot holds no wager
        if (index >= wagers.size()) {
            return;
        }
        CoinFlipWager wager = wagers.get(index);
        Player creator = wager.creator();
        if (creator.equals(challenger)) {
            sendMessage(challenger, "ʏᴏᴜ ᴄᴀɴɴᴏᴛ ᴊᴏɪɴ ʏᴏᴜʀ ᴏᴡɴ ᴡᴀɢᴇʀ!");
            return;
        }
        if (!economy.has(challenger, wager.amount())) {
            sendMessage(challenger, "ʏᴏᴜ ᴄᴀɴɴᴏᴛ ᴀꜰꜰᴏʀᴅ " + wager.amount() + "!");
            return;
        }
        economy.withdrawPlayer(challenger, wager.amount());
        wagers.remove(index);

        // Each player gets an own inventory, since AnimationTask shifts each open top inventory
        challenger.openInventory(new CoinFlipAnimationGuiHolder(plugin).getInventory());
        creator.openInventory(new CoinFlipAnimationGuiHolder(plugin).getInventory());

        // The result is drawn here; the animation only shows it
        new AnimationTask(plugin, challenger, creator, wager, ThreadLocalRandom.current().nextBoolean(),
                plugin.getConfig().getLong("animation.duration-ticks", 100),
                plugin.getConfig().getInt("animation.tick-increment", 1),
                Sound.valueOf(plugin.getConfig().getString("animation.sound", "UI_BUTTON_CLICK")),
                (float) plugin.getConfig().getDouble("animation.sound-pitch", 1.0),
                (float) plugin.getConfig().getDouble("animation.sound-volume", 1.0),
                this).runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Pays the winner twice the amount and tells both players how it went
     */
    public void resolveGame(Player challenger, Player creator, CoinFlipWager wager, boolean headsWins) {
        // The creator holds the wager's side, the challenger the other one
        Player winner = headsWins == wager.heads() ? creator : challenger;
        Player loser = winner == creator ? challenger : creator;
        economy.depositPlayer(winner, wager.amount() * 2);
        sendMessage(winner, "ʏᴏᴜ ᴡᴏɴ " + wager.amount() * 2 + "!");
        sendMessage(loser, "ʏᴏᴜ ʟᴏsᴛ " + wager.amount() + "!");
    }

    /**
     * Pays every open wager back to its creator and empties the lobby
     */
    public void cleanup() {
        for (CoinFlipWager wager : wagers) {
            economy.depositPlayer(wager.creator(), wager.amount());
        }
        wagers.clear();
    }

    private String sideName(boolean heads) {
        return heads ? "ʜᴇᴀᴅs" : "ᴛᴀɪʟs";
    }

    private void sendMessage(Player player, String message) {
        // Same form as CoinFlipCommandHandler: prefix, a space, then the text
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        player.sendMessage(miniMessage.deserialize(prefix + " " + message));
    }
}
