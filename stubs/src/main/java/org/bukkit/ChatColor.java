// Stand-in for the Bukkit API's ChatColor: the colour and format codes, and the translation of another code character.
package org.bukkit;

public enum ChatColor
{
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, MAGIC, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

	private static final String CODES = "0123456789abcdefklmnor";

	public String toString()
	{
		return "\u00a7" + CODES.charAt(ordinal());
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++)
		{
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0)
			{
				chars[i++] = '\u00a7';
				chars[i] = Character.toLowerCase(chars[i]);
			}
		}
		return new String(chars);
	}
}
