/*
 * Client entry point whose onInitializeClient does nothing; key and tick setup live in Main.
 */
package net.lorvotia.bettercrosshairindicator.client;

import net.fabricmc.api.ClientModInitializer;

public class MainClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
    }
}
