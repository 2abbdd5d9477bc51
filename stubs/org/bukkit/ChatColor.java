// Bukkit stand-in: chat colours, codes that start with the section sign.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
    RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    public String toString()
    {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char alt, String text)
    {
        return text.replaceAll("(?i)" + Pattern.quote("" + alt) + "([0-9a-fk-or])", "\u00a7$1");
    }
}
