// Essentials stand-in.
package com.earth2me.essentials;

public class User {
	public boolean godMode;

	public boolean isGodModeEnabled(){ return godMode; }
}
