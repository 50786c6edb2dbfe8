// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin
{
	public Server	server;
	public File		dataFolder;

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Configuration getConfiguration()
	{
		// A fresh, unloaded object on each call; Bukkit returns one it loaded itself.
		return new Configuration(new File(dataFolder, "config.yml"));
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
