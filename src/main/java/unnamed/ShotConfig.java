/*
 * Plain data record holding an emitter id, repeat count and interval; interval defaults to zero.
 */
package unnamed;

public final class ShotConfig {

    public short emitterId;
    public short repeatCount;
    public short interval = 0;
    
}
