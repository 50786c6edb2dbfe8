// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	List<String>							enabled;
	Map<Event.Type, List<PlayerListener>>	listeners	= new HashMap<>();

	public PluginManager(String... enabled)
	{
		this.enabled = Arrays.asList(enabled);
	}

	public boolean isPluginEnabled(String name)
	{
		return enabled.contains(name);
	}

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin)
	{
		// Priority and plugin are ignored, so listeners run in registration order, not by priority
		// as in Bukkit.
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void callEvent(Event.Type type, Event event)
	{
		for (PlayerListener listener : listeners.getOrDefault(type, new ArrayList<>()))
			if (type == Event.Type.PLAYER_CHAT)
				listener.onPlayerChat((PlayerChatEvent) event);
			else
				listener.onPlayerJoin((PlayerJoinEvent) event);
	}
}
