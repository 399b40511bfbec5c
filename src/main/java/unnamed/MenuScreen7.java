package unnamed;

public class MenuScreen7 extends BaseScreen {
}
