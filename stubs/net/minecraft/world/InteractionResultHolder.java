package net.minecraft.world;

/** Stand-in for Minecraft 1.21.1's InteractionResultHolder: a click's result and the stack it leaves. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> success(T object) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
    }

    public InteractionResult getResult() { return result; }
    public T getObject() { return object; }
}
