// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerChatEvent extends Event
{
	Player			player;
	String			message;
	public String	format	= "<%s> %s";

	public PlayerChatEvent(Player player, String message)
	{
		this.player = player;
		this.message = message;
	}

	public Player getPlayer()
	{
		return player;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * Always false here, whereas Bukkit's chat event can be cancelled.
	 */
	public boolean isCancelled()
	{
		return false;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}
}
