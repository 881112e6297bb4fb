// Stand-in for JEI 19's IDrawable; nothing here draws one, so it has no members.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
