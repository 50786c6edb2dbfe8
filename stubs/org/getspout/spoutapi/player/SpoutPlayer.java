// Stand-in for the Spout API, not the real one.
package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;

public class SpoutPlayer
{
	Player	player;

	public SpoutPlayer(Player player)
	{
		this.player = player;
	}
}
