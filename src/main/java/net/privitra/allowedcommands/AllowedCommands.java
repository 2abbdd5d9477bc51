/*
 * Filters players' slash commands against a configured allow list before the server runs them, and
 * adds a reload subcommand for that config. On enable it writes the default config, registers
 * itself as the event listener and builds a list of built-in command objects that serve only to
 * resolve names and aliases. Each typed label is resolved first to a plugin command, then to a
 * built-in one. Unresolved labels not listed as bad are blocked as unknown, and players without
 * the bypass permission are blocked unless the resolved command's name or one of its aliases is
 * allowed. Config is read at each event, so a reload applies to the next command.
 */
package net.privitra.allowedcommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.AchievementCommand;
import org.bukkit.command.defaults.BanCommand;
import org.bukkit.command.defaults.BanIpCommand;
import org.bukkit.command.defaults.BanListCommand;
import org.bukkit.command.defaults.ClearCommand;
import org.bukkit.command.defaults.DefaultGameModeCommand;
import org.bukkit.command.defaults.DeopCommand;
import org.bukkit.command.defaults.DifficultyCommand;
import org.bukkit.command.defaults.EffectCommand;
import org.bukkit.command.defaults.EnchantCommand;
import org.bukkit.command.defaults.ExpCommand;
import org.bukkit.command.defaults.GameModeCommand;
import org.bukkit.command.defaults.GameRuleCommand;
import org.bukkit.command.defaults.GiveCommand;
import org.bukkit.command.defaults.HelpCommand;
import org.bukkit.command.defaults.KickCommand;
import org.bukkit.command.defaults.KillCommand;
import org.bukkit.command.defaults.ListCommand;
import org.bukkit.command.defaults.MeCommand;
import org.bukkit.command.defaults.OpCommand;
import org.bukkit.command.defaults.PardonCommand;
import org.bukkit.command.defaults.PardonIpCommand;
import org.bukkit.command.defaults.PlaySoundCommand;
import org.bukkit.command.defaults.PluginsCommand;
import org.bukkit.command.defaults.ReloadCommand;
import org.bukkit.command.defaults.SaveCommand;
import org.bukkit.command.defaults.SaveOffCommand;
import org.bukkit.command.defaults.SaveOnCommand;
import org.bukkit.command.defaults.SayCommand;
import org.bukkit.command.defaults.ScoreboardCommand;
import org.bukkit.command.defaults.SeedCommand;
import org.bukkit.command.defaults.SetIdleTimeoutCommand;
import org.bukkit.command.defaults.SetWorldSpawnCommand;
import org.bukkit.command.defaults.SpawnpointCommand;
import org.bukkit.command.defaults.SpreadPlayersCommand;
import org.bukkit.command.defaults.StopCommand;
import org.bukkit.command.defaults.TeleportCommand;
import org.bukkit.command.defaults.TellCommand;
import org.bukkit.command.defaults.TestForCommand;
import org.bukkit.command.defaults.TimeCommand;
import org.bukkit.command.defaults.TimingsCommand;
import org.bukkit.command.defaults.ToggleDownfallCommand;
import org.bukkit.command.defaults.VersionCommand;
import org.bukkit.command.defaults.WeatherCommand;
import org.bukkit.command.defaults.WhitelistCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AllowedCommands extends JavaPlugin implements Listener
{
    /**
     * Holds one instance per built-in command. Only getName and getAliases are read from them, in
     * getDefaultCommand, so they are never executed. The list stays empty until onEnable fills it.
     */
    private List<Command> defaultCommands = new ArrayList<Command>();

    public void onEnable()
    {
        // Writes the bundled config only when none exists on disk, so the later getConfig lookups
        // find the enabled flag, the lists and the messages.
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        setupDefaultCommands();
    }

    private void setupDefaultCommands()
    {
        // Bukkit's built-in commands, used when no plugin command matches.
        defaultCommands.add(new SaveCommand());
        defaultCommands.add(new SaveOnCommand());
        defaultCommands.add(new SaveOffCommand());
        defaultCommands.add(new StopCommand());
        defaultCommands.add(new VersionCommand("version"));
        defaultCommands.add(new ReloadCommand("reload"));
        defaultCommands.add(new PluginsCommand("plugins"));
        defaultCommands.add(new TimingsCommand("timings"));
        defaultCommands.add(new ListCommand());
        defaultCommands.add(new OpCommand());
        defaultCommands.add(new DeopCommand());
        defaultCommands.add(new BanIpCommand());
        defaultCommands.add(new PardonIpCommand());
        defaultCommands.add(new BanCommand());
        defaultCommands.add(new PardonCommand());
        defaultCommands.add(new KickCommand());
        defaultCommands.add(new TeleportCommand());
        defaultCommands.add(new GiveCommand());
        defaultCommands.add(new TimeCommand());
        defaultCommands.add(new SayCommand());
        defaultCommands.add(new WhitelistCommand());
        defaultCommands.add(new TellCommand());
        defaultCommands.add(new MeCommand());
        defaultCommands.add(new KillCommand());
        defaultCommands.add(new GameModeCommand());
        defaultCommands.add(new HelpCommand());
        defaultCommands.add(new ExpCommand());
        defaultCommands.add(new ToggleDownfallCommand());
        defaultCommands.add(new BanListCommand());
        defaultCommands.add(new DefaultGameModeCommand());
        defaultCommands.add(new SeedCommand());
        defaultCommands.add(new DifficultyCommand());
        defaultCommands.add(new WeatherCommand());
        defaultCommands.add(new SpawnpointCommand());
        defaultCommands.add(new ClearCommand());
        defaultCommands.add(new GameRuleCommand());
        defaultCommands.add(new EnchantCommand());
        defaultCommands.add(new TestForCommand());
        defaultCommands.add(new EffectCommand());
        defaultCommands.add(new ScoreboardCommand());
        defaultCommands.add(new PlaySoundCommand());
        defaultCommands.add(new SpreadPlayersCommand());
        defaultCommands.add(new SetWorldSpawnCommand());
        defaultCommands.add(new SetIdleTimeoutCommand());
        defaultCommands.add(new AchievementCommand());

    }

    /**
     * Handles this plugin's own command, and only the first argument matters. It returns false,
     * which makes Bukkit show the usage text, when there are no arguments or the subcommand is
     * anything other than reload or rl.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (args.length == 0) return false;

        // The match ignores case, so "RL" and "Reload" also trigger a reload.
        if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))
        {
            if (!sender.hasPermission("allowedcommands.reload"))
            {
                sender.sendMessage(ChatColor.RED + "You do not have permission to run this command");
            }
            else
            {
                reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "The config has been reloaded.");
            }

            // Returns true even when permission is denied, so no usage text follows the error
            // message.
            return true;
        }

        return false;
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event)
    {
        // If the flag is false or missing, getBoolean yields false and every command passes
        // untouched.
        if (!getConfig().getBoolean("enabled")) return;

        // The command label is the first word, without the leading slash.
        String[] cmdAndArgs = event.getMessage().split(" ");
        // For "/gamemode 1" this gives "gamemode", with the case kept as typed.
        String cmd = cmdAndArgs[0].substring(1);
        Command pluginCommand = getServer().getPluginCommand(cmd);


        if (pluginCommand == null)
        {
            // Fall back to the built-in commands, matching name or alias.
            pluginCommand = getDefaultCommand(cmd);
        }

        // The unknown check runs before the bypass check, so even bypass players get
        // unknown-command for an unresolved label unless it is in bad-commands. Listing a label as
        // bad makes other players see no-permission instead, and lets bypass players through.
        if (pluginCommand == null && !isBadCommand(cmd))
        {
            event.setCancelled(true);
            event.getPlayer().sendMessage(getMessage("unknown-command"));
        }
        else if (!event.getPlayer().hasPermission("allowedcommands.bypass") && (pluginCommand == null || !isAllowedCommand(pluginCommand)))
        {
            // Only players without bypass reach this line. A resolved command passes if its name
            // or any alias is in the allow list.
            event.setCancelled(true);
            event.getPlayer().sendMessage(getMessage("no-permission"));
        }
    }

    private String getMessage(String message)
    {
        // Looks up "messages.<key>", for example "messages.no-permission", and turns '&' codes
        // into colour codes, so "&cDenied" shows in red.
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages." + message));
    }

    private boolean isBadCommand(String command)
    {
        // Uses an exact, case-sensitive match on the label as typed, so "Foo" does not match a
        // "foo" entry.
        return getConfig().getStringList("bad-commands").contains(command);
    }

    private boolean isAllowedCommand(Command command)
    {
        // The list is read fresh on each call, so a config reload applies at once.
        List<String> allowedCommands = getConfig().getStringList("allowed-commands");

        // The check is case-sensitive against the canonical name, then each alias; the typed label
        // itself is not compared. Allowing any one alias therefore allows the command under all of
        // its labels.
        if (allowedCommands.contains(command.getName())) return true;

        for (String s : command.getAliases())
        {
            if (allowedCommands.contains(s)) return true;
        }

        return false;
    }

    private Command getDefaultCommand(String command)
    {
        // Scans the list in insertion order and returns the first command whose name or alias
        // equals the label, ignoring case. It returns null when nothing matches.
        for (Command cmd : defaultCommands)
        {
            if (command.equalsIgnoreCase(cmd.getName())) return cmd;

            for (String s : cmd.getAliases())
            {
                if (command.equalsIgnoreCase(s)) return cmd;
            }
        }

        return null;
    }
}
