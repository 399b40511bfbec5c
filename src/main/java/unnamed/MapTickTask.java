/*
 * Callback that runs a new ItemSelectAction for the stored map item each time it runs; the owner
 * argument is not kept.
 */
package unnamed;

final class MapTickTask implements Callback
{
    private final Item2 mapView;
    
    MapTickTask(final MenuScreen7 owner, final Item2 mapView) {
        this.mapView = mapView;
    }
    
    @Override
    public final void run2() {
        new ItemSelectAction(this, this.mapView).run2();
    }
}
