// Stand-in for FML's IExtensionPoint: marks what a mod hands to the loader.
package net.neoforged.fml;

public interface IExtensionPoint {}
