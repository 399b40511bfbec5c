package unnamed;

// what GameScreen2.showPanel puts into the info window
public interface PanelContent {
}
