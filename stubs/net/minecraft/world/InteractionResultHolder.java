package net.minecraft.world;

/** Stand-in for Minecraft 1.21.1's InteractionResultHolder: a click's result and the stack it leaves. */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> success(T object) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
    }
}
