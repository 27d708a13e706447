/*
 * Implements a candle-themed sword whose per-stack data components (start TIME, RECHARGE, STARS,
 * COLOR, COOLDOWN_LONG) drive a burn cycle. A left click with flint and steel on the sword's slot
 * stores the light-up game time, and getBurnProgress turns that into a value falling from 1 to 0
 * over a star-dependent duration. While it burns, player hits spawn a coloured wax layer on the
 * target at most every five seconds. Water or burning out sets RECHARGE, which blocks attacks from
 * either hand until a candle item is clicked onto the sword, resetting it to unlit and setting its
 * colour.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.client.light.IDynamicLightItem;
import it.bluebird.eternity.client.renderer.item.CandleSwordRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.entity.WaxLayerEntity;
import it.bluebird.eternity.events.SlotInteractionEvent;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Registered on the game event bus so the static onSlotClick and hurtEntity handlers receive
 * inventory-click and attack events. A TIME of -1 means unlit (progress 1), while RECHARGE true
 * means the sword must take a candle before it can be lit or attack again.
 */
@EventBusSubscriber(modid = "eternity", bus = EventBusSubscriber.Bus.GAME)
public final class CandleSword extends SwordItem implements IAnimatable, ILootModifiedItem, IDynamicLightItem, IRateable{
	
	// CANDLE PART
	/**
	 * Colors a sword may pick for rendering
	 */
	private static List<String> possibleColors = List.of("cyan", "green", "light_blue", "light_gray", "magenta", "orange", "pink", "purple", "red", "white", "yellow", "black", "brown", "lime", "blue", "gray", "original");
	
	/**
	 * Combine color for render purposes
	 */
	private String color = possibleColors.get(new Random().nextInt(possibleColors.size()));
	
	/**
	 * List of blocks that can turn on or recharge the candle
	 */
	private static final List<Block> burntFrom = Arrays.asList(Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.LAVA, Blocks.LAVA_CAULDRON,
	        Blocks.JACK_O_LANTERN, Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE, Blocks.LANTERN, Blocks.SOUL_LANTERN, Blocks.TORCH,
	        Blocks.SOUL_TORCH, Blocks.BLAST_FURNACE, Blocks.SMOKER, Blocks.MAGMA_BLOCK, Blocks.CANDLE,
	        Blocks.CYAN_CANDLE, Blocks.GREEN_CANDLE, Blocks.LIGHT_BLUE_CANDLE, Blocks.LIGHT_GRAY_CANDLE,
	        Blocks.MAGENTA_CANDLE, Blocks.ORANGE_CANDLE, Blocks.PINK_CANDLE, Blocks.PURPLE_CANDLE,
	        Blocks.RED_CANDLE, Blocks.WHITE_CANDLE, Blocks.YELLOW_CANDLE, Blocks.BLACK_CANDLE,
	        Blocks.BROWN_CANDLE, Blocks.LIME_CANDLE, Blocks.BLUE_CANDLE, Blocks.GRAY_CANDLE);
	
	/**
	 * List of candle blocks used to retreive color
	 */
	private static final List<Block> candleBlocks = Arrays.asList(
			Blocks.CANDLE,Blocks.CYAN_CANDLE, Blocks.GREEN_CANDLE, Blocks.LIGHT_BLUE_CANDLE,
			Blocks.LIGHT_GRAY_CANDLE, Blocks.MAGENTA_CANDLE, Blocks.ORANGE_CANDLE, Blocks.PINK_CANDLE,
			Blocks.PURPLE_CANDLE, Blocks.RED_CANDLE, Blocks.WHITE_CANDLE, Blocks.YELLOW_CANDLE,
			Blocks.BLACK_CANDLE, Blocks.BROWN_CANDLE, Blocks.LIME_CANDLE, Blocks.BLUE_CANDLE,
			Blocks.GRAY_CANDLE);
	
	/**
	 * List of candle items to retrieve color
	 */
	private static final List<Item> candleItems = Arrays.asList(
			Items.CANDLE,Items.CYAN_CANDLE, Items.GREEN_CANDLE, Items.LIGHT_BLUE_CANDLE,
			Items.LIGHT_GRAY_CANDLE, Items.MAGENTA_CANDLE, Items.ORANGE_CANDLE, Items.PINK_CANDLE,
			Items.PURPLE_CANDLE, Items.RED_CANDLE, Items.WHITE_CANDLE, Items.YELLOW_CANDLE,
			Items.BLACK_CANDLE, Items.BROWN_CANDLE, Items.LIME_CANDLE, Items.BLUE_CANDLE,
			Items.GRAY_CANDLE);
	
	
	
			
	// IMPLEMENTED METHODS
	public CandleSword() {
		// Tier-based sword with an attack damage bonus of 4 and attack speed modifier of -2.8,
		// unstackable and not repairable.
		super(ItemTier.TIER,
				new Item.Properties()
				.setNoRepair()
				.attributes(SwordItem.createAttributes(ItemTier.TIER, 4, -2.8F))
				.stacksTo(1)
				.rarity(Rarity.RARE));

	}
	
	/**
	 * Attacking blocks with this held does nothing to them.
	 */
	@Override
	public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
		return false;
	}
	
    /**
     * Runs every tick while the stack is in an entity's inventory, checking water first so a
     * doused candle is already burnt out when the second check sets RECHARGE.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // WHEN CANDLE IS WET, IT GOES OUT AND HAS TO BE RECHARGED
    	if(entity.isInWater()) {
    		// Only a lit candle still within its burn window is doused. Writing 0 rather than -1
    		// makes getBurnProgress compute the whole game time as elapsed, so it reads as burnt
    		// out instead of unlit and flint and steel cannot relight it.
    		if( 
	    		(stack.getOrDefault(DataComponentRegistry.TIME, -1l) != -1l && stack.getOrDefault(DataComponentRegistry.TIME, -1l) + getBurnDuration(stack) * 20.f > entity.level().getGameTime())
	    		&& getBurnProgress(stack, level) != 0.) {
    			stack.set(DataComponentRegistry.TIME, 0l);
    			stack.set(DataComponentRegistry.RECHARGE, true);
    		}
    	}

        // An unlit stack reports progress 1, so only a lit candle that has run out is flagged
        // here. The RECHARGE guard avoids rewriting the component every tick.
        if (getBurnProgress(stack, level) <= 0.0f && !stack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
            // if is burnt out and is not recharging yet
        	stack.set(DataComponentRegistry.RECHARGE, true);
        }
    }
    
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
       // The renderer is built lazily on first request and reused for later calls through this
       // extensions object.
       consumer.accept(new IClientItemExtensions() {
           private CandleSwordRenderer renderer;

           @Override
           public BlockEntityWithoutLevelRenderer getCustomRenderer() {
               if (renderer == null) {
                   renderer = new CandleSwordRenderer(); // Use your custom renderer
               }
               return renderer;
           }
       });
	 }

    /**
     * Returns 1 for unlit or without a level, otherwise the remaining fraction clamped at 0.
     * Example: 2 stars give 45 s = 900 ticks, so 450 elapsed ticks give 1 - 450/900 = 0.5.
     */
    public float getBurnProgress(ItemStack itemStack, Level level) {
        if (level == null) {
            return 1.f;
        }

        long startTime = itemStack.getOrDefault(DataComponentRegistry.TIME, -1l);
        if (startTime == -1) {
            return 1.f;
        }

        long currentTime = level.getGameTime();
        float elapsedTicks = (currentTime - startTime);
        float burnDurationTicks = getBurnDuration(itemStack) * 20.f;

        return Math.max(0.0f, 1.0f - (elapsedTicks / burnDurationTicks));
    }

    /**
     * Burn length in seconds by star count. Star values outside 1 to 5, or a missing STARS
     * component, use the one-star 30 s.
     */
    public float getBurnDuration(ItemStack itemStack) {
		return switch (itemStack.getOrDefault(DataComponentRegistry.STARS, 1)) {
		case 1 -> 30.f;
		case 2 -> 45.f;
		case 3 -> 60.f;
		case 4 -> 120.f;
		case 5 -> 180.f;
		default -> 30.f;
		};
    }

    /**
     * Handles left clicks of a carried stack onto a slot holding this sword. Lighting and candle
     * recolouring cancel the event so the stacks are not swapped; any other carried item falls
     * through to normal handling.
     */
    @SubscribeEvent
    public static void onSlotClick(SlotInteractionEvent event) {
    	
    	// ENABLE THIS FEATURE ONLY IF MOUSE IS PRIMARY BUTTON
    	if (event.getInteractionType() != ClickAction.PRIMARY) return; // EXIT IF NOT
    	
        ItemStack heldStack = event.getCurrentCarriedStack();
        ItemStack slotStack = event.getStackInSlot();

        // IT LIGHTS ON OR RECHARGE THE CANDLE
        if (!(slotStack.getItem() instanceof CandleSword)) return;
        
        if(heldStack.getItem() instanceof FlintAndSteelItem) {
            // BASIC FUNCTION OF CANDLE DEVICE
        	if(slotStack.getOrDefault(DataComponentRegistry.TIME, -1l) == -1 
        	&& !slotStack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
        		// if not abused!
        		slotStack.set(DataComponentRegistry.TIME, event.getEntity().level().getGameTime());
            	// Costs the flint and steel 2 durability per lighting; it breaks when worn through.
            	heldStack.setDamageValue(heldStack.getDamageValue()+2);
            	// Each lighting adds 2 damage, and the flint and steel is removed once damage
            	// reaches its maximum.
            	if (heldStack.getDamageValue() >= heldStack.getMaxDamage()) heldStack.shrink(1);
            	
        	}
        }else if(candleItems.stream().anyMatch(heldStack.getItem()::equals)) {
            // CHANGE COLOR
    		slotStack.set(DataComponentRegistry.COLOR, getColorFromCandlesList(heldStack));
    		// Feeding a candle is the only step here that clears RECHARGE, and it also returns
    		// TIME to -1 so the sword is unlit and ready for flint and steel again.
    		slotStack.set(DataComponentRegistry.RECHARGE, false);
    		slotStack.set(DataComponentRegistry.TIME, -1L);
    		// Consumes one candle from the carried stack.
    		heldStack.setCount(heldStack.getCount() - 1);
        }else return;
    	
        event.setCanceled(true);
    }

    /**
     * Returns the colour name matching the carried candle item, or "original" when it is not one
     * of the listed candles.
     */
    private static String getColorFromCandlesList(ItemStack item) {
        // Search for the item in candleItems
    	for(Item entry : candleItems) {
            // The plain candle has key minecraft:candle, which becomes "candle" after the first
            // two replacements and then "original".
            if (item.getItem().equals(entry)) {
            	// minecraft:red_candle -> red
                return BuiltInRegistries.ITEM.getKey(entry)
                        .toString()
                        .replace("_candle", "")
                        .replace("minecraft:", "")
                        .replace("candle", "original");
            }
    	}
        return "original"; // Default to original if not found
    }
    
	/**
	 * Runs when a hit lands. The wax effect needs a player attacker, a target out of water, an
	 * elapsed cooldown, and a lit candle with progress above 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    	// The first hit seeds the cooldown one tick in the past so the strict less-than check
    	// below passes immediately.
    	if(stack.getOrDefault(DataComponentRegistry.COOLDOWN_LONG, -1l) == -1) {
    		stack.set(DataComponentRegistry.COOLDOWN_LONG, attacker.level().getGameTime() - 1l);
    	}
		
    	if(!target.isInWater()) {
    		if(attacker instanceof Player originalAttacker) {
    		    if (stack.getOrDefault(DataComponentRegistry.COOLDOWN_LONG, -1l) < originalAttacker.level().getGameTime() // if cooldown is over
    	        		&& stack.getOrDefault(DataComponentRegistry.TIME, -1l) != -1 // if candle is in a state where was "lighted up" 
    	        		&& getBurnProgress(stack, originalAttacker.level()) > 0 // if it's still burning
    	        		){

    	        	WaxLayerEntity waxLayer = new WaxLayerEntity(EntityRegistry.WAX_LAYER.get(), originalAttacker.level());
    	            // Set the wax layer properties if needed
    	        	long time = 5000; // lifetime grows with the stars
    	        	
    	        	// One star or an unknown value keeps 5000; each extra star adds 5000, up to
    	        	// 25000 at five stars.
    	        	switch (stack.getOrDefault(DataComponentRegistry.STARS, 1)) {
    				case 2:
    					time = 10000;
    					break;
    				case 3:
    					time = 15000;
    					break;
    				case 4:
    					time = 20000;
    					break;
    				case 5:
    					time = 25000;
    					break;
    				default:
    					break;
    				}

    	        	
    	        	// The layer takes the stack's chosen colour, defaulting to "original" for a
    	        	// sword never fed a candle.
    	        	waxLayer.getEntityData().set(WaxLayerEntity.WAXLEVEL, 0); // STARTING VALUE
    	        	waxLayer.getEntityData().set(WaxLayerEntity.LIVETIME, time);
    	        	waxLayer.getEntityData().set(WaxLayerEntity.COLOR, stack.getOrDefault(DataComponentRegistry.COLOR, "original"));
    	        	
    	        	// Spawned at the target's feet position.
    	        	waxLayer.setPos(target.getX(), target.getY(), target.getZ()); // Set position to target's position
    	            originalAttacker.level().addFreshEntity(waxLayer); // Add the wax layer to the world
    	            
    	            int cooldownTimeInSecs = 5;
    	            // Five seconds at 20 ticks per second gives 100 ticks before another wax layer
    	            // can be spawned.
    	            stack.set(DataComponentRegistry.COOLDOWN_LONG, originalAttacker.level().getGameTime() + (20 * cooldownTimeInSecs)); // 20 ticks per second
    	        }
    		}
    	}

		return super.hurtEnemy(stack, target, attacker);
	}
	
	
	/**
	 * Left empty without calling super, so none of the superclass's post-hit handling runs for
	 * this item.
	 */
	@Override
	public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		
	}

	/**
	 * Checks keywords in this order and uses the first match, falling back to standartColor when
	 * none is found.
	 */
	private static String getColorFromBlockId(String blockId, String standartColor) {
	    // List of block prefixes that contain colors
	    if (blockId.contains("wool")) {
	        return extractColorFromId(blockId, "wool");
	    } else if (blockId.contains("glass_pane")) {
	        return extractColorFromId(blockId, "glass_pane");
	    } else if (blockId.contains("concrete")) {
	        return extractColorFromId(blockId, "concrete");
	    } else if (blockId.contains("terracotta")) {
	        return extractColorFromId(blockId, "terracotta");
	    } else if (blockId.contains("clay")) {
	        return extractColorFromId(blockId, "clay");
	    } else if(blockId.contains("stained")) {
	    	return extractColorFromId(blockId, "stained");
	    }else {
	        return standartColor;
	    }
	}
	
	 /**
	  * Cancels any attack while a recharging sword sits in either hand, so a recharging offhand
	  * sword also blocks main-hand attacks.
	  */
	 @SubscribeEvent
	    public static void hurtEntity(AttackEntityEvent event) {
		 Player player = event.getEntity();
		 
		 if(player.getMainHandItem().getItem() instanceof CandleSword)
			 if(player.getMainHandItem().getOrDefault(DataComponentRegistry.RECHARGE, false)) {
				 event.setCanceled(true);
			 }
		 if(player.getOffhandItem().getItem() instanceof CandleSword)
			 if(player.getOffhandItem().getOrDefault(DataComponentRegistry.RECHARGE, false)) {
				 event.setCanceled(true);
			 }

	    }
	
    /**
     * Takes the path after the first colon and drops its last underscore-separated word. Example:
     * "minecraft:blue_wool" splits to blue and wool, giving "blue". An id without a colon returns
     * "original-f".
     */
    private static String extractColorFromId(String blockId, String type) {
        String[] parts = blockId.split(":");
        if (parts.length > 1) {
            String namePart = parts[1]; // e.g., blue_stained_glass_pane
            String[] colorParts = namePart.split("_");
            if (colorParts.length > 1) { 
            	return String.join("_", Arrays.copyOfRange(colorParts, 0, colorParts.length - 1));
            } else {
                return colorParts[0]; // Return the color part if only one part
            }
        }
        return "original-f"; // Default color if not found
    }

	/**
	 * Pairs the item with two loot-table id patterns, each with its own value: 0.1 for chest
	 * tables naming pillage or outpost, and 0.75 for those naming woodland or mansion.
	 */
	@Override
	public LootData getLootData() {
		return new LootData(ItemsRegistry.CANDLE_SWORD.get())
		.addData("[\\w]+:chests\\/[\\w_\\/]*(pillag|outpost)[\\w_\\/]*", 0.1f) // Pillage outpost
		.addData("[\\w]+:chests\\/[\\w_\\/]*(woodland|mansion)[\\w_\\/]*", 0.75f) // Woodland Mansion
		.build();
	}

	@Override
	public int getLightLevel(ItemStack itemStack, Level level) {
	    // The cast requires that the stack holds a CandleSword.
	    CandleSword candleSword = (CandleSword) itemStack.getItem();
	    float burnProgress = candleSword.getBurnProgress(itemStack, level);

	    // If the candle sword is not burning, return 0
	    if (burnProgress == 1.0f) {
	        // Unlit stacks give no light. This also covers the tick of lighting, when zero elapsed
	        // ticks make progress exactly 1.
	        return 0;
	    }

	    // Calculate the light level based on burn progress
	    int stage = (int) ((1 - burnProgress) * 7);
	    // Progress is bucketed into seven stages, each removing about 2 light levels. Example:
	    // progress 0.9 gives stage 0 and light 14, and a burnt-out 0 gives stage 7 and light 0.
	    int lightStage = (int) ((stage / 7.0f) * 14); // Scale to 14

	    return 14 - lightStage; // Return the light level based on burn progress
	}
	
	@NotNull
	@Override
	public Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack) {
		// Each stack's tooltip carries a StarTooltip built from that stack.
		return Optional.<TooltipComponent>of(new StarTooltip(stack));
	}

	@Override
	public boolean isEnchantable(ItemStack stack) {
		// Neither the enchanting table nor enchanted books can enchant this item.
		return false;
	}

	@Override
	public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
		return false;
	}

	@Override
	public AnimationController getAnimationController() {
		// No animation controller is supplied.
		return null;
	}

	/**
	 * Returns the colour picked at random from possibleColors when this item instance was created.
	 * This is separate from the per-stack COLOR component written by candle clicks.
	 */
	public String getColor() {
		return this.color;
	}
}
