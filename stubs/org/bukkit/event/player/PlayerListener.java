// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.player;

public class PlayerListener
{
	public void onPlayerJoin(PlayerJoinEvent event)
	{
	}

	public void onPlayerChat(PlayerChatEvent event)
	{
	}
}
