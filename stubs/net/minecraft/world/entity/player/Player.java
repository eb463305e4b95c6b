package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.21.1's Player: a level, a position, two hands, a sneak flag and the last message shown. */
public abstract class Player {
    private final Level level;
    private final BlockPos position;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private boolean shiftKeyDown;
    private Component lastMessage;

    protected Player(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }
    public BlockPos blockPosition() { return position; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * This only stores the message and ignores actionBar, whereas Minecraft's ServerPlayer sends
     * the message to its client.
     */
    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
    public Component getLastMessage() { return lastMessage; }
}
