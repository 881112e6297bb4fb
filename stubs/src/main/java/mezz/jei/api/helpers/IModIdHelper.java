// Stand-in for JEI's IModIdHelper.
package mezz.jei.api.helpers;

public interface IModIdHelper {
    String getModNameForModId(String modId);
}
