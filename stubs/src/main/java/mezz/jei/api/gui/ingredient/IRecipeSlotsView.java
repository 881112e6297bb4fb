// Stand-in for JEI's IRecipeSlotsView.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;

public interface IRecipeSlotsView {
    Optional<IRecipeSlotView> findSlotByName(String slotName);
}
