// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capabilitiesValid = true;
    private CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public int f_19797_;
    public Team team;
    protected boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    /**
     * This stub uses the type's fixed height, while Minecraft's height changes with pose.
     */
    public float m_20206_() { return type.getHeight(); }
    /**
     * This stub gives every entity a width of 0.6, while Minecraft takes width from the type's
     * dimensions.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + m_20206_(), z + 0.3); }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean m_6084_() { return !removed; }
    public Team m_5647_() { return team; }
    public boolean m_7307_(Entity other) { return team != null && team == other.m_5647_(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public CompoundTag getPersistentData() { return persistentData; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (capabilitiesValid) {
            for (ICapabilityProvider provider : capabilities.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capabilitiesValid = false; }
    public void reviveCaps() { capabilitiesValid = true; }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(id.toString(), serializable.serializeNBT());
            }
        });
        // This stub neither saves nor loads position or motion, which Minecraft's entity data
        // holds.
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeCaps", caps);
        tag.m_128365_("ForgeData", persistentData.copy());
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable serializable && caps.m_128441_(id.toString())) {
                serializable.deserializeNBT(caps.m_128469_(id.toString()));
            }
        });
        uuid = tag.m_128342_("UUID");
        persistentData = tag.m_128469_("ForgeData").copy();
    }
}
