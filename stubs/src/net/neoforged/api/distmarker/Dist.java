// Stand-in for NeoForge's Dist (not the real game/loader): the two physical sides.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
