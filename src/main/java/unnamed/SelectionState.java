package unnamed;

// the caption of the grid entry the wheel options were opened on (OptionAction)
final class SelectionState {
    public static String d = "";
}
