// Stand-in for Minecraft's InteractionResultHolder: a result with the object it concerns.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> consume(T t) { return new InteractionResultHolder<>(InteractionResult.CONSUME, t); }
    public static <T> InteractionResultHolder<T> pass(T t) { return new InteractionResultHolder<>(InteractionResult.PASS, t); }
    public static <T> InteractionResultHolder<T> fail(T t) { return new InteractionResultHolder<>(InteractionResult.FAIL, t); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T t, boolean clientSide) { return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), t); }

    public InteractionResult getResult() { return result; }
    public T getObject() { return object; }
}
