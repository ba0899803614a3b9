// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:soul_fire_flame");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("minecraft:soul");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("minecraft:sculk_charge_pop");
}
