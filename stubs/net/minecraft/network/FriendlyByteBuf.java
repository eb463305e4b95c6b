package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** Stand-in for Minecraft 1.21.1's FriendlyByteBuf: a growable netty buffer that a packet is written into. */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Allocates its own heap buffer; the game's wraps one passed in.
     */
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
