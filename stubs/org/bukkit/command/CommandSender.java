// Bukkit stand-in: a player or the console; what it is sent is printed.
package org.bukkit.command;

import java.util.Collection;

public class CommandSender
{
    // null for the console, which has all
    private final Collection<String> permissions;

    public CommandSender(Collection<String> permissions)
    {
        this.permissions = permissions;
    }

    public void sendMessage(String message)
    {
        System.out.println(message);
    }

    public boolean hasPermission(String permission)
    {
        return permissions == null || permissions.contains(permission);
    }
}
