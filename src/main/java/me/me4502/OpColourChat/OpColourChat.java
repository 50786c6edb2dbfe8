/*
 * Bukkit plugin core that keeps chat settings in public fields, fills them from config.yml when
 * enabled, and registers a listener for chat and join events. If config.yml is missing, the
 * current field defaults are written out first and then loaded back. The mute command either
 * reloads the config or adds an online player's display name to a colon-separated list. That list
 * is saved to the config before the shared field is updated. The listener reads these fields on
 * each event, so a reload or mute takes effect on the next chat line.
 */
package me.me4502.OpColourChat;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class OpColourChat extends JavaPlugin
{
	Logger			log	= Logger.getLogger("Minecraft");

	Configuration	config;
	public String	mutedText		= " struggles to talk";
	public String	mutedPlayers	= "";
	public String	motd			= "Welcome to the server!";
	public String extras = "";
	public String	opcol			= "&9";
	public boolean	worldViewed		= true;
	public boolean	healthBars		= true;
	public boolean Spout = false;

	private playerListener			pListener		= new playerListener(this);

	@Override
	public void onEnable()
	{
		PluginManager pm = getServer().getPluginManager();
		// Spout is checked only here, at enable time. The listener calls the Spout API only when
		// this flag is true.
		if (pm.isPluginEnabled("Spout"))
		{
			Spout = true;
		}

		config = getConfiguration();

		File f = new File(getDataFolder(), "config.yml");

		if (f.exists())
		{
		}
		else
		{
			// Runs only when the file is absent, and saves the field initialisers as the starting
			// config.
			defaultConfig();
		}
		// Each getter in loadConfig falls back to the current field value, so keys missing from
		// the file keep their defaults.
		loadConfig();

		pm.registerEvent(Event.Type.PLAYER_CHAT, pListener, Event.Priority.High, this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, pListener, Event.Priority.Normal, this);

		log.info("[OpColourChat] plugin has been enabled.");
	}

	@Override
	public void onDisable()
	{
		log.info("[OpColourChat] plugin has been disabled.");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("mute"))
		{
			// Returning false makes Bukkit show the command's usage text, both for non-ops and for
			// a missing argument.
			if (args.length <= 0 || !sender.isOp())
			{
				return false;
			}
			// Any first argument containing "reload", such as "reloadx", reloads instead of
			// muting.
			if (args[0].contains("reload"))
			{
				this.loadConfig();
				sender.sendMessage("Reloaded Config");
			}
			else
			{

				sender.sendMessage("Attempting to Mute " + args[0]);
				String player = args[0];
				Player p = this.getServer().getPlayer(player);
				if (p == null)
				{
					sender.sendMessage(player + " is not online");
					return true;
				}
				String mutedplay = mutedPlayers;
				// Shown as "[a, b]"; stored as "a:b".
				String players = Arrays.toString(mutedplay.split("\\:"));
				sender.sendMessage("Muted Players: " + players);

				// Matching is exact and case-sensitive against display names, so a name already in
				// the list is never appended twice.
				if (!Arrays.asList(mutedplay.split("\\:")).contains(p.getDisplayName()))
				{
					// For example, "" plus Bob gives "Bob", and "Bob" plus Ann gives "Bob:Ann".
					mutedplay += (mutedplay.isEmpty() ? "" : ":") + p.getDisplayName();
					sender.sendMessage("Muted Player");
					sender.sendMessage("Muted Players: " + Arrays.toString(mutedplay.split("\\:")));

				}
				else
				{
					sender.sendMessage("Player already muted");
				}
				
				// This is saved even when nothing changed. The field is assigned only after the
				// save.
				config.setProperty("mutedPlayers", mutedplay);
				config.save();
				mutedPlayers = mutedplay;
			}
		}
		return true;
	}

	private void loadConfig()
	{
		config.load();

		mutedText = config.getString("mutedText", mutedText);
		mutedPlayers = config.getString("mutedPlayers", mutedPlayers);
		motd = config.getString("motd", motd);
		extras = config.getString("Extras", extras);
		opcol = config.getString("Op Colour", opcol);
		worldViewed = config.getBoolean("Show World?", worldViewed);
		healthBars = config.getBoolean("Show Health Bars instead of number?", healthBars);
	}

	private void defaultConfig()
	{
		config.setProperty("mutedText", mutedText);
		config.setProperty("mutedPlayers", mutedPlayers);
		config.setProperty("motd", motd);
		config.setProperty("Extras", extras);
		config.setProperty("Op Colour", opcol);
		config.setProperty("Show World?", worldViewed);
		config.setProperty("Show Health Bars instead of number?", healthBars);
		config.save();
	}

}
