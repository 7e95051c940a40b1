// Stand-in for the game client and Fabric Loader: loads the mods on the class path from their
// fabric.mod.json and mixin configs, then plays the game's part from commands read one a line.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import java.util.function.BiConsumer;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;
import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
	/** Handlers that mixins put into target methods, by "class.method@point". */
	private static final Map<String, List<BiConsumer<Object, Object[]>>> HOOKS = new HashMap<>();
	private static final ClassLoader LOADER = Main.class.getClassLoader();

	public final class_310 client = new class_310();
	private final PrintStream out;

	public Main(PrintStream out) throws Exception {
		this.out = out;
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) mods.add(json(url.openStream()));
		for (JsonObject mod : mods)
			for (JsonElement config : array(mod, "mixins")) applyMixins(json(LOADER.getResourceAsStream(config.getAsString())));
		for (String kind : List.of("main", "client"))
			for (JsonObject mod : mods)
				for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), kind)) {
					Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
					else ((ClientModInitializer) instance).onInitializeClient();
				}
	}

	public static void main(String[] args) throws Exception {
		Main game = new Main(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) game.run(line);
	}

	/** Called by a target method at its end: runs the TAIL handlers put there. */
	public static void tail(Object target, String method, Object... args) {
		for (var hook : HOOKS.getOrDefault(target.getClass().getName() + "." + method + "@TAIL", List.of())) hook.accept(target, args);
	}

	public void run(String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		class_437 screen = client.field_1755;
		try {
			switch (words[0]) {
				case "key" -> {
					int code = keyCode(words[1]);
					if (screen != null) screen.method_25404(code, 0, 0);
					else class_304.press(code);
				}
				case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				case "click" -> {
					double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
					if (screen != null) screen.method_25402(x, y, 0);
				}
				case "aim" -> client.field_1765 = switch (words[1]) {
					case "player" -> new class_3966(new class_1657());
					case "entity" -> new class_3966(new class_1297());
					case "block" -> new class_239(class_239.class_240.field_1332);
					case "none" -> new class_239(class_239.class_240.field_1333);
					default -> throw new IllegalArgumentException(words[1]);
				};
				case "render" -> {
					class_332 context = new class_332();
					client.hud.method_1753(context, 0);
					if (screen != null) screen.method_25394(context, 0, 0, 0);
					ImageIO.write(context.image, "png", new File(words[1]));
					out.println(screen == null ? "none" : screen.getClass().getName());
					context.texts.forEach(out::println);
				}
				default -> throw new IllegalArgumentException(words[0]);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println("commands: key LETTER|ESCAPE, tick, click X Y, aim player|entity|block|none, render FILE, quit");
		}
	}

	private static int keyCode(String name) {
		if (name.equals("ESCAPE")) return GLFW.GLFW_KEY_ESCAPE;
		if (!name.matches("[A-Za-z]")) throw new IllegalArgumentException(name);
		return Character.toUpperCase(name.charAt(0));
	}

	private static JsonObject json(InputStream in) throws IOException {
		try (var reader = new InputStreamReader(in)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static JsonArray array(JsonObject object, String key) {
		return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
	}

	private static void applyMixins(JsonObject config) throws Exception {
		for (String key : List.of("mixins", "client"))
			for (JsonElement name : array(config, key)) applyMixin(config.get("package").getAsString() + "." + name.getAsString());
	}

	/** Puts the mixin's handlers into its target; @Mixin is kept in the class file only, so ASM reads it. */
	@SuppressWarnings("unchecked")
	private static void applyMixin(String name) throws Exception {
		InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class");
		if (in == null) throw new IllegalStateException("Mixin class not found: " + name);
		ClassNode node = new ClassNode();
		new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
		AnnotationNode annotation = node.invisibleAnnotations.stream()
				.filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
		// ASM stores annotation values as alternating names and values, so index 1 is the first
		// attribute's value, read as a list of classes. Only its first class gets hooks, whereas
		// Mixin applies a mixin to every target it lists.
		Class<?> target = Class.forName(((List<Type>) annotation.values.get(1)).get(0).getClassName());
		Class<?> mixin = Class.forName(name);
		Constructor<?> constructor = mixin.getDeclaredConstructor();
		List<Field[]> shadows = new ArrayList<>();
		for (Field shadow : mixin.getDeclaredFields()) {
			if (!shadow.isAnnotationPresent(Shadow.class)) continue;
			Field from = target.getDeclaredField(shadow.getName());
			from.setAccessible(true);
			shadow.setAccessible(true);
			shadows.add(new Field[] {from, shadow});
		}
		for (Method handler : mixin.getDeclaredMethods()) {
			Inject inject = handler.getAnnotation(Inject.class);
			if (inject == null) continue;
			handler.setAccessible(true);
			for (String method : inject.method()) {
				if (Arrays.stream(target.getDeclaredMethods()).noneMatch(m -> m.getName().equals(method)))
					throw new IllegalStateException("Mixin " + name + ": target method " + method + " not found in " + target.getName());
				for (At at : inject.at())
					HOOKS.computeIfAbsent(target.getName() + "." + method + "@" + at.value(), k -> new ArrayList<>()).add((self, args) -> {
						try {
							// Each call builds a new mixin instance and copies the @Shadow fields
							// into it, so a write to a shadow field never reaches the target. In
							// Mixin, by contrast, a shadow is the target's own field.
							Object instance = constructor.newInstance();
							for (Field[] shadow : shadows) shadow[1].set(instance, shadow[0].get(self));
							Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
							// Always not cancellable here, whatever the @Inject says, while Mixin
							// makes the CallbackInfo cancellable when the annotation asks for it.
							handlerArgs[args.length] = new CallbackInfo(method, false);
							handler.invoke(instance, handlerArgs);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					});
			}
		}
	}
}
