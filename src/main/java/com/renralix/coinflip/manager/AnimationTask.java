package com.renralix.coinflip.manager;

import com.renralix.coinflip.OxCoinFlip;
import com.renralix.coinflip.gui.CoinFlipAnimationGuiHolder;
import com.renralix.coinflip.model.CoinFlipWager;

import java.util.concurrent.ThreadLocalRandom;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * BukkitRunnable that handles the coin flip animation
 */
public class AnimationTask extends BukkitRunnable {

    private final OxCoinFlip plugin;
    private final Player challenger;
    private final Player creator;
    private final CoinFlipWager wager;
    /**
     * The result is fixed before the task starts. Frames shown during the animation never affect
     * it.
     */
    private final boolean headsWins;
    private final long animTicks;
    private final int tickIncrement;
    private final Sound animSound;
    private final float soundPitch;
    private final float soundVolume;
    private final CoinFlipGameManager gameManager;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    /**
     * Counts run() calls, not frames. delayCounter grows by tickIncrement on every frame.
     */
    private long tickCounter = 0;
    private int delayCounter = 0;

    private long lastFrameTime = 0;

    public AnimationTask(OxCoinFlip plugin, Player challenger, Player creator,
                        CoinFlipWager wager, boolean headsWins, long animTicks,
                        int tickIncrement, Sound animSound, float soundPitch,
                        float soundVolume, CoinFlipGameManager gameManager) {
        this.plugin = plugin;
        this.challenger = challenger;
        this.creator = creator;
        this.wager = wager;
        this.headsWins = headsWins;
        this.animTicks = animTicks;
        this.tickIncrement = tickIncrement;
        this.animSound = animSound;
        this.soundPitch = soundPitch;
        this.soundVolume = soundVolume;
        this.gameManager = gameManager;
    }

    @Override
    public void run() {
        // Checked before counting, so finishAnimation runs on call animTicks + 1, then cancel()
        // stops any repeat.
        if (tickCounter >= animTicks) {
            finishAnimation();
            cancel();
            return;
        }

        // Growing delay makes frames appear less often over time
        if (tickCounter - lastFrameTime >= delayCounter) {
            updateFrame();
            playAnimationSound();
            lastFrameTime = tickCounter;
            delayCounter += tickIncrement;
        }

        tickCounter++;
    }

    /**
     * Updates the animation frame by shifting items
     */
    private void updateFrame() {
        // Randomly choose heads or tails for this frame
        boolean isHeads = ThreadLocalRandom.current().nextBoolean();

        // Create the coin item
        Material coinMaterial = isHeads ?
                Material.valueOf(plugin.getConfig().getString("gui.heads-icon", "GOLD_INGOT")) :
                Material.valueOf(plugin.getConfig().getString("gui.tails-icon", "IRON_INGOT"));

        ItemStack coinItem = new ItemStack(coinMaterial);
        ItemMeta coinMeta = coinItem.getItemMeta();
        if (coinMeta != null) {
            coinMeta.displayName(miniMessage.deserialize(
                    "<gradient:#ff6b6b:#ffd93d>" + (isHeads ? "ʜᴇᴀᴅs" : "ᴛᴀɪʟs") + "</gradient>"));
            coinItem.setItemMeta(coinMeta);
        }

        // Update both players' inventories
        updatePlayerInventory(challenger, coinItem);
        updatePlayerInventory(creator, coinItem);
    }

    /**
     * Updates a player's animation inventory with shifted frames
     */
    private void updatePlayerInventory(Player player, ItemStack coinItem) {
        // Players who went offline or closed the coin GUI are skipped, so one leaving does not stop
        // the other's frames.
        if (player == null || !player.isOnline()
                || !(player.getOpenInventory().getTopInventory().getHolder() instanceof CoinFlipAnimationGuiHolder)) {
            return;
        }

        Inventory inv = player.getOpenInventory().getTopInventory();
        if (inv == null) return;

        // Shift top indicator (4) <- middle (13) <- bottom (22)
        // New bottom is the coin item

        // Move from bottom to top progressively
        inv.setItem(4, null); // Clear top first
        // Order matters: 13 is read before it is overwritten, and 22 before the new coin lands.
        // Reversing the steps would copy one item into all three slots.
        inv.setItem(4, inv.getItem(13)); // Move middle to top
        inv.setItem(13, inv.getItem(22)); // Move bottom to middle
        // Cloned so the two players' inventories never share one ItemStack.
        inv.setItem(22, coinItem.clone()); // Place new coin at bottom
    }

    /**
     * Plays animation sound
     */
    private void playAnimationSound() {
        // Player.playSound is heard only by that player, at their own location.
        challenger.playSound(challenger.getLocation(), animSound, soundVolume, soundPitch);
        creator.playSound(creator.getLocation(), animSound, soundVolume, soundPitch);
    }

    /**
     * Shows the final coin and resolves the game after a short delay
     */
    private void finishAnimation() {
        // Determine final coin based on result
        Material finalCoinMaterial = headsWins ?
                Material.valueOf(plugin.getConfig().getString("gui.heads-icon", "GOLD_INGOT")) :
                Material.valueOf(plugin.getConfig().getString("gui.tails-icon", "IRON_INGOT"));

        ItemStack finalCoin = new ItemStack(finalCoinMaterial);
        ItemMeta finalMeta = finalCoin.getItemMeta();
        if (finalMeta != null) {
            String sideName = headsWins ? "ʜᴇᴀᴅs" : "ᴛᴀɪʟs";
            finalMeta.displayName(miniMessage.deserialize(
                    "<gradient:#00ff00:#00aa00><bold>" + sideName + " ᴡɪɴɴᴇʀ!</bold></gradient>"));
            finalCoin.setItemMeta(finalMeta);
        }

        // Set final inventories
        if (challenger.getOpenInventory().getTopInventory().getHolder() instanceof CoinFlipAnimationGuiHolder) {
            // Only the centre slot is replaced. Slots 4 and 22 keep the last frames.
            challenger.getOpenInventory().getTopInventory().setItem(13, finalCoin);
        }
        if (creator.getOpenInventory().getTopInventory().getHolder() instanceof CoinFlipAnimationGuiHolder) {
            creator.getOpenInventory().getTopInventory().setItem(13, finalCoin);
        }

        // Delay before resolving
        new BukkitRunnable() {
            @Override
            public void run() {
                gameManager.resolveGame(challenger, creator, wager, headsWins);
                challenger.closeInventory();
                creator.closeInventory();
            }
        }.runTaskLater(plugin, 20L); // 1 second delay to see the result
    }
}
