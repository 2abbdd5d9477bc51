// Bukkit stand-in: a server that loads the plugin plugin.yml names, then runs each line typed: "/label
// args" as a player with the permissions given as arguments, else as the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Map<String, Map<String, String>> commands;
    private final JavaPlugin plugin;

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"));
        CommandSender player = new CommandSender(Arrays.asList(args));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;)
        {
            server.run(line.startsWith("/") ? player : new CommandSender(null), line);
        }
    }

    /**
     * Bukkit's Server is an interface the running server provides; this one is built directly,
     * loads only the plugin plugin.yml names and enables it at once.
     */
    public Server(File pluginsFolder) throws Exception
    {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.onEnable();
    }

    public Server getPluginManager()
    {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin owner)
    {
        listeners.add(listener);
    }

    public Command getPluginCommand(String name)
    {
        // Unlike Bukkit's PluginCommand, this carries no aliases from plugin.yml.
        Command command = new Command();
        command.set(name.toLowerCase());
        return commands.containsKey(command.getName()) ? command : null;
    }

    public void run(CommandSender sender, String line) throws Exception
    {
        if (line.startsWith("/"))
        {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(sender, line);
            for (Listener listener : listeners)
            {
                for (Method method : listener.getClass().getMethods())
                {
                    // Unlike Bukkit, which matches a handler's parameter type, every EventHandler
                    // method gets this event.
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                }
            }
            if (event.isCancelled()) return;
        }
        String[] words = line.replaceFirst("^/", "").split(" ");
        Command command = getPluginCommand(words[0]);
        if (command == null)
        {
            // Built-in commands are not rebuilt: they are only reported as run.
            System.out.println("Ran " + line);
        }
        else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
        {
            sender.sendMessage(commands.get(command.getName()).get("usage").replace("<command>", words[0]));
        }
    }
}
