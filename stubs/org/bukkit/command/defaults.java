// Bukkit stand-in: the built-in commands with their names and aliases.
package org.bukkit.command;

/**
 * In Bukkit, defaults is a package of separate classes that also execute their commands; here each
 * class only sets a name and aliases.
 */
public interface defaults
{
    class SaveCommand extends Command { { set("save-all"); } }
    class SaveOnCommand extends Command { { set("save-on"); } }
    class SaveOffCommand extends Command { { set("save-off"); } }
    class StopCommand extends Command { { set("stop"); } }
    class VersionCommand extends Command { public VersionCommand(String name) { set(name, "ver", "about"); } }
    class ReloadCommand extends Command { public ReloadCommand(String name) { set(name, "rl"); } }
    class PluginsCommand extends Command { public PluginsCommand(String name) { set(name, "pl"); } }
    class TimingsCommand extends Command { public TimingsCommand(String name) { set(name); } }
    class ListCommand extends Command { { set("list"); } }
    class OpCommand extends Command { { set("op"); } }
    class DeopCommand extends Command { { set("deop"); } }
    class BanIpCommand extends Command { { set("ban-ip"); } }
    class PardonIpCommand extends Command { { set("pardon-ip"); } }
    class BanCommand extends Command { { set("ban"); } }
    class PardonCommand extends Command { { set("pardon"); } }
    class KickCommand extends Command { { set("kick"); } }
    class TeleportCommand extends Command { { set("tp"); } }
    class GiveCommand extends Command { { set("give"); } }
    class TimeCommand extends Command { { set("time"); } }
    class SayCommand extends Command { { set("say"); } }
    class WhitelistCommand extends Command { { set("whitelist"); } }
    class TellCommand extends Command { { set("tell", "w", "msg"); } }
    class MeCommand extends Command { { set("me"); } }
    class KillCommand extends Command { { set("kill"); } }
    class GameModeCommand extends Command { { set("gamemode"); } }
    class HelpCommand extends Command { { set("help", "?"); } }
    class ExpCommand extends Command { { set("xp"); } }
    class ToggleDownfallCommand extends Command { { set("toggledownfall"); } }
    class BanListCommand extends Command { { set("banlist"); } }
    class DefaultGameModeCommand extends Command { { set("defaultgamemode"); } }
    class SeedCommand extends Command { { set("seed"); } }
    class DifficultyCommand extends Command { { set("difficulty"); } }
    class WeatherCommand extends Command { { set("weather"); } }
    class SpawnpointCommand extends Command { { set("spawnpoint"); } }
    class ClearCommand extends Command { { set("clear"); } }
    class GameRuleCommand extends Command { { set("gamerule"); } }
    class EnchantCommand extends Command { { set("enchant"); } }
    class TestForCommand extends Command { { set("testfor"); } }
    class EffectCommand extends Command { { set("effect"); } }
    class ScoreboardCommand extends Command { { set("scoreboard"); } }
    class PlaySoundCommand extends Command { { set("playsound"); } }
    class SpreadPlayersCommand extends Command { { set("spreadplayers"); } }
    class SetWorldSpawnCommand extends Command { { set("setworldspawn"); } }
    class SetIdleTimeoutCommand extends Command { { set("setidletimeout"); } }
    class AchievementCommand extends Command { { set("achievement"); } }
}
