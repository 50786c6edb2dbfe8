// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	String		name, world;
	int			health;
	boolean		op;

	public Player(String name, int health, String world, boolean op)
	{
		this.name = name;
		this.health = health;
		this.world = world;
		this.op = op;
	}

	public String getDisplayName()
	{
		return name;
	}

	public int getHealth()
	{
		return health;
	}

	public World getWorld()
	{
		return () -> world;
	}

	@Override
	public boolean isOp()
	{
		return op;
	}

	@Override
	public void sendMessage(String message)
	{
		// Prints with a name prefix instead of sending to the player's client.
		System.out.println("[to " + name + "] " + message);
	}
}
