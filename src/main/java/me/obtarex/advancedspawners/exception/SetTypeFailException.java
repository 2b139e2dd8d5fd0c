/*
 * Thrown by Spawner.setSpawnedType when the block is no longer a spawner.
 */
package me.obtarex.advancedspawners.exception;

public class SetTypeFailException extends Exception {

	private static final long serialVersionUID = 1L;

	public SetTypeFailException(String message) {
		super(message);
	}
}
