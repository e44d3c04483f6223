// Stand-in for Minecraft 1.20.1: a player's 36 slots, armour and offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);
    public int f_35977_;

    private static List<ItemStack> slots(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_)); }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }
    public int m_6643_() { return 41; }

    public ItemStack m_8020_(int slot) {
        if (slot < 36) return f_35974_.get(slot);
        return slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(0);
    }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.m_41720_().m_41459_();
        for (ItemStack s : f_35974_) {
            // Tags are matched by their text form here, while Minecraft compares them with equals.
            if (stack.m_41613_() > 0 && s.m_41720_() == stack.m_41720_() && String.valueOf(s.m_41783_()).equals(String.valueOf(stack.m_41783_()))) {
                int moved = Math.min(stack.m_41613_(), max - s.m_41613_());
                s.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && stack.m_41613_() > 0; i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41613_() <= 0;
    }
}
