// Stand-in for Minecraft's dedicated server: three flat levels, the players, the commands, the ticks and the console lines that play it.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private static final Set<String> PLAYER_LINES = Set.of("leave", "op", "as", "give", "use", "tooltip", "respawn", "tp", "state");
    private final Path gameDir;
    private final Map<String, ServerLevel> levels = Map.of(Level.f_46428_, new ServerLevel(Level.f_46428_, 64),
            Level.f_46429_, new ServerLevel(Level.f_46429_, 40), Level.f_46430_, new ServerLevel(Level.f_46430_, 50));
    private final PlayerList playerList = new PlayerList();
    private final Map<String, ServerPlayer> awayPlayers = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private boolean running;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Loads the mods (once a process) and each config they registered, then registers the commands and starts. */
    public void start() throws Exception {
        for (FMLJavaModLoadingContext mod : ModLoader.loadMods()) {
            for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : mod.configs.entrySet()) {
                // Every config type is read from config/ as modid-type.toml, while Forge keeps
                // server configs in the world's serverconfig folder.
                String file = mod.modId + "-" + config.getKey().name().toLowerCase() + ".toml";
                config.getValue().load(gameDir.resolve("config").resolve(file));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        running = true;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        playerList.m_11314_().forEach(ServerPlayer::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void stop() {
        // Only clears the flag and posts the stopping event, and the players stay in the list.
        // Minecraft also saves the levels and disconnects the players.
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    public boolean isRunning() {
        return running;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129880_(String key) {
        return levels.get(key);
    }

    /** Runs a command line, with or without its slash; a failure goes back to the source. */
    public void performCommand(CommandSourceStack source, String line) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.send(Component.m_237113_("§c" + e.getMessage()));
        }
    }

    /** What Tab offers the console at the end of a line. */
    public List<String> suggest(String line) throws CommandSyntaxException {
        return dispatcher.getCompletionSuggestions(line, new CommandSourceStack(this, null));
    }

    /** Runs one line typed on the console: a host action on a player, or else a console command. */
    public void handleConsoleInput(String line) throws CommandSyntaxException {
        // Minecraft's console runs each line as a command. Here words such as join, as, use and
        // respawn are read first as host actions.
        String[] words = line.trim().split(" +");
        ServerPlayer player = words.length > 1 ? playerList.getPlayerByName(words[1]) : null;
        if (player == null && PLAYER_LINES.contains(words[0])) {
            print("No player named " + (words.length > 1 ? words[1] : ""));
            return;
        }
        switch (words[0]) {
            case "join" -> {
                ServerPlayer back = awayPlayers.remove(words[1]);
                playerList.m_11314_().add(back != null ? back : new ServerPlayer(this, words[1]));
                print(words[1] + " joined the game");
            }
            case "leave" -> {
                playerList.m_11314_().remove(player);
                awayPlayers.put(words[1], player);
                print(words[1] + " left the game");
            }
            case "op" -> player.operator = true;
            case "as" -> performCommand(new CommandSourceStack(this, player), line.trim().split(" +", 3)[2]);
            case "suggest" -> print(suggest(line.substring(line.indexOf(' ') + 1)));
            // Replaces the held stack with one item, whereas Minecraft's give adds to the
            // inventory and takes a count.
            case "give" -> player.hand = new ItemStack(ForgeRegistries.ITEMS.getValue(words[2]));
            case "use" -> player.hand.item.m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
            case "tooltip" -> {
                List<Component> tooltip = new ArrayList<>();
                player.hand.item.m_7373_(player.hand, player.m_284548_(), tooltip, TooltipFlag.NORMAL);
                tooltip.forEach(MinecraftServer::print);
            }
            case "respawn" -> {
                if (!player.isDead()) return;
                player.respawn();
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            // Takes a level key before the coordinates, which Minecraft's tp does not; there a
            // change of dimension goes through execute in.
            case "tp" -> player.m_8999_(levels.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    Double.parseDouble(words[5]), player.m_146908_(), player.m_146909_());
            case "state" -> print(player);
            case "stop" -> stop();
            default -> performCommand(new CommandSourceStack(this, null), line.trim());
        }
    }

    /** Shows a line on the console as the players see it, without its colour codes. */
    public static void print(Object line) {
        System.out.println(String.valueOf(line).replaceAll("§.", ""));
    }
}
