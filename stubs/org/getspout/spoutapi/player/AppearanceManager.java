// Stand-in for the Spout API, not the real one: prints the title that everyone would see.
package org.getspout.spoutapi.player;

public class AppearanceManager
{
	public void setGlobalTitle(SpoutPlayer player, String title)
	{
		System.out.println("[title of " + player.player.getDisplayName() + "] " + title);
	}
}
