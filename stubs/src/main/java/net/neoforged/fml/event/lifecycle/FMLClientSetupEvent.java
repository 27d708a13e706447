// Stand-in for FML's FMLClientSetupEvent; work it is given runs on the loading thread, which is the main one here.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public void enqueueWork(Runnable work) { work.run(); }
}
