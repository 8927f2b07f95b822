// Stand-in for Minecraft's dedicated server launcher: starts a server in run/ and plays it from the console at 20 ticks a second.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Main {
    public static void main(String[] args) throws Exception {
        // Maven's -q sets the shared logging level to errors only; the server log shows its info lines.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                .lines().forEach(lines::add));
        console.setDaemon(true);
        console.start();
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        server.start();
        while (server.isRunning()) {
            long nextTick = System.nanoTime() + 50_000_000L;
            server.tick();
            for (String line; server.isRunning() && (line = lines.poll()) != null; ) {
                try {
                    server.handleConsoleInput(line);
                } catch (Exception e) {
                    MinecraftServer.print("Cannot run \"" + line + "\": " + e);
                }
            }
            Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000));
        }
    }
}
