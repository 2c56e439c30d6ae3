// Bukkit API stand-in: air and the types that config.yml names.
package org.bukkit;

public enum Material { AIR, SPONGE, GOLD_BLOCK }
