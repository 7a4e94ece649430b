package com.miteria.class_nametags.api;

/**
 * The relation of a player to the local player, used to pick a name color.
 */
public enum PlayerNametagRelation {
	/**
	 * Each constant carries its own color, settable through ClassNametagsAPI.setColor.
	 */
	SELF,
	ALLY,
	ENEMY,
	OTHER
}
