// Stand-in for Minecraft's FoodData: food level and saturation.
package net.minecraft.world.food;

/**
 * Nothing drains food or saturation here, unlike Minecraft's exhaustion and tick.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0, Math.min(foodLevel, saturationLevel + nutrition * saturationModifier * 2.0F));
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
}
