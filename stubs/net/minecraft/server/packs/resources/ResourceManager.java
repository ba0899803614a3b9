// Stand-in for Minecraft's ResourceManager over class path folders or given roots.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> folders = new ArrayList<>();

    public ResourceManager(String type, Path... roots) {
        try {
            if (roots.length == 0) {
                for (URL url : Collections.list(ClassLoader.getSystemResources(type))) {
                    // This stub reads only plain folders and skips resources packed inside jars.
                    if (url.getProtocol().equals("file")) {
                        folders.add(Path.of(url.toURI()));
                    }
                }
            }
            for (Path root : roots) {
                folders.add(root.resolve(type));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        for (Path base : folders) {
            if (!Files.isDirectory(base)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(Files::isRegularFile).sorted().forEach(file -> {
                    Path relative = base.relativize(file);
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.m_135820_(relative.getName(0) + ":" + path);
                    if (id != null && path.startsWith(folder + "/") && filter.test(id)) {
                        // putIfAbsent keeps the first folder's file for an id, while Minecraft
                        // lets the highest-priority pack override.
                        found.putIfAbsent(id, new Resource(file));
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
