package unnamed;

// Builds a text out of the config's title, footer, amount and mode parts
// and shows it at the grid cell position that belongs to the given index.
final class TextDrawTask implements Callback
{
    private MenuScreen7 owner;
    private final DisplayConfig info;
    private final int index;

    TextDrawTask(MenuScreen7 menuscreen7, DisplayConfig config, int itemIndex)
    {
        owner = menuscreen7;
        info = config;
        index = itemIndex;
    }

    /* Api: Item2.prefixEach(), MenuScreen7.showText() */
    public final void run2()
    {
        String s = new StringBuffer(String.valueOf(Item2.prefixEach(info.titleText, Labels.S("")))).append(Item2.prefixEach(info.footerText, Labels.S(""))).append(Item2.prefixEach(new StringBuffer(Labels.S("")).append(info.unitPrice).append(info.mode == 0 ? Labels.S("") : Labels.S("")).toString(), Labels.S(""))).toString();
        MenuScreen7.showText(owner, s, 18 * (index % owner.columns), 18 * (index / owner.columns));
    }
}
