/*
 * Client-side Forge handlers for a coma overlay, menu screen replacement, ATM interaction and a
 * deferred character-creation screen. setComa sets the static coma state that onClientTick counts
 * down and onRenderGui draws. onClientTick also opens CharacterCreationScreen once
 * needsCharacterCreation is set and the client is ready. onScreenOpening swaps the title and
 * multiplayer screens for CustomTitleScreen, and onRightClickBlock intercepts ATM and pass-reader
 * blocks.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorf4mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    private static boolean isComa = false;
    /**
     * Seconds left, shown as mm:ss; decremented by onClientTick and overwritten by every setComa
     * call.
     */
    private static int comaTimeRemaining = 0;
    /**
     * Counts END ticks toward the next second; setComa resets it, so a repeated call delays the
     * next decrement.
     */
    private static int clientTickCounter = 0;
    private static int heartbeatCounter = 0;

    private static final ResourceLocation COMA_OVERLAY = new ResourceLocation("dorf4mod", "textures/ui/coma_overlay.png");
    
    /**
     * Public so other client code can request the screen; onClientTick clears it when the screen
     * opens.
     */
    public static boolean needsCharacterCreation = false;

    public static void setComa(boolean coma, int timeRemaining) {
        // The beep plays only on the change into coma, so repeated setComa(true) calls stay
        // silent; resetting the heartbeat counter makes the first heartbeat follow 30 ticks later.
        if (coma && !isComa) {
            // Beim Übergang in "Ohnmacht" einmalig den "Piep" Sound abspielen
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ExampleMod.SOUND_PIEP.get(), 1.0F, 1.0F));
            heartbeatCounter = 0;
        }
        isComa = coma;
        comaTimeRemaining = timeRemaining;
        clientTickCounter = 0;
    }

    @SubscribeEvent
    public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
        if (event.phase == net.minecraftforge.event.TickEvent.Phase.END) {
            if (isComa) {
                clientTickCounter++;
                if (clientTickCounter >= 20) { // 1 Sekunde auf dem Clientside verstrichen
                    clientTickCounter = 0;
                    // Stops at 0 instead of going negative; reaching 0 does not end the coma, only
                    // setComa(false) does.
                    if (comaTimeRemaining > 0) {
                        comaTimeRemaining--;
                    }
                }
                
                // Herz Sound alle 1.5 Sekunden abspielen
                heartbeatCounter++;
                // 30 ticks at the 20-per-second rate used above give the 1.5 s interval.
                if (heartbeatCounter >= 30) {
                    heartbeatCounter = 0;
                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ExampleMod.SOUND_HERZ.get(), 1.0F, 1.0F));
                }
            }
            
            Minecraft mc = Minecraft.m_91087_();
            // Waits until mc.f_91073_ is non-null and mc.f_91080_ is null; the flag is cleared
            // before opening so each request opens the screen once.
            if (needsCharacterCreation && mc.f_91073_ != null && mc.f_91080_ == null) {
                needsCharacterCreation = false;
                mc.m_91152_(new CharacterCreationScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(net.minecraftforge.client.event.ScreenEvent.Opening event) {
        // Excludes CustomTitleScreen so its own opening is not replaced again.
        if (event.getScreen() instanceof net.minecraft.client.gui.screens.TitleScreen && !(event.getScreen() instanceof CustomTitleScreen)) {
            event.setNewScreen(new CustomTitleScreen());
        }
        // The multiplayer list is swapped for CustomTitleScreen whenever it opens.
        if (event.getScreen() instanceof net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen) {
            event.setNewScreen(new CustomTitleScreen());
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event) {
        // Acts only when the level's f_46443_ flag is true; otherwise the event passes through
        // untouched.
        if (event.getLevel().f_46443_) {
            String blockId = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString();
            // Substring match: any block id containing "atm", e.g. "somemod:atm_machine", is
            // treated as an ATM.
            if (blockId.contains("atm")) {
                // Cancelled with SUCCESS whether or not the card is held, so the block's normal
                // interaction does not run.
                event.setCanceled(true);
                event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
                net.minecraft.world.entity.player.Player player = event.getEntity();
                net.minecraft.world.item.ItemStack handItem = player.m_21205_();
                if (handItem.m_41720_() == ExampleMod.CREDIT_CARD.get()) {
                    Minecraft.m_91087_().m_91152_(new AtmScreen());
                } else {
                    player.m_5661_(net.minecraft.network.chat.Component.m_237113_("§cDu musst deine Kreditkarte in der Hand halten!"), true);
                }
            } else if (blockId.equals("kuronomy:block_pass_reader")) {
                // Pass readers are only blocked; no screen opens.
                event.setCanceled(true);
                event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (isComa) {
            Minecraft mc = Minecraft.m_91087_();
            int width = event.getWindow().m_85445_();
            int height = event.getWindow().m_85446_();

            // 1. Roten Overlay Filter über den ganzen Bildschirm legen
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // Halbtransparenter roter Overlay
            event.getGuiGraphics().m_280509_(0, 0, width, height, 0xAA770000);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // 2. Text zeichnen
            String text = "Du bist bewusstlos!";
            // Minutes and seconds from the remaining time, e.g. 125 gives "02:05"; 6000 or more
            // shows three-digit minutes.
            String timeText = String.format("%02d", comaTimeRemaining / 60) + ":" + String.format("%02d", comaTimeRemaining % 60);

            // Skalierung anwenden
            event.getGuiGraphics().m_280168_().m_85836_();
            float scale = 2.5F;
            event.getGuiGraphics().m_280168_().m_85841_(scale, scale, scale);

            int textWidth = mc.f_91062_.m_92895_(text);
            // Positions are in scaled units: at width 854, 854/2.5 = 341.6, and a 100-unit text
            // starts at (341.6-100)/2 = 120, about 300 px on screen. The title sits 12 units (30
            // px) above centre and the timer 8 units (20 px) below.
            event.getGuiGraphics().m_280056_(mc.f_91062_, text, (int) ((width / scale - textWidth) / 2.0F), (int) ((height / scale) / 2.0F - 12.0F), 0xFFFFFF, true);

            int timeTextWidth = mc.f_91062_.m_92895_(timeText);
            event.getGuiGraphics().m_280056_(mc.f_91062_, timeText, (int) ((width / scale - timeTextWidth) / 2.0F), (int) ((height / scale) / 2.0F + 8.0F), 0xFFFFFF, true);

            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }
}
