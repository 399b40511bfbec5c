package unnamed;

// confirmed from OpenPlayerCommand: sends the one code of the target menu that its siblings leave out (0, 1, 2, 4 are theirs)
final class SendSettingCommand implements Callback {
   private OpenPlayerCommand owner;
   private CountdownItem item;

   SendSettingCommand(OpenPlayerCommand owner, CountdownItem item) {
      this.owner = owner;
      this.item = item;
   }

   public final void run2() {
      this.owner.screen.chatClient.send((byte)3, (byte)this.item.id);
   }
}
