// Stand-in for JEI 19's IRecipeSlotsView.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;

public interface IRecipeSlotsView {
    Optional<IRecipeSlotView> findSlotByName(String slotName);
}
