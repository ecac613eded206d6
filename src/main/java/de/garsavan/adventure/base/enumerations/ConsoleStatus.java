/*
 * Two states for what a console shows: description or action message.
 */
package de.garsavan.adventure.base.enumerations;

public enum ConsoleStatus {
	DESCRIPTION, ACTION_MESSAGE
}
