/*
 * Menu item bound to a TextField. It marks its event consumed and then acts by id: id 1 records
 * the key time, clears editing and pending commit, and deletes the last character; id 2 finishes
 * editing. Other ids do nothing more.
 */
package unnamed;

final class FieldCommand extends MenuItem {
   private final TextField field;
   FieldCommand(TextField field, String string, int id) {
      super(string, id);
      this.field = field;
   }

   public final void onAction(CommandEvent event) {
      event.markConsumed();
      switch(this.getId()) {
         case 1:
            TextField.setLastKeyTime(this.field, System.currentTimeMillis());
            TextField.setEditing(this.field, false);
            TextField.setPendingCommit(this.field, false);
            this.field.deleteLastChar();
            return;
         case 2:
            event.markConsumed();
            this.field.finishEditing();
         default:
      }
   }
}
