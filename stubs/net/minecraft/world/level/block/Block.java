package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.21.1's Block: a block known by its registry id. */
public class Block {
    private final Holder.Reference<Block> holder;
    private final BlockState defaultState = new BlockState(this);

    /**
     * Takes a registry id, unlike Minecraft's Block, whose constructor takes
     * BlockBehaviour.Properties.
     */
    public Block(ResourceLocation id) {
        this.holder = new Holder.Reference<>(ResourceKey.create(Registries.BLOCK, id));
    }

    public Holder.Reference<Block> builtInRegistryHolder() { return holder; }
    public BlockState defaultBlockState() { return defaultState; }
}
