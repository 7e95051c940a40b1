/*
 * Drives the mod end to end: each test sends text commands to one shared Main, which loads the mod
 * and its mixins. The tests then check the shared CrosshairConfig, the open screen, and the image
 * and text lines a render writes. Main, the config and the key bindings outlive each test, so
 * inGame only closes the screen and clears the aim, and tests that rely on offsets, size or alpha
 * set them first. run returns only its own commands' output, and count searches the latest
 * render's output.
 */
package net.lorvotia.bettercrosshairindicator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.lorvotia.bettercrosshairindicator.config.CrosshairConfig;
import net.lorvotia.bettercrosshairindicator.gui.CrosshairConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Each job through the stand-in game client, which loads the mod from its own metadata. */
class BetterCrosshairIndicatorTest {
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	static final CrosshairConfig CONFIG = CrosshairConfig.getInstance();
	static Main game;
	static String printed;
	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Built once, because every Main construction adds the mod's mixin handlers to a static
		// map again, so a second one would run each hook twice.
		game = new Main(new PrintStream(OUT, true));
	}

	@BeforeEach
	void inGame() throws IOException {
		// Closing through method_1507 needs no key handling and works whichever screen an earlier
		// test left open.
		game.client.method_1507(null);
		run("aim none");
	}

	static String run(String... commands) throws IOException {
		OUT.reset();
		for (String command : commands) game.run(command);
		return OUT.toString();
	}

	static BufferedImage render() throws IOException {
		File file = dir.resolve("frame.png").toFile();
		printed = run("render " + file);
		return ImageIO.read(file);
	}

	static int count(String text) {
		// Splitting with limit -1 keeps a trailing empty piece, so a match at the very end still
		// counts: "a\nb\n" split on "b\n" gives two pieces, which means one match.
		return printed.split(text + "\n", -1).length - 1;
	}

	@Test
	void loadRegistersTheConfigKey() {
		assertTrue(class_304.ALL.stream().anyMatch(key -> key.translationKey.equals("key.bettercrosshairindicator.config")
				&& key.code == GLFW.GLFW_KEY_G && key.category.equals("category.bettercrosshairindicator")));
	}

	@Test
	void gOpensTheSettingsAtTheEndOfATick() throws IOException {
		// With no screen open, the key only queues a press on the binding, and the screen opens in
		// the next tick's end handler.
		run("tick", "key G");
		assertNull(game.client.field_1755);
		run("tick");
		assertInstanceOf(CrosshairConfigScreen.class, game.client.field_1755);
		assertFalse(game.client.field_1755.method_25421());
	}

	@Test
	void colourSlidersWriteTheirChannel() throws IOException {
		// key G before tick works here because no screen is open, so the press is queued. The
		// clicks then land on the four colour sliders, which sit 22 pixels apart.
		run("key G", "tick", "click 110 49", "click 67 71", "click 153 93", "click 199 115");
		render();
		assertEquals(List.of(127, 63, 191, 255), List.of(CONFIG.getRed(), CONFIG.getGreen(), CONFIG.getBlue(), CONFIG.getAlpha()));
		assertEquals(List.of(1, 1, 1, 1), List.of(count(" Red: 127"), count(" Green: 63"), count(" Blue: 191"), count(" Alpha: 255")));
		assertEquals(0xFF7F3FBF, CONFIG.getColorARGB());
	}

	@Test
	void sizeSliderMapsOntoOneToFifty() throws IOException {
		run("key G", "tick", "click 110 137");
		assertEquals(25, CONFIG.getSize());
		run("click 199 137");
		render();
		assertEquals(50, CONFIG.getSize());
		assertEquals(1, count(" Size: 50"));
	}

	@Test
	void minusAndPlusMoveOnlyTheirCorner() throws IOException {
		CONFIG.resetOffsets();
		// Two clicks at 96,183 and one at 96,201 raise the top-left X and Y; one click at 172,243
		// and two at 172,261 lower the bottom-right X and Y.
		run("key G", "tick", "click 96 183", "click 96 183", "click 96 201", "click 172 243", "click 172 261", "click 172 261");
		render();
		assertEquals(List.of(2, 1, 0, 0, 0, 0, -1, -2), offsets());
		assertEquals(List.of(1, 1, 1, 1, 2, 2), List.of(count(" X: 2"), count(" Y: 1"), count(" X: -1"), count(" Y: -2"), count(" X: 0"), count(" Y: 0")));
	}

	@Test
	void resetOffsetsZeroesEveryOffsetAndLabel() throws IOException {
		run("key G", "tick", "click 96 183", "click 172 261", "click 110 299");
		render();
		assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 0), offsets());
		assertEquals(List.of(4, 4), List.of(count(" X: 0"), count(" Y: 0")));
		run("click 96 183");
		assertEquals(1, CONFIG.getTopLeftOffsetX());
	}

	static List<Integer> offsets() {
		return List.of(CONFIG.getTopLeftOffsetX(), CONFIG.getTopLeftOffsetY(), CONFIG.getTopRightOffsetX(), CONFIG.getTopRightOffsetY(),
				CONFIG.getBottomLeftOffsetX(), CONFIG.getBottomLeftOffsetY(), CONFIG.getBottomRightOffsetX(), CONFIG.getBottomRightOffsetY());
	}

	@Test
	void doneAndEscapeReturnToTheScreenBefore() throws IOException {
		class_437 other = new class_437(class_2561.method_43470("Other")) {};
		game.client.method_1507(other);
		// Pressed on the binding directly, since with a screen open the key command would go to
		// that screen instead.
		class_304.press(GLFW.GLFW_KEY_G);
		run("tick");
		assertInstanceOf(CrosshairConfigScreen.class, game.client.field_1755);
		run("click 110 321");
		assertSame(other, game.client.field_1755);
		// Escape closes the other screen, then G opens the settings with no screen before them, so
		// the last Escape leaves none open.
		run("key ESCAPE", "key G", "tick");
		assertInstanceOf(CrosshairConfigScreen.class, game.client.field_1755);
		run("key ESCAPE");
		assertNull(game.client.field_1755);
	}

	@Test
	void settingsDrawTheirTitleAndHeading() throws IOException {
		run("key G", "tick");
		render();
		// Each render line reads x, y, colour in hex, then the text: the title sits at 20,20 and
		// the heading at 290,10.
		assertEquals(List.of(1, 1), List.of(count("20 20 00ffffff Crosshair Config"), count("290 10 ffffff00 BCI config")));
	}

	@Test
	void indicatorDrawsOnAPlayerAndUnderTheSettingsOnly() throws IOException {
		CONFIG.setAlpha(255);
		CONFIG.resetOffsets();
		run("aim player");
		CONFIG.setSize(1);
		// The pixel count comes out at four times the size: 4, 12 and 20.
		assertEquals(4, pixels(render()));
		CONFIG.setSize(3);
		assertEquals(12, pixels(render()));
		CONFIG.setSize(5);
		CONFIG.setTopLeftOffsetX(2);
		CONFIG.setBottomRightOffsetY(-3);
		BufferedImage image = render();
		assertEquals(20, pixels(image));
		// At size 5 the unshifted corners sit at x 314 and 324 and y 174 and 184. The top-left
		// corner moved 2 right to 316, and the bottom-right corner moved 3 up to 181.
		assertCorner(image, 316, 174, 1, 1);
		assertCorner(image, 324, 174, -1, 1);
		assertCorner(image, 314, 184, 1, -1);
		assertCorner(image, 324, 181, -1, -1);
		// Only a hit on a player draws; an entity, a block or a miss leaves no pixel.
		for (String target : List.of("entity", "block", "none")) {
			run("aim " + target);
			assertEquals(0, pixels(render()), target);
		}
		// The indicator still draws while the settings screen is open, but not under another
		// screen.
		run("key G", "tick");
		assertEquals(20, pixels(render()));
		game.client.method_1507(new class_437(class_2561.method_43470("Other")) {});
		run("aim player");
		assertEquals(0, pixels(render()));
	}

	/** The pixels in the configured colour. */
	static int pixels(BufferedImage image) {
		int pixels = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++) if (image.getRGB(x, y) == CONFIG.getColorARGB()) pixels++;
		return pixels;
	}

	/** A corner and the far ends of its two arms, which run from it toward the centre. */
	static void assertCorner(BufferedImage image, int x, int y, int dirX, int dirY) {
		assertEquals(List.of(CONFIG.getColorARGB(), CONFIG.getColorARGB(), CONFIG.getColorARGB()),
				List.of(image.getRGB(x, y), image.getRGB(x + 2 * dirX, y), image.getRGB(x, y + 2 * dirY)));
	}
}
