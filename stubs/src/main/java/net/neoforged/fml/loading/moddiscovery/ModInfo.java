// Stand-in for FML's ModInfo: a mod found at discovery.
package net.neoforged.fml.loading.moddiscovery;

public record ModInfo(String modId) {
    public String getModId() { return modId; }
}
