// Stand-in for Minecraft 1.20.1: a living entity with health, effects and Forge's damage and death events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    public abstract ItemStack m_21120_(InteractionHand hand);
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public float m_21223_() { return health; }
    public float m_21233_() { return 20.0F; }
    /**
     * A new effect always replaces an old one of its kind, while Minecraft keeps the stronger or
     * longer one.
     */
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.m_19544_(), effect); return true; }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /**
     * Only LivingDamageEvent is posted, and armour, invulnerability and hurt cooldown are skipped,
     * while Minecraft also posts LivingAttackEvent and LivingHurtEvent.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (level.f_46443_ || health <= 0.0F) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    @Override
    public void m_6074_() { m_6469_(new DamageSource("genericKill"), Float.MAX_VALUE); }
}
