/*
 * Registers a key binding, defaulting to G, when the mod initializes. At the end of every client
 * tick it opens a new CrosshairConfigScreen each time method_1436 returns true, with the client's
 * current field_1755 as the parent.
 */
package net.lorvotia.bettercrosshairindicator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.lorvotia.bettercrosshairindicator.gui.CrosshairConfigScreen;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("bettercrosshairindicator");
	
	/**
	 * Set once in onInitialize before the tick listener is registered, so the listener never reads
	 * it as null.
	 */
	private static class_304 configKey;

	@Override
	public void onInitialize() {
		LOGGER.info("BetterCrosshairIndicator Initialized :v");

		configKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.bettercrosshairindicator.config",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_G,
				"category.bettercrosshairindicator"));
		
		ClientTickEvents.END_CLIENT_TICK.register((client) -> {
			while (configKey.method_1436()) {
				client.method_1507(new CrosshairConfigScreen(client.field_1755));
			}
		});
	}
}
