/*
 * Runs the plug-in end to end in the in-memory Server: start loads the main class named in
 * plugin.yml, captures its log, enables it and gives alice and bob 100 each. Tests drive it only
 * through commands, server.click and server.tick, so each animation step happens at a chosen tick.
 * The coin side is random, so the last test reads it off the result icon before checking balances.
 */
package com.renralix.coinflip;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renralix.coinflip.commands.CoinFlipCommandHandler;
import com.renralix.coinflip.gui.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server. */
class CoinFlipTest {
    @TempDir Path plugins;
    Economy economy = new Economy();
    List<String> log = new ArrayList<>();
    Server server;
    JavaPlugin plugin;
    Player alice, bob;

    void start(Economy withEconomy) throws Exception {
        server = new Server(plugins.toFile(), withEconomy);
        plugin = server.loadPlugin();
        // Added after loading but before enabling, so the messages logged by onEnable are caught
        // as raw text.
        plugin.getLogger().addHandler(new StreamHandler() { public void publish(LogRecord record) { log.add(record.getMessage()); } });
        server.getPluginManager().enablePlugin(plugin);
        alice = server.player("alice");
        bob = server.player("bob");
        economy.depositPlayer(alice, 100);
        economy.depositPlayer(bob, 100);
    }

    void run(Player player, String line) { server.dispatchCommand(player, line); }
    Inventory top(Player player) { return player.getOpenInventory().getTopInventory(); }

    @Test
    void enablesWithEconomy() throws Exception {
        start(economy);
        assertTrue(log.contains("✓ OxCoinFlip enabled successfully!"));
        assertTrue(Files.exists(plugins.resolve("OxCoinFlip/config.yml")));
        assertInstanceOf(CoinFlipCommandHandler.class, server.getPluginCommand("cf").getExecutor());
        run(alice, "cf");
        assertTrue(server.click(alice, 0).isCancelled());
    }

    @Test
    void disablesWithoutEconomy() throws Exception {
        start(null);
        assertTrue(log.contains("✗ OxCoinFlip disabled."));
        assertNull(server.getPluginCommand("cf").getExecutor());
    }

    @Test
    void consoleIsRefused() throws Exception {
        start(economy);
        List<String> console = new ArrayList<>();
        server.dispatchCommand(console::add, "cf");
        assertEquals(List.of("Only players can use this command!"), console);
    }

    @Test
    void usageCarriesTheConfiguredPrefix() throws Exception {
        Files.createDirectories(plugins.resolve("OxCoinFlip"));
        // saveDefaultConfig keeps this file, so only the prefix is set, and its color tag is lost
        // when the message is flattened to plain text.
        Files.writeString(plugins.resolve("OxCoinFlip/config.yml"), "messages: {prefix: '<gold>[CF]'}");
        start(economy);
        run(alice, "cf foo");
        assertEquals("[CF] ᴜsᴀɢᴇ: /ᴄꜰ [ᴄʀᴇᴀᴛᴇ <ʜᴇᴀᴅs|ᴛᴀɪʟs> <ᴀᴍᴏᴜɴᴛ>] [ʀᴇᴍᴏᴠᴇ <ɪɴᴅᴇx>]", alice.getMessages().get(0));
    }

    @Test
    void wagersFillTheLobbyAndArePaidBack() throws Exception {
        start(economy);
        run(alice, "cf create heads 30");
        run(bob, "cf create TAILS 20");
        // Creating withdraws at once: 100 - 30 = 70.
        assertEquals(70, economy.getBalance(alice));
        run(alice, "cf");
        assertEquals(GOLD_INGOT, top(alice).getItem(9).getType());
        assertEquals("alice ʜᴇᴀᴅs 30.0", Server.plain(top(alice).getItem(9).getItemMeta().displayName()));
        assertEquals(IRON_INGOT, top(alice).getItem(10).getType());
        run(alice, "cf remove 1");
        assertEquals(100, economy.getBalance(alice));
        // Disabling must refund bob's open 20, bringing him back from 80 to 100.
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(100, economy.getBalance(bob));
    }

    @Test
    void badWagersIndexesAndJoinsAreRefused() throws Exception {
        start(economy);
        // Each of these six bad lines must give exactly one message and no wager.
        List.of("cf create heads 0", "cf create heads 101", "cf create edge 5", "cf create heads lots",
                "cf remove 1", "cf remove x").forEach(line -> run(alice, line));
        assertEquals(6, alice.getMessages().size());
        run(alice, "cf create heads 5");
        // Alice owns one wager, so index 2 is refused, and bob owns none, so he cannot remove
        // hers.
        run(alice, "cf remove 2");
        run(bob, "cf remove 1");
        Player carol = server.player("carol");
        // Alice may not join her own wager and carol, with no balance, cannot afford 5, so both
        // stay in the lobby.
        for (Player player : List.of(alice, carol)) {
            run(player, "cf");
            server.click(player, 9);
            assertInstanceOf(CoinFlipGuiHolder.class, top(player).getHolder());
        }
        // Only the 5 still staked is missing: 100 - 5 = 95.
        assertEquals(95, economy.getBalance(alice));
        assertEquals(0, economy.getBalance(carol));
    }

    @Test
    void joiningFlipsTheCoinAndPaysTheWinner() throws Exception {
        start(economy);
        run(alice, "cf create heads 10");
        run(bob, "cf");
        server.click(bob, 9);
        assertEquals(90, economy.getBalance(bob));
        assertInstanceOf(CoinFlipAnimationGuiHolder.class, top(alice).getHolder());
        assertNotSame(top(alice), top(bob));
        assertTrue(server.click(bob, 13).isCancelled());
        // Joining took the wager off the list, so nothing is refunded.
        run(alice, "cf remove 1");
        assertEquals(90, economy.getBalance(alice));

        // The timer was started with delay 0 and period 1, so the animation has run on each of
        // these ten ticks.
        server.tick(10);
        assertTrue(List.of(GOLD_INGOT, IRON_INGOT).contains(top(bob).getItem(4).getType()));
        bob.closeInventory();
        server.tick(91);
        // The test treats gold in slot 13 as heads, the side alice bet on.
        boolean headsWon = top(alice).getItem(13).getType() == GOLD_INGOT;
        server.tick(20);
        // The winner gets twice 10: alice reaches 90 + 20 = 110 on heads, otherwise bob does.
        assertEquals(headsWon ? 110 : 90, economy.getBalance(alice));
        assertEquals(headsWon ? 90 : 110, economy.getBalance(bob));
        assertTrue((headsWon ? bob : alice).getMessages().toString().contains("ʟᴏsᴛ"));
        // A null holder means alice's view was closed back to her crafting grid.
        assertNull(top(alice).getHolder());
    }
}
