/*
 * Six possible outcomes of a hero's step, as named constants.
 */
package de.garsavan.adventure.base.enumerations;

public enum StepStatus {
	GO_NEXT, GO_BACK, DO_NOTHING, NEW_START_POINT, PORTAL, FINAL_EXIT
}
