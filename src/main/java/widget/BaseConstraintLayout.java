/*
 * Defines an abstract ConstraintLayout base that passes null for both super arguments; its static
 * enabled flag is shared by every instance.
 */
package widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import q0.x_2;

public abstract class BaseConstraintLayout extends ConstraintLayout implements x_2 {
   public static boolean enabled;

   protected BaseConstraintLayout() {
      super(null, null);
   }
}
