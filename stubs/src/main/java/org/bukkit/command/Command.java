// Stand-in for the Bukkit API's plugin command: runs its executor, and sends the usage when that returns false.
package org.bukkit.command;

public class Command
{
	private final String usage;
	private CommandExecutor executor;

	public Command(String usage)
	{
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args)
	{
		// Bukkit sends each usage line separately.
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}
}
