// Stand-in for the Bukkit server API, not the real one.; as itself, the console, which is op.
package org.bukkit.command;

public class CommandSender
{
	public boolean isOp()
	{
		return true;
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}
}
