// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import java.util.Set;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent f_12513_ = new SoundEvent("minecraft:item.totem.use");
    public static final SoundEvent f_144243_ = new SoundEvent("minecraft:block.amethyst_block.chime");
    public static final Holder<SoundEvent> f_11848_ = new Holder.Reference<>(new SoundEvent("minecraft:ambient.soul_sand_valley.mood"), Set.of());
}
