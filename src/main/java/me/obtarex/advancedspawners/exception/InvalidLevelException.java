/*
 * Thrown by Spawner.setLevel when the level falls outside 0 to maxLevel.
 */
package me.obtarex.advancedspawners.exception;

public class InvalidLevelException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLevelException(String message) {
		super(message);
	}
}
