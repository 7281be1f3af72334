// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material { GRAY_STAINED_GLASS_PANE, REDSTONE_TORCH, GOLD_INGOT, IRON_INGOT }
