package unnamed;

import java.util.Hashtable;

// GameScreen2.fieldList: the values typed in for the entries of a server list (SaveNameAction)
public final class FieldList {
    public Hashtable values = new Hashtable();

    public final void setValue(short code, String value) {
        this.values.put(new Short(code), value);
    }
}
