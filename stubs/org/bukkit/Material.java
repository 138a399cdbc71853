// Stand-in for the server API's block materials.
package org.bukkit;

/**
 * Only three of the server API's materials.
 */
public enum Material {
	AIR, SIGN_POST, WALL_SIGN
}
