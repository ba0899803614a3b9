// Stand-in for FML's mod loading and the game's start: one JVM holds the server and the client side.
package net.minecraftforge.fml.loading;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Launcher {
    private static Launcher instance;
    public final IEventBus modBus = new EventBus();
    public final ServerLevel server = new ServerLevel();
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();
    public List<PreparableReloadListener> reloadListeners = List.of();
    public String modId;

    public static synchronized Launcher start() {
        if (instance == null) {
            instance = new Launcher();
            try {
                instance.load();
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mod failed", e);
            }
        }
        return instance;
    }

    private void load() throws Exception {
        URL toml = Objects.requireNonNull(ClassLoader.getSystemResource("META-INF/mods.toml"), "no META-INF/mods.toml on the class path");
        try (InputStream in = toml.openStream()) {
            Matcher id = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!id.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            modId = id.group(1);
        }
        MinecraftForge.EVENT_BUS.register(new AttributeEvents());
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(AffixRegistry.INSTANCE));

        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    annotated.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader()));
                }
            }
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
        for (Class<?> type : annotated) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a public constructor taking the context is tried, whereas Forge's loader
                // also accepts a no-argument constructor.
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        }
        // Both sides run in this JVM, so the subscribers of either side are registered.
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only the item and enchantment registries get a RegisterEvent here, whereas Forge posts
        // one for every registry, so deferred entries for any other registry are never added.
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENCHANTMENTS));
        modBus.post(new FMLCommonSetupEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            tabs.put(tab, event.getItems());
        }
        Minecraft.m_91087_().m_91304_().reload(Minecraft.m_91087_().m_91098_(), modBus);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        reload(new ResourceManager("data"));
    }

    public void reload(ResourceManager resources) {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        reloadListeners = event.getListeners();
        reloadListeners.forEach(listener -> listener.reload(resources));
    }

    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Minecraft client = Minecraft.m_91087_();
        client.f_91074_ = new Player(client.level, id);
        ServerPlayer player = new ServerPlayer(server, id);
        if (savedPlayers.containsKey(id)) {
            player.load(savedPlayers.get(id));
        }
        server.addFreshEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        savedPlayers.put(player.m_20148_(), player.save());
        server.entities().remove(player);
    }

    private <T> List<String> ids(IForgeRegistry<T> registry) {
        return registry.getValues().stream().map(registry::getKey).filter(key -> key.m_135827_().equals(modId)).map(Object::toString).toList();
    }

    public static void main(String[] args) {
        Launcher host = start();
        Player player = host.join("Player");
        System.out.println("Player joined: server copy " + player.m_20148_() + ", client copy " + Minecraft.m_91087_().f_91074_.m_20148_());
        System.out.println("Items: " + host.ids(ForgeRegistries.ITEMS));
        System.out.println("Enchantments: " + host.ids(ForgeRegistries.ENCHANTMENTS));
        System.out.println("Loot categories: " + LootCategory.values().stream().map(LootCategory::getName).toList());
        System.out.println("Affix codecs: " + AffixRegistry.INSTANCE.getCodecs().keySet());
        host.tabs.forEach((tab, items) -> System.out.println("Creative tab " + tab.location() + ": " + items.stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        for (PreparableReloadListener listener : host.reloadListeners) {
            if (listener instanceof SimpleJsonResourceReloadListener json) {
                System.out.println("Data " + json.directory() + ": " + json.loaded().keySet());
            }
        }
    }
}
