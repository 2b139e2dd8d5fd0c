/*
 * Thrown by Spawner.setLevel when the block is no longer a spawner.
 */
package me.obtarex.advancedspawners.exception;

public class SetLevelFailException extends Exception {

	private static final long serialVersionUID = 1L;

	public SetLevelFailException(String message) {
		super(message);
	}
}
