/*
 * Keeps one static, app-wide debug message; reading returns an empty string while none is set.
 */
package de.garsavan.levitheknight.helper;

public class DebugHelper
{	
	private static String debugMessage;

	public static void setDebugMessage(String message)
	{
		debugMessage = message;
	}
	
	public static String getDebugMessage()
	{
		if (debugMessage == null)
			return "";
			
		return debugMessage;
	}
}
