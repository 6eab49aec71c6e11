/*
 * Holds the single menu resource id under the name the code uses.
 */
package res;

import app.R;

/** Menus: the values of {@code R.menu} under the names the code uses. */
public final class MenuRes {
    public static final int languageMenu = R.menu.languageMenu;

    private MenuRes() {}
}
