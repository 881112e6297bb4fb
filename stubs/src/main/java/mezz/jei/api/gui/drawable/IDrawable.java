// Stand-in for JEI 19's IDrawable; nothing here draws one.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
