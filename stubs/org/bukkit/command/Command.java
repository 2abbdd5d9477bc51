// Bukkit stand-in: a command's name and aliases.
package org.bukkit.command;

import java.util.Arrays;
import java.util.List;

public class Command
{
    private String name;
    private List<String> aliases;

    /**
     * Bukkit has no set method; Command takes these through its constructor.
     */
    public void set(String name, String... aliases)
    {
        this.name = name;
        this.aliases = Arrays.asList(aliases);
    }

    public String getName()
    {
        return name;
    }

    public List<String> getAliases()
    {
        return aliases;
    }
}
