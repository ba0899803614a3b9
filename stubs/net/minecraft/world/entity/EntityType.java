// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * With no factory, create throws for the player type in this stub, while Minecraft returns
     * null.
     */
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 1.8F);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, MobCategory.MONSTER, 1.95F);
    public static final EntityType<Mob> COW = register("cow", Mob::new, MobCategory.CREATURE, 1.4F);
    public static final EntityType<Mob> HORSE = register("horse", Mob::new, MobCategory.CREATURE, 1.6F);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, MobCategory.CREATURE, 0.85F);
    public static final EntityType<Mob> BAT = register("bat", Mob::new, MobCategory.AMBIENT, 0.9F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final float height;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category, float height) {
        this.factory = factory;
        this.category = category;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory, MobCategory category, float height) {
        EntityType<T> type = new EntityType<>(factory, category, height);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return type;
    }

    public T create(Level level) { return factory.apply(this, level); }
    public MobCategory m_20674_() { return category; }

    public Component m_20676_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.getKey(this);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    public float getHeight() { return height; }
}
