// Bukkit stand-in: a plugin with its config.yml in the data folder that the server gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
    /**
     * Bukkit keeps these private behind getters and sets them itself; here the Server stub assigns
     * them.
     */
    public Server server;
    public File dataFolder;
    private Config config;

    public void onEnable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public Server getServer()
    {
        return server;
    }

    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml"))
        {
            Files.copy(in, file.toPath());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public Config getConfig()
    {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Unlike Bukkit, the jar's config.yml is not set as defaults, so a key missing from the file
     * reads as false, null or an empty list.
     */
    public void reloadConfig()
    {
        try (InputStream in = Files.newInputStream(new File(dataFolder, "config.yml").toPath()))
        {
            config = new Config(new Yaml().load(in));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static class Config
    {
        private final Object root;

        Config(Object root)
        {
            this.root = root;
        }

        private Object get(String path)
        {
            Object value = root;
            for (String key : path.split("\\."))
            {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            return value;
        }

        public boolean getBoolean(String path)
        {
            return Boolean.TRUE.equals(get(path));
        }

        public String getString(String path)
        {
            Object value = get(path);
            return value == null ? null : value.toString();
        }

        public List<String> getStringList(String path)
        {
            List<String> list = new ArrayList<String>();
            Object value = get(path);
            if (value instanceof List)
            {
                for (Object item : (List<?>) value) list.add(String.valueOf(item));
            }
            return list;
        }
    }
}
