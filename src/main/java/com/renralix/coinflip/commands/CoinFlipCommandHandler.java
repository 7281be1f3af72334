/*
 * Runs every /cf subcommand for players only. With no arguments it opens the lobby inventory from
 * the game manager. "create" and "remove" parse their arguments and pass them to the manager. Any
 * other input prints a usage line. Every branch returns true, so Bukkit never shows its own usage
 * text. Replies go through sendMessage, which adds the configured prefix and parses MiniMessage
 * tags.
 */
package com.renralix.coinflip.commands;

import com.renralix.coinflip.OxCoinFlip;
import com.renralix.coinflip.gui.CoinFlipGuiHolder;
import com.renralix.coinflip.manager.CoinFlipGameManager;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles all /cf command execution
 */
public class CoinFlipCommandHandler implements CommandExecutor {

    private final OxCoinFlip plugin;
    private final CoinFlipGameManager gameManager;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public CoinFlipCommandHandler(OxCoinFlip plugin, CoinFlipGameManager gameManager) {
        this.plugin = plugin;
        this.gameManager = gameManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binds the sender as player, so console and command blocks are refused before
        // any argument is read.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // /cf - Open lobby GUI
        if (args.length == 0) {
            CoinFlipGuiHolder lobbyGui = gameManager.createLobbyGui(player);
            player.openInventory(lobbyGui.getInventory());
            return true;
        }

        // /cf create <heads/tails> <amount>
        if (args.length >= 3 && args[0].equalsIgnoreCase("create")) {
            // Lowercasing lets "Heads" or "TAILS" match the checks below.
            String side = args[1].toLowerCase();
            if (!side.equals("heads") && !side.equals("tails")) {
                sendMessage(player, "ᴜsᴀɢᴇ: /ᴄꜰ ᴄʀᴇᴀᴛᴇ <ʜᴇᴀᴅs|ᴛᴀɪʟs> <ᴀᴍᴏᴜɴᴛ>");
                return true;
            }

            try {
                // Forms such as "1e3" (parsed as 1000.0) and negative numbers are accepted. No
                // range check is made before createWager.
                double amount = Double.parseDouble(args[2]);
                boolean isHeads = side.equals("heads");
                gameManager.createWager(player, amount, isHeads);
            } catch (NumberFormatException e) {
                sendMessage(player, "ɪɴᴠᴀʟɪᴅ ᴀᴍᴏᴜɴᴛ: " + args[2]);
            }
            // Returning true even after a parse error stops Bukkit from printing the descriptor
            // usage on top of this reply.
            return true;
        }

        // /cf remove <index>
        if (args.length >= 2 && args[0].equalsIgnoreCase("remove")) {
            try {
                // Arguments after the index are ignored: "remove 2 x" removes index 2.
                int wagerIndex = Integer.parseInt(args[1]);
                gameManager.removeWager(player, wagerIndex);
            } catch (NumberFormatException e) {
                sendMessage(player, "ɪɴᴠᴀʟɪᴅ ɪɴᴅᴇx: " + args[1]);
            }
            return true;
        }

        // Invalid usage
        sendMessage(player, "ᴜsᴀɢᴇ: /ᴄꜰ [ᴄʀᴇᴀᴛᴇ <ʜᴇᴀᴅs|ᴛᴀɪʟs> <ᴀᴍᴏᴜɴᴛ>] [ʀᴇᴍᴏᴠᴇ <ɪɴᴅᴇx>]");
        return true;
    }

    private void sendMessage(Player player, String message) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        // The prefix and message are joined with one space and parsed together, so a tag left open
        // in the prefix also styles the message.
        player.sendMessage(miniMessage.deserialize(prefix + " " + message));
    }
}
