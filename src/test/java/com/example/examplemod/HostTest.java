package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Base of the tests: starts the stand-in host on a fresh world, types console lines and reaches
 * the mod's classes, which live in the host's own class loader, by reflection.
 */
abstract class HostTest {
    @TempDir
    Path dir;
    Host host;

    Host start(boolean kuronomy) {
        if (host != null) host.stop();
        host = Host.start(dir.resolve("world"), kuronomy);
        return host;
    }

    Host start() {
        return start(true);
    }

    @AfterEach
    void stopHost() {
        if (host != null) host.stop();
    }

    String run(String... lines) {
        return host.run(lines);
    }

    String data(String file) throws Exception {
        return Files.readString(dir.resolve("world/dorf4_data/" + file));
    }

    String grab(String regex, String out) {
        Matcher m = Pattern.compile(regex).matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    Object call(String cls, String method, Object... args) throws Exception {
        for (Method m : host.modClass("com.example.examplemod." + cls).getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(cls + "." + method);
    }

    Object make(String cls, Object... args) throws Exception {
        for (Constructor<?> c : host.modClass("com.example.examplemod." + cls).getConstructors()) {
            if (c.getParameterCount() == args.length) return c.newInstance(args);
        }
        throw new NoSuchMethodException(cls + Arrays.toString(args));
    }

    Object field(String cls, String name) throws Exception {
        Field f = host.modClass("com.example.examplemod." + cls).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Sends a packet to the server as the client of the given player would. */
    String send(String player, Object packet) throws Exception {
        SimpleChannel channel = (SimpleChannel) field("network.NetworkHandler", "CHANNEL");
        return capture(() -> channel.receive(host.player(player), packet));
    }

    interface Action {
        void run() throws Exception;
    }

    /** What the host printed while the action ran, such as a call into the mod's code. */
    String capture(Action action) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream old = Host.out;
        Host.out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        try {
            action.run();
        } finally {
            Host.out = old;
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
