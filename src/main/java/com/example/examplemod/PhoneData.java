package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Helper to read/write phone NBT data */
public final class PhoneData {

    public static final String SIM_NUMBER = "SimNumber";
    public static final String SIM_ACTIVE = "SimActive";

    private PhoneData() {}

    /** Returns true if the phone has an active SIM card */
    public static boolean hasSim(ItemStack phone) {
        // A stored number alone is not enough. SIM_ACTIVE must also be true.
        return phone.m_41782_()
                && phone.m_41783_().m_128471_(SIM_ACTIVE)
                && phone.m_41783_().m_128441_(SIM_NUMBER);
    }

    /** Returns the SIM number, or null if no SIM */
    public static String getSimNumber(ItemStack phone) {
        if (!hasSim(phone)) return null;
        return phone.m_41783_().m_128461_(SIM_NUMBER);
    }

    /** Insert/set a SIM number */
    public static void setSim(ItemStack phone, String number) {
        // The tag is created if the phone had none.
        CompoundTag tag = phone.m_41784_();
        tag.m_128359_(SIM_NUMBER, number);
        tag.m_128379_(SIM_ACTIVE, true);
    }

    /** Remove the SIM card */
    public static void clearSim(ItemStack phone) {
        if (!phone.m_41782_()) return;
        CompoundTag tag = phone.m_41783_();
        tag.m_128473_(SIM_NUMBER);
        tag.m_128473_(SIM_ACTIVE);
        // A phone with no keys left loses its tag entirely. Contacts are kept, so their tag stays.
        if (tag.m_128456_()) phone.m_41751_(null);
    }

    /** Get SIM number from a SIM card stack */
    public static String getSimNumberFromCard(ItemStack simCard) {
        // SIM_ACTIVE is not checked here, because setSimCardNumber never writes it to cards.
        if (!simCard.m_41782_() || !simCard.m_41783_().m_128441_(SIM_NUMBER)) return null;
        return simCard.m_41783_().m_128461_(SIM_NUMBER);
    }

    public static void setSimCardNumber(ItemStack simCard, String number) {
        // The number is also shown in the item name through a translation key with the number as
        // its argument.
        simCard.m_41784_().m_128359_(SIM_NUMBER, number);
        // Rename the item visually
        simCard.m_41714_(Component.m_237110_("item.dorf4mod.sim_card.named", number));
    }

    // Contacts (stored as a compound tag of number -> name on the phone)
    public static Map<String, String> getContacts(ItemStack phone) {
        Map<String, String> contacts = new LinkedHashMap<>();
        // 10 is the NBT compound type id. A missing Contacts entry, or one of another type, yields
        // an empty map.
        if (!phone.m_41782_() || !phone.m_41783_().m_128425_("Contacts", 10)) return contacts;
        CompoundTag contactsTag = phone.m_41783_().m_128469_("Contacts");
        for (String num : contactsTag.m_128431_()) {
            contacts.put(num, contactsTag.m_128461_(num));
        }
        return contacts;
    }

    public static void addContact(ItemStack phone, String number, String name) {
        CompoundTag tag = phone.m_41784_();
        // One name per number, so adding an existing number replaces its name. The compound is
        // stored back afterwards, so the entry is kept even when m_128469_ returned a new
        // compound.
        CompoundTag contactsTag = tag.m_128469_("Contacts");
        contactsTag.m_128359_(number, name);
        tag.m_128365_("Contacts", contactsTag);
    }
}
