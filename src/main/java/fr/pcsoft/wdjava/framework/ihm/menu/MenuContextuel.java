/*
 * Keeps a menu's options in a list that getOptions hands out directly, so callers edit it in
 * place.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import java.util.ArrayList;

/**
 * Menu contextuel : liste d'options.
 */
public class MenuContextuel
{
	private final ArrayList<OptionMenu> options = new ArrayList<OptionMenu>();

	public ArrayList<OptionMenu> getOptions()
	{
		return options;
	}
}
