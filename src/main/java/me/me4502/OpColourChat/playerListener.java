/*
 * Turns player events into formatted chat, using the plugin's public fields read fresh on each
 * event. On join the MOTD is sent with its &-codes turned into colour codes. On chat the event
 * format is rebuilt from an optional world tag, a health display, an op tag plus matching extras,
 * and the coloured name. That is followed by either the message or, for muted players, mutedText.
 * With Spout present, unmuted messages also appear briefly above the speaker's head.
 */
package me.me4502.OpColourChat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class playerListener extends PlayerListener
{
	OpColourChat	plugin;

	public playerListener(OpColourChat opColourChat)
	{
		plugin = opColourChat;
	}

	@Override
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player p = event.getPlayer();
		String motd = plugin.motd;
		// Only & followed by a hex digit becomes a section-sign code, so "&9Hi" gives "§9Hi" and
		// "&zHi" is unchanged.
		motd = motd.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
		p.sendMessage(motd);
	}

	@Override
	public void onPlayerChat(PlayerChatEvent event)
	{
		// skip messages that were already cancelled
		if (event.isCancelled())
		{
			return;
		}

		Player p = event.getPlayer();// player which typed the text

		String args = "";
		String msg = event.getMessage();// typed text
		ChatColor def = ChatColor.WHITE;// default text colour
		String colour;
		String mutedPlayers;
		
			// Ops get the configured colour for their name plus a coloured "Op" tag. The trailing
			// &f resets to white.
			if (p.isOp())
		{
			colour = plugin.opcol;
			args = plugin.opcol + "Op" + "&f";
		}
		else
		{
			colour = "&f";
		}
		mutedPlayers = plugin.mutedPlayers;
		String[] players = mutedPlayers.split("\\:");
		int ismuted = 0;
		for (int i = 0; i < players.length; i++)
		{
			// The break keeps ismuted at 0 or 1.
			if (players[i].equals(p.getDisplayName()))
			{
				ismuted++;
				break;
			}
		}
		
		// extras are "name.tag" entries separated by ':'
		String[] adds = plugin.extras.split("\\:");
		// For the entry "Bob.VIP", a player displayed as Bob gains " VIP" after any Op tag. Each
		// part equal to the name appends the part after it.
		for (int i = 0; i < adds.length; i++)
		{
			String data = adds[i];
			String[] parts = data.split("\\.");
			for (int i1 = 0; i1 < parts.length - 1; i1++)
			{
			if (parts[i1].equals(p.getDisplayName()))
			{
				args += " " + parts[i1 + 1];
			} }
		}

		String world = "";
		if (plugin.worldViewed == true)
			world = String.format("&7[%s]&f", p.getWorld().getName());
		
		// Health is scaled by 5, so a full 20 shows as 100.
		int health = p.getHealth() * 5;
		
		String healthy = null;
		if (plugin.healthBars == true)
		{
			// About one bar per ten points, padded with spaces to ten characters. For example,
			// health 17 gives 85, which shows nine green bars.
			if (health >= 90)
				healthy = String.format("&2||||||||||&f", health);
			else if (health > 80 && health < 90)
				healthy = String.format("&2||||||||| &f", health);
			else if (health > 70 && health <= 80)
				healthy = String.format("&2||||||||  &f", health);
			else if (health > 60 && health <= 70)
				healthy = String.format("&6|||||||   &f", health);
			else if (health > 50 && health <= 60)
				healthy = String.format("&6||||||    &f", health);
			else if (health > 40 && health <= 50)
				healthy = String.format("&6|||||     &f", health);
			else if (health > 30 && health <= 40)
				healthy = String.format("&4||||      &f", health);
			else if (health > 20 && health <= 30)
				healthy = String.format("&4|||       &f", health);
			else if (health > 10 && health <= 20)
				healthy = String.format("&4||        &f", health);
			else
				healthy = String.format("&4|         &f", health);
		}
		else
		{
			// A score of 80 or more is green, 45 to 75 is gold, and 40 or less is red.
			if (health >= 80)
				healthy = String.format("&2%d&f", health);
			else if (health > 40 && health < 80)
				healthy = String.format("&6%d&f", health);
			else
				healthy = String.format("&4%d&f", health);
		}
		
		if (ismuted == 0)
		{
			// the result is used as a format string, so '%' in the message must be escaped
			args = String.format("%s&7[&f%s&7][&f%s&7]&f%s%s%s: %s", world,
					healthy, args, colour, p.getDisplayName(), def.toString(), msg.replace("%", "%%"));
			// Conversion happens after the message is inserted, so &-codes typed by players also
			// become colours.
			args = args.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			// The finished line already contains the name and the message.
			event.setFormat(args);
			
			if (plugin.Spout)
			{
				// show the message above the player's head, then restore the name after 80 ticks
			final SpoutPlayer splayer = SpoutManager.getPlayer(p);
			final AppearanceManager man = SpoutManager.getAppearanceManager();
			// The title becomes two lines: the name, then the message.
			man.setGlobalTitle(splayer, p.getDisplayName() + "\n" + msg);
			plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run()
						{
							man.setGlobalTitle(splayer, p.getDisplayName());
				}
			}, 80L);
			}
		}
		else
		{
			// The typed message is dropped for muted players. For Bob, the line ends "Bob:
			// struggles to talk", and no Spout title is shown.
			args = String.format("%s[%s][%s]%s%s%s: %s", world, healthy, args,
					colour, p.getDisplayName(), def.toString(), plugin.mutedText);
			args = args.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			event.setFormat(args);
		}
	}
}
