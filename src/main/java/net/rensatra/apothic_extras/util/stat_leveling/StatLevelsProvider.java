/*
 * Attaches one StatLevels instance as the STAT_LEVELS capability and persists it to NBT through
 * StatLevelsStorage. The LazyOptional wraps that single backend, so every lookup shares the same
 * map until invalidate is called.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StatLevelsProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    public static final ResourceLocation ID = new ResourceLocation("apothic_extras", "stat_levels");

    private final StatLevels backend = new StatLevels();
    /**
     * Created once so all capability lookups get the same holder; after invalidate, ifPresent
     * calls on it do nothing.
     */
    private final LazyOptional<IStatLevels> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gets an empty optional, and the side argument plays no part.
        return cap == AECapability.STAT_LEVELS ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return StatLevelsStorage.save(backend);
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        StatLevelsStorage.load(backend, nbt);
    }

    public void invalidate() {
        optional.invalidate();
    }
}
