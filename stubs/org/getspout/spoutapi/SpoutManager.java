// Stand-in for the Spout API, not the real one.
package org.getspout.spoutapi;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager
{
	static AppearanceManager	appearanceManager	= new AppearanceManager();

	public static SpoutPlayer getPlayer(Player player)
	{
		return new SpoutPlayer(player);
	}

	public static AppearanceManager getAppearanceManager()
	{
		return appearanceManager;
	}
}
