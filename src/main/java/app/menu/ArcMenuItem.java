package app.menu;

/**
 * One action of an arc menu: its icon and the id its listener receives.
 */
public class ArcMenuItem {
    public final int iconResId;
    public final int id;

    public ArcMenuItem(int iconResId, int id) {
        this.iconResId = iconResId;
        this.id = id;
    }
}
