// Stand-in for the Bukkit server, not the real one: loads the plug-in named in plugin.yml and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	PluginManager						pluginManager;
	Map<String, Player>					players	= new HashMap<>();
	Timer								timer	= new Timer(true);
	Map<String, Map<String, String>>	commands;
	JavaPlugin							plugin;

	@SuppressWarnings("unchecked")
	public Server(File plugins, String... enabled) throws Exception
	{
		pluginManager = new PluginManager(enabled);
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	/**
	 * Exact name only; Bukkit's getPlayer also matches the start of a name.
	 */
	public Player getPlayer(String name)
	{
		return players.get(name);
	}

	/**
	 * Returns the server itself, which holds scheduleSyncDelayedTask; in Bukkit the scheduler is a
	 * separate object.
	 */
	public Server getScheduler()
	{
		return this;
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks)
	{
		// Runs the task on a timer thread under the server's lock at 50 ms per tick, whereas
		// Bukkit runs sync tasks on its main thread.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				synchronized (Server.this)
				{
					task.run();
				}
			}
		}, ticks * 50);
	}

	public synchronized void line(String line)
	{
		String[] w = line.split(" ");
		int i = line.indexOf(": ");
		if (w[0].equals("join"))
		{
			Player p = new Player(w[1], Integer.parseInt(w[2]), w[3], w.length > 4);
			players.put(w[1], p);
			pluginManager.callEvent(Event.Type.PLAYER_JOIN, new PlayerJoinEvent(p));
		}
		else if (line.startsWith("/"))
			command(new CommandSender(), line);
		else if (line.startsWith("/", i + 2))
			command(players.get(line.substring(0, i)), line.substring(i + 2));
		else
		{
			PlayerChatEvent e = new PlayerChatEvent(players.get(line.substring(0, i)), line.substring(i + 2));
			pluginManager.callEvent(Event.Type.PLAYER_CHAT, e);
			System.out.println(String.format(e.format, e.getPlayer().getDisplayName(), e.getMessage()));
		}
	}

	void command(CommandSender sender, String text)
	{
		String[] w = text.substring(1).split(" ");
		Map<String, String> c = commands.get(w[0]);
		if (c == null)
			sender.sendMessage("Unknown command");
		else
			try
			{
				if (!plugin.onCommand(sender, () -> w[0], w[0], Arrays.copyOfRange(w, 1, w.length)))
					sender.sendMessage(c.get("usage").replace("<command>", w[0]));
			}
			catch (RuntimeException e)
			{
				sender.sendMessage("An internal error occurred: " + e);
			}
	}

	public void stop()
	{
		timer.cancel();
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");)
			server.line(line);
		server.stop();
	}
}
