package unnamed;

/**
 * A custom menu item to commit or cancel an editable comment field
 */
final class CommitMenuItem extends MenuItem {
  private final TextField field;

  CommitMenuItem(TextField f, String command, int id) {
    super(command, id);
    field = f;
  }

  public final void onAction(CommandEvent evt) {
    evt.consume();
    // Id 1 stamps the send time and clears the sending and dirty flags before committing; id 2
    // rolls back; other ids only consume.
    switch (getId()) {
      case 1:
        TextField.setSentAt(field, System.currentTimeMillis());
        TextField.setSending(field, false);
        TextField.setDirty(field, false);
        field.commit();
        break;
      case 2:
        evt.consume();
        field.rollback();
        break;
    }
  }
}
