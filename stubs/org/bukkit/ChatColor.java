// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public enum ChatColor
{
	WHITE;

	@Override
	public String toString()
	{
		return "\u00A7f";
	}
}
