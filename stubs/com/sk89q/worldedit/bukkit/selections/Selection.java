// WorldEdit 6 stand-in.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

public interface Selection {
	Location getMinimumPoint();
	Location getMaximumPoint();
}
