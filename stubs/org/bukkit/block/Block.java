// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public interface Block {
	Location getLocation();
	Material getType();
	void setType(Material type);
}
