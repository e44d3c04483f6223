/*
 * Makes an identity-card item that, on use, either fills its own tag from the user's stored
 * character or opens a card screen. In the branch where `m_5776_()` is false, an untagged card is
 * filled from `CharacterManager` for a `ServerPlayer`, or an `OpenCharacterCreationPacket` is sent
 * when no character exists. In the branch where it is true, `AusweisScreen` opens only when the
 * card's `AusweisLocked` flag is set. The tooltip reads the same tag keys back for display.
 */
package com.example.examplemod;

import com.example.examplemod.client.AusweisScreen;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.OpenCharacterCreationPacket;
import com.example.examplemod.server.CharacterManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * All card data is stored in the stack's tag under keys prefixed "Ausweis".
 */
public class PersonalausweisItem extends Item {
    public PersonalausweisItem(Properties properties) {
        super(properties);
    }

    /**
     * Both branches act on the stack in the used hand, and that same stack is returned in the
     * holder at the end.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        if (!world.m_5776_()) {
            // A card whose `AusweisName` is present but blank counts as unfilled, so it gets
            // filled again.
            boolean hasName = stack.m_41782_() && stack.m_41783_().m_128441_("AusweisName") && !stack.m_41783_().m_128461_("AusweisName").isBlank();
            // Once a name is stored, this branch does nothing, so an issued card is not
            // overwritten by later uses.
            if (!hasName && player instanceof ServerPlayer sp) {
                if (CharacterManager.hasCharacter(sp.m_20148_())) {
                    CharacterManager.Character c = CharacterManager.getCharacter(sp.m_20148_());

                    stack.m_41784_().m_128359_("AusweisVorname", c.vorname);
                    stack.m_41784_().m_128359_("AusweisName", c.nachname);
                    stack.m_41784_().m_128359_("AusweisOwnerName", sp.m_36316_().getName());
                    stack.m_41784_().m_128359_("AusweisOwnerUUID", sp.m_20148_().toString());
                    stack.m_41784_().m_128405_("AusweisAlter", c.alter);
                    // Setting this flag is what allows the other branch to open `AusweisScreen`
                    // for this card.
                    stack.m_41784_().m_128379_("AusweisLocked", true);

                    sp.m_213846_(Component.m_237113_("§aPersonalausweis auf deinen Charakter ausgestellt."));
                } else {
                    // Without a stored character, the card stays untouched, and a later use can
                    // fill it once a character exists.
                    NetworkHandler.sendToPlayer(sp, new OpenCharacterCreationPacket());
                }
            }
        } else {
            // An unfilled card has no lock flag, so using it in this branch does nothing.
            boolean locked = stack.m_41782_() && stack.m_41783_().m_128471_("AusweisLocked");
            if (locked) {
                AusweisScreen.open(stack);
            }
        }

        // The second argument to `m_19092_` is the same `m_5776_()` value that chose the branch
        // above.
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    /**
     * The holder, name and lock lines only appear for stacks with a tag, and each line appears
     * independently of the others.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (stack.m_41782_()) {
            String name = stack.m_41783_().m_128461_("AusweisName");
            String vorname = stack.m_41783_().m_128461_("AusweisVorname");
            String mcName = stack.m_41783_().m_128461_("AusweisOwnerName");
            boolean locked = stack.m_41783_().m_128471_("AusweisLocked");

            // The holder line appears if either name part is non-blank, so a card with only a
            // first name still shows it.
            if (!name.isBlank() || !vorname.isBlank()) {
                tooltip.add(Component.m_237113_("§7Inhaber: §f" + vorname + " " + name));
            }
            if (!mcName.isBlank()) {
                tooltip.add(Component.m_237113_("§7MC-Name: §b" + mcName));
            }
            if (locked) {
                tooltip.add(Component.m_237113_("§8[Gesperrt – nicht editierbar]"));
            }
        }
        // Appended last and unconditionally, so even an untagged card shows this line.
        tooltip.add(Component.m_237113_("§8Gemeinde Moorbach – Offizieller Personalausweis"));
    }
}
