/*
 * Drives the plug-in end to end through the stub server. Each test may write a config.yml into a
 * temporary plugins folder, then starts a Server, which enables the plug-in. It then feeds the
 * server console lines of the form "join Name health world [op]", "Name: text" or "/command args".
 * Standard output goes to an in-memory buffer during each test and is put back afterwards, so
 * every chat line, message and title the stubs print can be read back, mostly as the last line.
 */
package me.me4502.OpColourChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpColourChatTest
{
	@Rule
	public TemporaryFolder	dir		= new TemporaryFolder();
	ByteArrayOutputStream	out		= new ByteArrayOutputStream();
	/**
	 * Kept so restore can put the real stream back; without it, later tests would print into this
	 * test's buffer.
	 */
	PrintStream				console	= System.out;

	@Before
	public void capture() throws Exception
	{
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore()
	{
		System.setOut(console);
	}

	Path config()
	{
		// The stub server names the data folder after the name in plugin.yml, so this path depends
		// on that name being OpColourChat.
		return dir.getRoot().toPath().resolve("OpColourChat/config.yml");
	}

	String read() throws Exception
	{
		return new String(Files.readAllBytes(config()), "UTF-8");
	}

	Server start(String yml, String... enabled) throws Exception
	{
		// A null yml leaves no file, so the plug-in starts without any config.
		if (yml != null)
		{
			Files.createDirectories(config().getParent());
			Files.write(config(), yml.getBytes("UTF-8"));
		}
		return new Server(dir.getRoot(), enabled);
	}

	String last() throws Exception
	{
		// split drops trailing empty strings, so the final newline leaves no empty last element.
		String[] lines = out.toString("UTF-8").split("\n");
		return lines[lines.length - 1];
	}

	@Test
	public void firstStartWritesEveryKeyAndEditsAreKept() throws Exception
	{
		start(null).stop();
		for (String key : new String[] { "mutedText", "mutedPlayers", "motd", "Extras", "Op Colour", "Show World?",
				"Show Health Bars instead of number?" })
			assertTrue(key, read().contains(key + ":"));
		start(read().replace("Welcome to the server!", "Edited")).line("join Steve 20 world");
		assertEquals("[to Steve] Edited", last());
		assertTrue(read().contains("Edited"));
	}

	@Test
	public void joinSendsMotdWithColourCodes() throws Exception
	{
		start("motd: '&aHi &Bthere'").line("join Steve 20 world");
		assertEquals("[to Steve] §aHi §Bthere", last());
	}

	@Test
	public void opLineCarriesWorldHealthTagsAndPercent() throws Exception
	{
		Server s = start("Extras: 'Steve.VIP'\nOp Colour: '&c'");
		s.line("join Steve 20 world op");
		s.line("Steve: 100%");
		// Health 20 shows ten bars in §2, and the Op tag takes the configured &c colour, followed
		// by Steve's VIP extra.
		assertEquals("§7[world]§f§7[§f§2||||||||||§f§7][§f§cOp§f VIP§7]§f§cSteve§f: 100%", last());
	}

	@Test
	public void nonOpLineHasNoNullAndExactTensGetTheirBar() throws Exception
	{
		Server s = start("Extras: 'Bob.VIP:Alex'");
		s.line("join Alex 14 nether");
		s.line("Alex: hi");
		// Health 14 gives seven bars and three spaces, and health 4 gives two bars and eight
		// spaces; Alex is listed with no tag and gets empty brackets.
		assertEquals("§7[nether]§f§7[§f§6|||||||   §f§7][§f§7]§f§fAlex§f: hi", last());
		s.line("join Bob 4 nether");
		s.line("Bob: hi");
		assertTrue(last(), last().startsWith("§7[nether]§f§7[§f§4||        §f§7][§f VIP§7]"));
	}

	@Test
	public void mutedPlayersTextIsReplaced() throws Exception
	{
		Server s = start("mutedPlayers: 'Alex'");
		s.line("join Alex 20 world");
		s.line("Alex: hi");
		assertTrue(last(), last().endsWith("Alex§f:  struggles to talk"));
	}

	@Test
	public void muteCommand() throws Exception
	{
		Server s = start(null);
		s.line("join Steve 20 world op");
		s.line("join Alex 20 world");
		s.line("Alex: /mute Steve");
		// Alex is not op and gets only the usage back.
		assertEquals("[to Alex] /mute <player|reload>", last());
		s.line("/mute");
		assertEquals("/mute <player|reload>", last());
		s.line("/mute Bob");
		assertEquals("Bob is not online", last());
		s.line("/mute Alex");
		s.line("/mute Steve");
		assertEquals("Muted Players: [Alex, Steve]", last());
		// The mute list is saved as names joined by colons.
		assertTrue(read().contains("mutedPlayers: Alex:Steve"));
		s.line("Alex: hi");
		assertTrue(last().endsWith(":  struggles to talk"));
		s.line("/mute Alex");
		assertEquals("Player already muted", last());
		Files.write(config(), read().replace("Welcome to the server!", "Reloaded").getBytes("UTF-8"));
		s.line("/mute reload");
		assertEquals("Reloaded Config", last());
		s.line("join Bob 20 world");
		assertEquals("[to Bob] Reloaded", last());
	}

	@Test
	public void spoutTitleShowsMessageThenName() throws Exception
	{
		Server s = start(null, "Spout");
		s.line("join Steve 20 world");
		s.line("Steve: hi");
		// With Spout enabled the title becomes the name and the message; it is still unchanged at
		// 3.5 seconds and has gone back to the name by 4.5.
		assertTrue(out.toString("UTF-8").contains("[title of Steve] Steve\nhi\n"));
		Thread.sleep(3500);
		assertTrue(last().endsWith("Steve§f: hi"));
		Thread.sleep(1000);
		assertEquals("[title of Steve] Steve", last());
		s.stop();
	}
}
