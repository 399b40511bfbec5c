package unnamed;

// Selects the item at the given index
final class SelectIndexAction implements Callback {

    private GameScreen2 screen;
    private final int index;

    // Constructs an action that selects the item at the given index when invoked
    SelectIndexAction(GameScreen2 owner, int i) {
        screen = owner;
        index = i;
    }

    // Sends the selected index through the chat client, logs it and refreshes the view
    @Override
    public final void run2() {
        screen.chatClient.sendByteBytePair(index, 0);

        System.out.println(Strings.lookup("") + String.valueOf(index + Strings.lookup("")));

        MainCanvas.refreshView();
    }
}
