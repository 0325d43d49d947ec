/*
 * Runs the plugin end to end on the stub server: each test feeds typed command lines on standard
 * input, passes players with balances and permissions as arguments, and checks the text captured
 * from standard output. The config file is deleted before and after each test.
 */
package me.garnovik.mgz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest {
	static final Path CONFIG = Paths.get("plugins/MGZAnuncio/config.yml");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream console = System.out;

	@Before
	public void setUp() throws IOException {
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@After
	public void tearDown() throws IOException {
		System.setOut(console);
		Files.deleteIfExists(CONFIG);
	}

	/**
	 * Each player argument is name:balance with an optional third field of comma-separated
	 * permissions. main returns only after every input line is handled and the plugin is disabled.
	 */
	String run(String lines, String... players) throws Exception {
		System.setIn(new ByteArrayInputStream(lines.getBytes(UTF_8)));
		Bukkit.main(players);
		return out.toString(UTF_8);
	}

	@Test
	public void enableHelpAndDisable() throws Exception {
		String text = run("Steve mgzanuncio\n", "Steve:0");
		assertTrue(text.contains("§aPlugin Ativado"));
		assertTrue(text.contains("[Steve] §b-------< MGZAnuncio Comandos >-------\n[Steve] §6use"));
		assertTrue(text.contains("§cPlugin Desativado"));
	}

	@Test
	public void withoutAnEconomyItDoesNotEnable() {
		// A bare Bukkit has no Vault plugin and no Economy registration.
		new Main() {
			public Bukkit getServer() {
				return new Bukkit();
			}
		}.onEnable();
		assertFalse(out.toString(UTF_8).contains("Ativado"));
	}

	@Test
	public void reloadRereadsTheFileForOperatorsOnly() throws Exception {
		String text = run("Alex mgzanuncio reload\nSteve mgzanuncio reload\n", "Steve:0:op");
		assertTrue(text.contains("[Alex] §cSem permissao.\n[Steve] §aConfig reiniciada."));
		// Editing the saved file and then reloading as the console shows that the reply is reread
		// from disk.
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("Config reiniciada", "Editada"));
		((Main) Main.plugin).onCommand(Bukkit.getConsoleSender(), () -> "mgzanuncio", "", new String[] {"reload"});
		assertTrue(out.toString(UTF_8).endsWith("\n§aEditada.\n"));
	}

	@Test
	public void anuncioChargesBroadcastsAndWaits() throws Exception {
		// The expected broadcast sits between two lines of 64 spaces and keeps a trailing space
		// after its last word.
		String blank = "\n" + " ".repeat(64) + "\n";
		// Bob pays 100 of his 150, so his next announcement meets the 30-second wait, and Steve
		// has just 10.
		String text = run("Alex anuncio oi\nBob anuncio\nBob anuncio ola mundo\nBob anuncio de novo\nSteve anuncio oi\n",
				"Bob:150:mgzanuncio.usar", "Steve:10:op");
		assertTrue(text.contains("[Alex] §cSem permissao.\n[Bob] §cUse /anuncio <mensagem>\n[Bob] §aPagou 100 Moedas." + blank
				+ "§6[Anuncio] §fBob: §eola mundo " + blank + "[Bob] §cAguarde 30 segundos.\n[Steve] §cPrecisa de 100 Moedas.\n"));
	}
}
