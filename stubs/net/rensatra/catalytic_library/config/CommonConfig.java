// Stand-in for the Catalytic Library's common config.
package net.rensatra.catalytic_library.config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class CommonConfig {
    public static final Phalanx PHALANX = new Phalanx();

    public static class Phalanx {
        public final Set<ResourceLocation> retaliationBlacklist = new HashSet<>();
    }
}
