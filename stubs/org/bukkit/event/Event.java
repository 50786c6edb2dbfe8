// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event;

public class Event
{
	public enum Type
	{
		PLAYER_CHAT, PLAYER_JOIN
	}

	public enum Priority
	{
		Normal, High
	}
}
