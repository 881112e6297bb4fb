// Stand-in for JEI 19's IModIdHelper.
package mezz.jei.api.helpers;

public interface IModIdHelper {
    String getModNameForModId(String modId);
}
