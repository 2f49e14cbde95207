package org.telronor.www;

/**
 * The choices of the font dialogs. Each font is the asset "fonts/" + name + ".ttf"; each size is a
 * text size in sp, stored in preferences by its index.
 */
public class FontSelect {
	String[] fonts = { "DejaVuSans", "DejaVuSansMono" };
	String[] size = { "12", "14", "16", "18", "20", "22", "24", "26", "28", "32" };
}
