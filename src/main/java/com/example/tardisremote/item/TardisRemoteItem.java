/*
 * Item that stores a bound console location in the stack's custom data and opens the remote GUI.
 * Sneak-using it on a console block writes that block's position. Sneak-using it in the air scans
 * nearby loaded blocks on the server for the closest console-like block and binds to that. A plain
 * use makes the server send an open payload to the player's client. getTag, getOrCreateTag and
 * setTag wrap the custom-data component, and getBoundInfo reads the binding back for the tooltip
 * and for other callers.
 */
package com.example.tardisremote.item;

import com.example.tardisremote.net.RemoteOpenPayload;
import com.example.tardisremote.net.RemotePayloads;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TardisRemoteItem extends Item {
    /**
     * The four keys make up one binding: NBT_DIM holds the dimension id as text, and the other
     * three hold the block coordinates.
     */
    public static final String NBT_DIM = "BoundDim";
    public static final String NBT_X = "BoundX";
    public static final String NBT_Y = "BoundY";
    public static final String NBT_Z = "BoundZ";

    public TardisRemoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        // Without a player there is no sneak state to check, so non-player uses are ignored.
        if (player == null) return InteractionResult.PASS;

        ItemStack stack = ctx.getItemInHand();
        if (player.isShiftKeyDown()) {
            BlockPos pos = ctx.getClickedPos();

            // Bind if clicked block looks like a TARDIS console (the client takes the click too, so no use in the air follows)
            if (isConsoleBlockEntity(level.getBlockEntity(pos)) || isConsoleBlockId(level, pos)) {
                // The client reports success without writing anything; only the server changes the
                // stack.
                if (level.isClientSide) return InteractionResult.SUCCESS;
                // getTag returns a copy, so changes go into a detached tag and only take effect
                // once setTag writes it back.
                CompoundTag tag = getOrCreateTag(stack);
                tag.putString(NBT_DIM, level.dimension().location().toString());
                tag.putInt(NBT_X, pos.getX());
                tag.putInt(NBT_Y, pos.getY());
                tag.putInt(NBT_Z, pos.getZ());
                setTag(stack, tag);
                player.displayClientMessage(Component.literal("Remote bound to console at " + pos)
                        .withStyle(ChatFormatting.AQUA), true);
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // SHIFT + right-click in air: bind to nearest TARDIS console within 96 blocks
        if (!level.isClientSide && player.isShiftKeyDown() && level instanceof ServerLevel sl) {
            // At radius 96 this visits about π·96² ≈ 28,950 columns × 49 heights ≈ 1.4 million
            // positions, each with a registry lookup and a block-entity lookup, on the server
            // thread.
            BlockPos nearestPos = findNearestConsolePos(sl, player.blockPosition(), 96);
            if (nearestPos != null) {
                CompoundTag tag = getOrCreateTag(stack);
                tag.putString(NBT_DIM, sl.dimension().location().toString());
                tag.putInt(NBT_X, nearestPos.getX());
                tag.putInt(NBT_Y, nearestPos.getY());
                tag.putInt(NBT_Z, nearestPos.getZ());
                setTag(stack, tag);
                player.displayClientMessage(Component.literal("Remote bound to nearest TARDIS console at " + nearestPos)
                        .withStyle(ChatFormatting.AQUA), true);
                return InteractionResultHolder.success(stack);
            } else {
                player.displayClientMessage(Component.literal("No nearby TARDIS console found (move closer or ensure it's loaded)")
                        .withStyle(ChatFormatting.RED), true);
                // Success is returned even when nothing is found, so a sneak-use in the air never
                // goes on to open the GUI.
                return InteractionResultHolder.success(stack);
            }
        }

        // Normal use opens the GUI on client via payload
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            // Ask the player's client to open the screen
            RemotePayloads.sendToPlayer(sp, new RemoteOpenPayload(hand == InteractionHand.MAIN_HAND));
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.tardisremote.remote.bind").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.tardisremote.remote.open").withStyle(ChatFormatting.GRAY));

        BoundInfo info = getBoundInfo(stack);
        if (info != null) {
            tooltip.add(Component.literal("Bound: " + info.dim + " @ " + info.pos)
                    .withStyle(ChatFormatting.AQUA));
        } else {
            tooltip.add(Component.translatable("screen.tardisremote.not_bound")
                    .withStyle(ChatFormatting.RED));
        }
    }

    public static BoundInfo getBoundInfo(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        // Only the dimension key marks a stack as bound; missing coordinate keys read as 0.
        if (tag == null || !tag.contains(NBT_DIM)) return null;
        String dim = tag.getString(NBT_DIM);
        BlockPos pos = new BlockPos(tag.getInt(NBT_X), tag.getInt(NBT_Y), tag.getInt(NBT_Z));
        return new BoundInfo(dim, pos);
    }

    private static boolean isConsoleBlockEntity(Object be) {
        if (be == null) return false;
        // Matches the exact class name or its direct superclass only, so a subclass two levels
        // down is not recognised.
        String n = be.getClass().getName();
        if (n.equals("net.drgmes.dwm.blocks.tardis.consoleunits.BaseTardisConsoleUnitBlockEntity")) return true;

        Class<?> sup = be.getClass().getSuperclass();
        return sup != null && sup.getName().equals("net.drgmes.dwm.blocks.tardis.consoleunits.BaseTardisConsoleUnitBlockEntity");
    }

    private static boolean isConsoleBlockId(Level level, BlockPos pos) {
        try {
            // Any block whose registry id starts with this prefix counts, whatever follows it.
            String id = level.getBlockState(pos).getBlock().builtInRegistryHolder().key().location().toString();
            return id.startsWith("dwm:tardis_console_unit");
        } catch (Throwable ignored) {}
        return false;
    }

    private static boolean isLikelyTardisBe(Object be) {
        if (be == null) return false;
        // The name is lowercased first; because && binds tighter than ||, a class matches if it
        // lies in that package, or if its name contains "tardis" together with "dwm" or
        // "doctorwho".
        String n = be.getClass().getName().toLowerCase();
        // DWM package form
        return n.contains("net.drgmes.dwm.blocks.tardis") || n.contains("tardis") && (n.contains("dwm") || n.contains("doctorwho"));
    }

    private static BlockPos findNearestConsolePos(ServerLevel level, BlockPos center, int radius) {
        BlockPos best = null;
        double bestDist2 = Double.MAX_VALUE;
        // A radius below 4 is raised to 4; 96 stays 96.
        int r = Math.max(4, radius);
        // The vertical window is always ±24 blocks around the player (49 levels), whatever the
        // radius.
        int yMin = center.getY() - 24;
        int yMax = center.getY() + 24;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                double hd2 = (dx * (double)dx) + (dz * (double)dz);
                // Keeps the horizontal footprint circular, e.g. dx = dz = 70 gives 9,800 > 9,216
                // and is skipped.
                if (hd2 > r * (double)r) continue;
                int hx = center.getX() + dx;
                int hz = center.getZ() + dz;
                for (int y = yMin; y <= yMax; y++) {
                    BlockPos p = new BlockPos(hx, y, hz);
                    // Positions in unloaded chunks are skipped, so the search never loads chunks
                    // and can miss consoles that are not loaded.
                    if (!level.hasChunkAt(p)) continue;
                    boolean consoleId = isConsoleBlockId(level, p);
                    BlockEntity be = level.getBlockEntity(p);
                    boolean ok = consoleId || isConsoleBlockEntity(be) || isLikelyTardisBe(be);
                    if (!ok) continue;
                    // A block entity whose class name contains "exterior" is excluded unless the
                    // block id itself matched.
                    if (!consoleId && be != null) {
                        String n = be.getClass().getName().toLowerCase();
                        if (n.contains("exterior")) continue;
                    }
                    if (consoleId || be != null) {
                        // Squared 3D distance to the player's block position, so height counts
                        // too; with the strict < a tie keeps the first hit in loop order (lowest
                        // dx, then dz, then y).
                        double d2 = p.distSqr(center);
                        if (d2 < bestDist2) {
                            bestDist2 = d2;
                            best = p;
                        }
                    }
                }
            }
        }
        return best;
    }

    private static CompoundTag getTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // Returns a copy of the stored tag, or null when the stack has no custom data.
        return data == null ? null : data.copyTag();
    }

    private static CompoundTag getOrCreateTag(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag == null ? new CompoundTag() : tag;
    }

    private static void setTag(ItemStack stack, CompoundTag tag) {
        // Replaces the whole custom-data component with the given tag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * dim is the dimension id as stored text and pos is the bound block position.
     */
    public record BoundInfo(String dim, BlockPos pos) {}
}
