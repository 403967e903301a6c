/*
 * Mutable holder for one string, which stays null until set.
 */
package unnamed;

public final class TextHolder {

   private String value;

   public final String getValue() {
      return value;
   }

   public final void setValue(String value) {
      this.value = value;
   }
}
