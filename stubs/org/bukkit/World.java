// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public interface World
{
	String getName();
}
