/*
 * Defines an ability affix whose strength at each rarity comes from a step function, along with
 * static helpers that run a damaging aura around the wearer. Instances are read from data through
 * CODEC, and canApplyTo and the text methods all read the same values map. computeTotalAuraDamage
 * sums the damage of the aura instances it is given. performAuraTick then uses that total under
 * two independent timers: a per-entity visual effect at most every 30 ticks, and a damage pulse on
 * each game tick divisible by 13 that hits nearby hostile targets and heals the wearer.
 */
package net.rensatra.apothic_extras.util.affixes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixInstance;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixType;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.rensatra.armor_of_remnants.ArmorItems;
import net.rensatra.catalytic_library.init.CatalyticDamageTypes;
import net.rensatra.catalytic_library.particles.ParticleRegistry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;

public class SoulFlameAuraAffix extends Affix {

    /**
     * "values" is required and maps each rarity to a step function; "types" may be left out, which
     * decodes to an empty set that canApplyTo treats as any category.
     */
    public static final Codec<SoulFlameAuraAffix> CODEC = RecordCodecBuilder.create(inst -> inst
            .group(Codec.unboundedMap(LootRarity.CODEC, StepFunction.CODEC).fieldOf("values").forGetter(a -> a.values),
                    LootCategory.SET_CODEC.optionalFieldOf("types", new HashSet<>()).forGetter(a -> a.types))
            .apply(inst, SoulFlameAuraAffix::new));

    protected final Map<LootRarity, StepFunction> values;
    protected final Set<LootCategory> types;

    private static final int AURA_RADIUS = 6;

    /**
     * Compared against the level's game time with a modulo, so every aura wearer in a level pulses
     * on the same ticks rather than on a per-wearer schedule.
     */
    private static final int TICK_INTERVAL = 13;
    private static final int EFFECT_COOLDOWN_TICKS = 30;


    public SoulFlameAuraAffix(Map<LootRarity, StepFunction> values, Set<LootCategory> types) {
        super(AffixType.ABILITY);
        this.values = values;
        this.types = types;
    }

    @Override
    public boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity) {
        // A rarity missing from values is rejected here, and an empty types set allows every
        // category except one for which isNone is true.
        return !cat.isNone() && (this.types.isEmpty() || this.types.contains(cat)) && this.values.containsKey(rarity);
    }

    @Override
    public MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level) {
        return Component.m_237110_("affix.apothic_extras.soul_flame_aura.desc", fmt(this.getTrueLevel(rarity, level)));
    }

    @Override
    public Component getAugmentingText(ItemStack stack, LootRarity rarity, float level) {
        MutableComponent comp = getDescription(stack, rarity, level);
        // The bounds are the step function at levels 0 and 1, so the text shows the full range a
        // roll at this rarity can reach next to the current value.
        Component minComp = Component.m_237113_(fmt(this.getTrueLevel(rarity, 0)));
        Component maxComp = Component.m_237113_(fmt(this.getTrueLevel(rarity, 1)));

        return comp.m_7220_(valueBounds(minComp, maxComp));
    }

    @Override
    public Codec<? extends Affix> getCodec() {
        return CODEC;
    }

    private float getTrueLevel(LootRarity rarity, float level){
        StepFunction func = values.get(rarity);
        // An unknown rarity yields 0 instead of failing, so the description shows zero for it.
        if(func == null) return 0;
        return func.get(level);
    }

    /**
     * Same lookup as getTrueLevel, but public so the static helpers can read each instance's
     * damage; a rarity with no step function contributes 0.
     */
    public float calculateDamage(LootRarity rarity, float level){
        StepFunction func = values.get(rarity);
        if(func == null) return 0;
        return func.get(level);
    }


    /**
     * Adds calculateDamage for every SoulFlameAuraAffix in the list, each at its own rarity and
     * level, and skips other affixes; two pieces rolling 3.0 and 2.5 give 5.5. The wearer argument
     * is not read.
     */
    public static float computeTotalAuraDamage(LivingEntity wearer, List<AffixInstance> affixes){
        float totalBaseDamage = 0;
        for(AffixInstance inst : affixes){
            Affix affix = inst.affix().value();
            if(affix instanceof SoulFlameAuraAffix aura){
                LootRarity rarity = inst.rarity().value();
                float level = inst.level();
                totalBaseDamage += aura.calculateDamage(rarity, level);
            }
        }
        return totalBaseDamage;
    }

    /**
     * Holds the last tick at which each entity showed the aura effect; weak keys let entries go
     * away with their entity.
     */
    private static final Map<LivingEntity, Long> lastEffectTicks = new WeakHashMap<>();

    public static void performAuraTick(LivingEntity wearer, float totalDamage){
        long nowTick = wearer.m_9236_().m_46467_();
        // A missing entry counts as tick 0, so the first call shows the effect as soon as the game
        // time reaches 30.
        Long lastTick = lastEffectTicks.getOrDefault(wearer, 0L);
        if (nowTick - lastTick >= EFFECT_COOLDOWN_TICKS) {
            double x = wearer.m_20185_();
            double y = wearer.m_20186_() + wearer.m_20206_() * 0.75;
            double z = wearer.m_20189_();

            if (wearer.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123783_,
                        x, y, z,
                        10,
                        0.4, 0.2, 0.4,
                        0.05);

                // The second burst depends on ArmorItems.isWearingFullRemnantOfRosesSet:
                // SANGUINE_FLAME when it returns true, f_123744_ otherwise. The same choice
                // repeats for the hit markers below.
                if (ArmorItems.isWearingFullRemnantOfRosesSet(wearer)) {
                    serverLevel.m_8767_(
                            (SimpleParticleType) ParticleRegistry.SANGUINE_FLAME.get(),
                            x, y, z,
                            5,
                            0.3, 0.3, 0.3,
                            0.1);
                } else {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123744_,
                            x, y, z,
                            5,
                            0.3, 0.3, 0.3,
                            0.1);
                }

                serverLevel.m_5594_(null, wearer.m_20183_(), SoundEvents.f_11848_.get(), SoundSource.PLAYERS, 0.3f, 1.0f);
            }

            // Updated only when the effect actually ran, so the 30-tick spacing holds no matter
            // how often this method is called.
            lastEffectTicks.put(wearer, nowTick);
        }

        // Separate from the effect cooldown above: a call on a tick that is not a multiple of 13
        // may show effects but deals no damage.
        if (nowTick % TICK_INTERVAL == 0) {

            // The heal is a quarter of the pulse damage, not of damage actually dealt, so a total
            // of 8 heals 2 whatever the number of targets.
            float healAmount = totalDamage * 0.25f;

            // The box grows 6 blocks in each direction, and the distance test below trims its
            // corners so only entities within 6 blocks count.
            AABB auraArea = wearer.m_20191_().m_82400_(AURA_RADIUS);
            List<LivingEntity> targets = wearer.m_9236_().m_6443_(LivingEntity.class, auraArea,
                    entity -> {
                        if (!entity.m_6084_() || entity == wearer) return false;
                        if (entity.m_20270_(wearer) > AURA_RADIUS) return false;
                        // Allies are dropped before the hostility checks, so a tamed or same-team
                        // Enemy is still spared.
                        if (isAlly(entity, wearer)) return false;

                        // A Mob qualifies if it is an Enemy, or if m_5448_ returns the wearer.
                        if (entity instanceof Mob mob) {
                            if (mob instanceof Enemy) return true;
                            // Angered neutral mobs
                            if (mob.m_5448_() == wearer) return true;
                        }

                        // Players qualify only when either side was last hurt by the other; every
                        // other kind of entity is excluded.
                        if (entity instanceof Player otherPlayer) {
                            if (wearer.m_21188_() == otherPlayer) return true;
                            if (otherPlayer.m_21188_() == wearer) return true;
                            return false;
                        }

                        return false;
                    }
            );

            // Uses the SOUL_FLAME_AURA damage type looked up in the level's registry, with the
            // wearer as both the direct and the causing entity.
            DamageSource soulFlameSource = new DamageSource(wearer.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(CatalyticDamageTypes.SOUL_FLAME_AURA),
                    wearer, wearer);

            boolean damagedAny = false;

            for(LivingEntity target : targets) {
                // For a Player wearer, m_6598_ is called on each target with that player before
                // the damage call.
                if(wearer instanceof Player player){
                    target.m_6598_(player);
                }


                // Only hits that m_6469_ reports as applied get a marker and count toward the
                // heal; a target that rejects the damage changes nothing.
                if (target.m_6469_(soulFlameSource, totalDamage)) {
                    damagedAny = true;

                    if (wearer.m_9236_() instanceof ServerLevel serverLevel) {

                        if (ArmorItems.isWearingFullRemnantOfRosesSet(wearer)) {
                            serverLevel.m_8767_(
                                    (SimpleParticleType) ParticleRegistry.SANGUINE_FLAME.get(),
                                    target.m_20185_(),
                                    target.m_20186_() + 1.0,
                                    target.m_20189_(),
                                    2,
                                    0.2, 0.5, 0.2,
                                    0.01);
                        } else {
                            serverLevel.m_8767_(
                                    ParticleTypes.f_123744_,
                                    target.m_20185_(),
                                    target.m_20186_() + 1.0,
                                    target.m_20189_(),
                                    2,
                                    0.2, 0.5, 0.2,
                                    0.01);
                        }
                    }
                }
            }

            // The heal is applied at most once per pulse, not once per target.
            if (damagedAny) {
                wearer.m_5634_(healAmount);
            }
        }
    }

    /**
     * Returns true at the first of several checks that ties target to the wearer. The first three
     * checks swallow any Throwable, so one that fails falls through to the next. The last check
     * loads SummonManager by name and compares the summon's owner to the wearer; if that class is
     * absent the result is false, and only ClassNotFoundException is caught there.
     */
    private static boolean isAlly(LivingEntity target, LivingEntity wearer){
        if(target == null || wearer == null) return false;
        if(target == wearer) return true;

        try{
            if(target.m_7307_(wearer))
                return true;
        } catch(Throwable t){
        }

        if(target instanceof TamableAnimal tame){
            try{
                if(tame.m_21830_(wearer)) return true;
                // equals is called on the wearer's value, so a null from m_21805_ just fails this
                // test.
                if(wearer.m_20148_().equals(tame.m_21805_())) return true;
                if(tame.m_269323_() == wearer) return true;
            } catch (Throwable t){
            }
        }

        try{
            Team tTeam = target.m_5647_();
            Team wTeam = wearer.m_5647_();
            // Teams are compared by identity and must be non-null, so two entities without a team
            // are not allies through this check.
            if(tTeam != null && tTeam == wTeam) return true;
        } catch (Throwable t){

        }

        try{
            Class.forName("io.redspace.ironsspellbooks.capabilities.magic.SummonManager");
            Entity owner = io.redspace.ironsspellbooks.capabilities.magic.SummonManager.getOwner(target);
            return owner == wearer;
        } catch (ClassNotFoundException e){
            return false;
        }


    }
}
