// Stand-in for the Catalytic Library's particles.
package net.rensatra.catalytic_library.particles;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public class ParticleRegistry {
    public static final Supplier<SimpleParticleType> SANGUINE_FLAME = () -> new SimpleParticleType("catalytic_library:sanguine_flame");
}
