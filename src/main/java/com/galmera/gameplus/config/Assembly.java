package com.galmera.gameplus.config;

/**
 * Screen orientation of the SDK's dialogs, set by the GamePlus calls that take a landscape flag.
 */
public class Assembly {
	public static boolean isPortrait;
}
