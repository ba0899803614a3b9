// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    /**
     * This stub drops directEntity, which Minecraft keeps for getDirectEntity.
     */
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() { return causingEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.is(tag); }
}
