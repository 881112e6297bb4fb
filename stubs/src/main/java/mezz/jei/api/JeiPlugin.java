// Stand-in for JEI 19's @JeiPlugin, the annotation JEI finds plugins by.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
