/*
 * Runs the AllowedCommands plugin end to end on the stub Server, which enables it in a fresh
 * temporary plugins folder for each test. run feeds one typed line and returns what was printed.
 * Lines with a leading slash pass the plugin's command listener as the given sender; other lines
 * skip the listener. edit changes the written config.yml by plain text replacement, and a change
 * applies only after an allowedcommands reload or a new Server.
 */
package net.privitra.allowedcommands;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AllowedCommandsTest
{
    private static final String NO_PERMISSION = "\u00a7cYou may not use this command.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * A null list makes hasPermission true for every node, as for the console.
     */
    private final CommandSender console = new CommandSender(null);
    private final CommandSender player = new CommandSender(Arrays.<String>asList());
    private final CommandSender bypass = new CommandSender(Arrays.asList("allowedcommands.bypass"));
    private Server server;

    @Before
    public void start() throws Exception
    {
        // The stubs print every message to System.out, so capturing it here gives run its result.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder.getRoot());
    }

    private String run(CommandSender sender, String line) throws Exception
    {
        // Cleared first so only this line's output is returned; trim drops the newline println
        // adds.
        out.reset();
        server.run(sender, line);
        return out.toString("UTF-8").trim();
    }

    private void edit(String from, String to) throws Exception
    {
        Path config = new File(folder.getRoot(), "AllowedCommands/config.yml").toPath();
        // An absent snippet leaves the file as it was, with no error.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void enableWritesTheConfigAndKeepsAnEditedOne() throws Exception
    {
        edit("Unknown command.", "Nope.");
        // Re-enabling over the same folder must keep the edited file, or the message would still
        // be the default one.
        server = new Server(folder.getRoot());
        assertEquals("\u00a7cNope.", run(player, "/nosuchcommand"));
    }

    @Test
    public void filterRunsCommandsListedByAnyAlias() throws Exception
    {
        assertEquals("Ran /help", run(player, "/help"));
        // Allowed through its alias msg, the entry that reloadRereadsTheConfig replaces.
        assertEquals("Ran /tell Steve hi", run(player, "/tell Steve hi"));
        assertEquals(NO_PERMISSION, run(player, "/op Steve"));
        assertEquals(NO_PERMISSION, run(player, "/allowedcommands reload"));
        assertEquals("Ran /op Steve", run(bypass, "/op Steve"));
    }

    @Test
    public void unknownCommandsUnlessListedAsBad() throws Exception
    {
        assertEquals("\u00a7cUnknown command.", run(bypass, "/nosuchcommand"));
        edit("bad-commands: []", "bad-commands: [nosuchcommand]");
        run(console, "allowedcommands reload");
        assertEquals(NO_PERMISSION, run(player, "/nosuchcommand"));
        assertEquals("Ran /nosuchcommand", run(bypass, "/nosuchcommand"));
    }

    @Test
    public void disabledOrMissingEnabledLetsAllThrough() throws Exception
    {
        edit("enabled: true", "enabled: false");
        run(console, "allowedcommands reload");
        assertEquals("Ran /nosuchcommand", run(player, "/nosuchcommand"));
        // With the key removed, the stub's getBoolean reads false.
        edit("enabled: false", "");
        run(console, "allowedcommands reload");
        assertEquals("Ran /op Steve", run(player, "/op Steve"));
    }

    @Test
    public void reloadRereadsTheConfig() throws Exception
    {
        assertEquals(NO_PERMISSION, run(player, "/op Steve"));
        edit("- msg", "- op");
        assertEquals("\u00a7aThe config has been reloaded.", run(console, "allowedcommands rl"));
        assertEquals("Ran /op Steve", run(player, "/op Steve"));
        // Bypass skips only the filter, not the reload command's own permission check.
        assertEquals("\u00a7cYou do not have permission to run this command", run(bypass, "/allowedcommands reload"));
        // A bare subcommand and an unknown one both give the usage line.
        assertEquals("/allowedcommands reload", run(console, "allowedcommands"));
        assertEquals("/allowedcommands reload", run(console, "allowedcommands foo"));
    }
}
