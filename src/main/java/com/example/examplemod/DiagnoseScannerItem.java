/*
 * Reports a targeted player's condition to the user of a scanner item and suggests a treatment.
 * The interaction hook runs its logic only when the user's level flag `f_46443_` is false and the
 * target is a `ServerPlayer`. The user must hold one of three job ids from `JobManager`, or pass
 * `m_20310_(2)`. For qualified users it reads coma state and cause from `ComaManager`, picks a
 * treatment by keyword matching on that cause, and sends chat messages.
 */
package com.example.examplemod;

import com.example.examplemod.server.ComaManager;
import com.example.examplemod.server.JobManager;
import com.example.examplemod.server.PlayerJob;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Item whose only custom behaviour is the entity-interaction override below; construction just
 * forwards the properties.
 */
public class DiagnoseScannerItem extends Item {
    public DiagnoseScannerItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pPlayer, LivingEntity pInteractionTarget, InteractionHand pUsedHand) {
        // Any other level or target falls through to the superclass result at the end, so
        // non-player mobs get the default behaviour.
        if (!pPlayer.m_9236_().f_46443_ && pInteractionTarget instanceof ServerPlayer targetPlayer) {
            PlayerJob job = JobManager.getJob(pPlayer.m_20148_());
            // Job ids are compared with `equals` on literals, so a null id simply fails those
            // tests and leaves only the `m_20310_(2)` check.
            if ("medic".equals(job.getId()) || "arzt".equals(job.getId()) || "rettung".equals(job.getId()) || pPlayer.m_20310_(2)) {
                
                if (ComaManager.isInComa(targetPlayer)) {
                    String cause = ComaManager.getCause(targetPlayer);
                    // With no recorded cause, "Unbekannt" is shown, and since it contains none of
                    // the keywords below, the default treatment is chosen.
                    if (cause == null) cause = "Unbekannt";
                    
                    pPlayer.m_213846_(Component.m_237113_("§c[Diagnose] §fPatient " + targetPlayer.m_36316_().getName() + " ist bewusstlos."));
                    pPlayer.m_213846_(Component.m_237113_("§c[Diagnose] §fUrsache: §e" + cause));
                    
                    String treatment = "Bandage / Erste-Hilfe-Kasten";
                    // Matching is on the lowercased cause and by substring, and the first branch
                    // that matches wins. For example, "Fallschaden durch Feuer" becomes
                    // "fallschaden durch feuer", which hits "fall" before "feuer" and yields
                    // "Schmerzmittel & Bandage".
                    String causeLower = cause.toLowerCase();
                    
                    if (causeLower.contains("fall") || causeLower.contains("sturz")) treatment = "Schmerzmittel & Bandage";
                    else if (causeLower.contains("schuss") || causeLower.contains("arrow") || causeLower.contains("projectile") || causeLower.contains("geschosse") || causeLower.contains("bullet")) treatment = "Pinzette, Schmerzmittel & Bandage";
                    else if (causeLower.contains("explosion") || causeLower.contains("boom")) treatment = "Defibrillator & Bandage";
                    else if (causeLower.contains("fire") || causeLower.contains("lava") || causeLower.contains("flammen") || causeLower.contains("feuer") || causeLower.contains("burn")) treatment = "Brandsalbe & Verband";
                    else if (causeLower.contains("drown") || causeLower.contains("wasser") || causeLower.contains("ertrunken") || causeLower.contains("water")) treatment = "Defibrillator / HLW";
                    
                    pPlayer.m_213846_(Component.m_237113_("§a[Behandlung] §fBenötigt: §b" + treatment));
                } else {
                    pPlayer.m_213846_(Component.m_237113_("§a[Diagnose] §fPatient " + targetPlayer.m_36316_().getName() + " ist bei vollem Bewusstsein."));
                }
            } else {
                pPlayer.m_213846_(Component.m_237113_("§cDu weißt nicht, wie man dieses Gerät bedient."));
            }
            // SUCCESS is returned for every matching target, including the unqualified-user case,
            // so the superclass interaction never runs for a `ServerPlayer` target.
            return InteractionResult.SUCCESS;
        }
        return super.m_6880_(pStack, pPlayer, pInteractionTarget, pUsedHand);
    }
}
