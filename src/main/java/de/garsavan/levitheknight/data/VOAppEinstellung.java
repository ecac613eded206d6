/*
 * Wraps a single name string, set in the constructor and only read afterwards.
 */
package de.garsavan.levitheknight.data;

public class VOAppEinstellung
{
	private String name;

	public VOAppEinstellung(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
