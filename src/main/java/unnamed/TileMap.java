/*
 * Parses a packed map blob into source regions, groups of placed records, an attribute table and
 * eight data layers, then draws groups and reads layer values. load reads the stream strictly in
 * that order, so the fields are only filled once the constructor has run. getLayer and
 * getLayerValue map a type and a layer number through layerTable to one of the eight layers.
 * drawGroup paints a group's records as clipped, optionally mirrored regions of a caller-supplied
 * image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {
    private Vector groups = new Vector();
    /**
     * Holds eight PacketData entries once load completes; layerTable values 0 to 7 index into it.
     */
    private Vector layers = new Vector();
    /**
     * Source rectangles in the image, indexed by a record's kind.
     */
    private ShortRect[] regions;
    private byte[] attributes;
    private String debugName = "";
    // Indexed by [type][layer], gives the position in layers
    private static byte[][] layerTable = {{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5}};

    public TileMap(byte[] _data) {
        load(_data);
    }

    private void load(byte[] _data) {
        try {
            DataInputStream _stream;
            // The region count is a signed byte, so at most 127 regions fit; each region is then
            // five unsigned bytes.
            byte _regionCount = (_stream = new DataInputStream(new ByteArrayInputStream(_data))).readByte();
            regions = new ShortRect[_regionCount];
            for (int i = 0; i < _regionCount; i++) {
                regions[i] = new ShortRect(_stream.readUnsignedByte(), _stream.readUnsignedByte(), _stream.readUnsignedByte(), _stream.readUnsignedByte(), _stream.readUnsignedByte());
            }
            // Each group is a count byte, then per record two shorts, a kind byte, a flip byte and
            // a frame byte.
            short _groupCount = _stream.readShort();
            for (int i = 0; i < _groupCount; i++) {
                byte _count = _stream.readByte();
                Vector<RecordData> _items = new Vector<>();
                Vector<RecordData> _labels = new Vector<>();
                for (int j = 0; j < _count; j++) {
                    RecordData _rec;
                    (_rec = new RecordData(_stream.readShort(), _stream.readShort(), _stream.readByte())).flip = _stream.readByte();
                    _rec.frame = _stream.readByte();
                    // Frame 0 records go to items and records with any other frame go to labels.
                    if (_rec.frame == 0) { _items.addElement(_rec); }
                    else { _labels.addElement(_rec); }
                }
                groups.addElement(new ItemGroup(_items, _labels));
            }
            short _attrCount = _stream.readShort();
            attributes = new byte[_attrCount];
            for (int j = 0; j < _attrCount; j++) {
                // Attributes are stored as shorts but cut to their low byte, so 300 becomes 44.
                attributes[j] = (byte)_stream.readShort();
            }
            // Each of the eight layers is a signed length byte followed by that many bytes; the
            // read order here fixes layer indices 0 to 7.
            byte[] _layer1Buf = new byte[_stream.readByte()];
            _stream.read(_layer1Buf);
            layers.addElement(new PacketData(_layer1Buf));
            byte[] _layer2Buf = new byte[_stream.readByte()];
            _stream.read(_layer2Buf);
            layers.addElement(new PacketData(_layer2Buf));
            byte[] _layer3Buf = new byte[_stream.readByte()];
            _stream.read(_layer3Buf);
            layers.addElement(new PacketData(_layer3Buf));
            byte[] _layer4Buf = new byte[_stream.readByte()];
            _stream.read(_layer4Buf);
            layers.addElement(new PacketData(_layer4Buf));
            byte[] _layer5Buf = new byte[_stream.readByte()];
            _stream.read(_layer5Buf);
            layers.addElement(new PacketData(_layer5Buf));
            byte[] _layer6Buf = new byte[_stream.readByte()];
            _stream.read(_layer6Buf);
            layers.addElement(new PacketData(_layer6Buf));
            byte[] _layer7Buf = new byte[_stream.readByte()];
            _stream.read(_layer7Buf);
            layers.addElement(new PacketData(_layer7Buf));
            byte[] _layer8Buf = new byte[_stream.readByte()];
            _stream.read(_layer8Buf);
            layers.addElement(new PacketData(_layer8Buf));
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    /**
     * The row is _type (0 or 1) and the column is _layer (0 to 12): type 1 with layer 3 gives
     * layers index 7.
     */
    public final PacketData getLayer(int _layer, int _type) {
        return (PacketData)layers.elementAt(layerTable[_type][_layer]);
    }

    /**
     * The argument order differs from getLayer: _layer2 picks the layerTable row and _type picks
     * the column. Cell indices past the layer's data length read as 0.
     */
    public final int getLayerValue(int _cellIndex, int _type, int _layer2) {
        PacketData _layer;
        if (_cellIndex < (_layer = (PacketData)layers.elementAt(layerTable[_layer2][_type])).data.length) {
            return _layer.data[_cellIndex];
        }
        return 0;
    }

    public final void drawGroup(Graphics _g, int _index, int _x, int _y, int _direction, Image _image) {
        if (_image == null) { return; }
        ItemGroup _group = (ItemGroup)groups.elementAt(_index);
        try {
            ItemGroup _grp;
            // Labels are queued before items, so items paint over labels.
            Vector<RecordData> _combined = new Vector<>();
            for (int i = 0; i < (_grp = _group).labels.size(); i++) {
                _combined.addElement((RecordData)_grp.labels.elementAt(i));
            }
            for (int i = 0; i < _grp.items.size(); i++) {
                _combined.addElement((RecordData)_grp.items.elementAt(i));
            }
            Vector<RecordData> _records = _combined;
            for (int i = 0; i < _records.size(); i++) {
                RecordData _rec = (RecordData)_records.elementAt(i);
                // The region fields are read crosswise: top is the source x, left is the source y,
                // bottom is the width and right is the height.
                ShortRect _reg = regions[_rec.kind];
                int xOff = _rec.posX;
                int _width = _reg.bottom;
                int _height = _reg.right;
                short _regX = _reg.top;
                short _regY = _reg.left;
                // Clamp the source region to the image bounds
                if (_regX > _image.getWidth()) { _regX = 0; }
                if (_regY > _image.getHeight()) { _regY = 0; }
                // Example: x 100 with width 40 on a 120-pixel-wide image trims the width to 20; an
                // origin beyond the edge has already been reset to 0.
                if (_regX + _width > _image.getWidth()) { _width = _image.getWidth() - _regX; }
                if (_regY + _height > _image.getHeight()) { _height = _image.getHeight() - _regY; }
                int _flipType = _direction;
                // Direction 2 is the MIDP mirror transform, so the offset flips about the anchor:
                // posX 5 with width 20 becomes -25, keeping the sprite mirrored around _x.
                if (_direction == 2) {
                    xOff = -(xOff + _width);
                }
                short _rx;
                short _ry;
                int _w;
                int _h;
                // Unflipped records use the caller's direction. Flipped ones use mirror when the
                // direction is not 2 and no transform when it is, while the offset above still
                // follows the direction.
                if (_rec.flip != 1) {
                    _flipType = _direction;
                    _rx = _regX;
                    _ry = _regY;
                    _w = _width;
                    _h = _height;
                } else {
                    // Flipped records invert the mirroring
                    _flipType = _direction == 2 ? 0 : 2;
                    _rx = _regX;
                    _ry = _regY;
                    _w = _width;
                    _h = _height;
                }
                // Anchor 0 means top-left in MIDP, so the region's corner lands at the anchor plus
                // the record offsets.
                _g.drawRegion(_image, _rx, _ry, _w, _h, _flipType, _x + xOff, _y + _rec.posY, 0);
            }
        } catch (Exception _e) {
            // Any drawing error is printed, and the rest of the group is skipped.
            System.out.println(new StringBuffer(Delimiters.get("")).append(debugName).toString());
            _e.printStackTrace();
        }
    }
}
