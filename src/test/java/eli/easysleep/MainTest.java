package eli.easysleep;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class MainTest
{
	/**
	 * Creating the server registers it with Bukkit, which Player.enterBed needs to fire its event.
	 */
	Server server = new Server();
	World world = server.world;
	Player alice = new Player("alice", world), bob = new Player("bob", world);
	Path folder;
	PluginCommand command;
	
	public MainTest() throws Exception
	{
		// Each test gets its own temporary folder, so config saved by one test never reaches
		// another.
		folder = Files.createTempDirectory(null);
		command = JavaPlugin.load(server, folder.toFile()).getCommand("easysleep");
	}
	
	List<String> type(String... args)
	{
		// Cleared first, so the returned list holds only the reply to this command.
		alice.messages.clear();
		command.execute(alice, "easysleep", args);
		return alice.messages;
	}
	
	@Test
	public void countMode() throws Exception
	{
		// Set here so the last assertion can show the skip clearing both.
		world.storm = world.thundering = true;
		type("set", "percentage", "0");
		type("set", "playersSleeping", "2");
		alice.enterBed();
		assertEquals("\u00a7ealice went to bed.", bob.messages.get(0));
		type("set", "playersSleeping", "1");
		bob.enterBed();
		// After 99 ticks the time is unchanged; the skip happens on tick 100.
		server.runTicks(99);
		assertEquals(18000, world.time);
		server.runTicks(1);
		assertEquals("0 false false \u00a7eThe night was skipped.", world.time + " " + world.storm + " " + world.thundering + " " + bob.messages.get(2));
	}
	
	@Test
	public void percentageAndDay() throws Exception
	{
		new Player("carol", world).gameMode = GameMode.SPECTATOR;
		world.time = 1000;
		alice.enterBed();
		server.runTicks(100);
		// At time 1000 the stub refuses the bed, so this sums to 1000 only if time is unchanged
		// and bob got nothing.
		assertEquals(1000, world.time + bob.messages.size());
		world.time = 18000;
		alice.enterBed();
		server.runTicks(100);
		assertEquals(0, world.time);
		world.time = 18000;
		alice.enterBed();
		// Passes as long as the pending task does not throw once the world has no players.
		world.getPlayers().clear();
		server.runTicks(100);
	}
	
	@Test
	public void infoSetReload() throws Exception
	{
		assertEquals("\u00a77Players: \u00a7f1 \u00a78(ignored)", type().get(2));
		assertEquals("\u00a7aPercentage set to 0.0.", type("set", "percentage", "0").get(0));
		Path config = folder.resolve("EasySleep/config.yml");
		// The replace matches only if both keys are saved side by side in this form; otherwise the
		// file is unchanged.
		Files.write(config, new String(Files.readAllBytes(config)).replace("0.0, playersSleeping: 1", "0.0, playersSleeping: 3").getBytes());
		assertEquals("\u00a7aConfig reloaded.", type("reload").get(0));
		assertEquals(Arrays.asList("\u00a76EasySleep", "\u00a77Percentage: \u00a7f0.0 \u00a78(ignored)", "\u00a77Players: \u00a7f3"), type("info"));
	}
	
	@Test
	public void usageAndTabs()
	{
		assertEquals(4, type("sleep").size());
		assertEquals("\u00a76Usage:", type("set", "percentage", "x").get(0));
		assertEquals(Arrays.asList("set"), command.tabComplete(alice, "easysleep", new String[] { "s" }));
		assertEquals(Arrays.asList("percentage", "playersSleeping"), command.tabComplete(alice, "easysleep", new String[] { "set", "p" }));
	}
}
