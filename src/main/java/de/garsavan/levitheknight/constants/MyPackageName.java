/*
 * Holds one shared string constant, LEVITHEKNIGHT, for use elsewhere.
 */
package de.garsavan.levitheknight.constants;

public class MyPackageName
{
	public static final String LEVITHEKNIGHT = "de.levitheknight";
}
