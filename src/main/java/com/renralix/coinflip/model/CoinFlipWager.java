package com.renralix.coinflip.model;

import org.bukkit.entity.Player;

/**
 * An open wager: who made it, how much is at stake and the side the maker bet on
 */
public record CoinFlipWager(Player creator, double amount, boolean heads) {
}
