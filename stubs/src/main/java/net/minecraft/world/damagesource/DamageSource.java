// Stand-in for Minecraft 1.20.1: a source of damage, named by its damage type id.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String msgId;

    public DamageSource(String msgId) { this.msgId = msgId; }

    public boolean m_269533_(TagKey<DamageType> tag) { return tag.members().contains(msgId); }
    public Component m_6157_(LivingEntity entity) { return Component.m_237110_("death.attack." + msgId, entity.m_5446_()); }
}
