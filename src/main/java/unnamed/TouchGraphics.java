package unnamed;

// the touch layer's images under the overlays' names: the top bar's background (loaded once when the canvas first
// sees a pointer, MainCanvas.sizeChanged) is MenuOverlay.background, which the overlays draw and hit-test
public abstract class TouchGraphics extends MenuOverlay {
}
