/*
 * Wraps an item id and an amount, and answers kind, label, equip and amount-text queries from the
 * item's registry entry, keyed by the id written as a decimal string. Each method repeats that
 * lookup instead of keeping the entry.
 */
package unnamed;

public final class ShopItem {
    private short itemId;
    private short amount;

    public ShopItem(short _itemId, short _amount) {
        this.itemId = _itemId;
        this.amount = _amount;
    }

    /**
     * Returns the entry's extra byte, except that 1 becomes 2 when _isPrimary is set; every other
     * value passes through unchanged.
     */
    public final byte getKind(boolean _isPrimary) {
        TextEntry2 _item = (TextEntry2)UnitData.registry.get(new StringBuffer(String.valueOf(itemId)).toString());
        boolean _showPrimary = _isPrimary;
        TextEntry2 _data = _item;
        byte _kind = _item.extra;
        if (_kind == 1 && _showPrimary) {
            _kind = 2;
        }
        return _kind;
    }

    public final String getLabel(int _size) {
        String _label = ((TextEntry2)UnitData.registry.get(new StringBuffer(String.valueOf(itemId)).toString())).text;
        // Ids 43 to 57 take their label from row _size of the name table instead, at column id
        // minus 43, so id 50 reads column 7.
        if (itemId >= 43 && itemId <= 57) {
            _label = LookupTables.names[_size][itemId - 43];
        }
        return new StringBuffer(String.valueOf(_label)).append(Delimiters.get("")).toString();
    }

    public final boolean isEquippable() {
        byte _type = ((TextEntry2)UnitData.registry.get(new StringBuffer(String.valueOf(itemId)).toString())).kind;
        // Only registry kind 1 or 2 counts as equippable.
        if (_type != 1 && _type != 2) {
            return false;
        }
        return true;
    }

    public final String getAmountText() {
        // Items 33 and 34 store their amount in thousands
        String _text = new StringBuffer(String.valueOf((itemId == 33 || itemId == 34) ? amount * 1000 : amount)).toString();
        // Kind 2 amounts are tenths, shown as the whole part, a separator label, then the last
        // digit: 25 gives 2, the label, then 5. This replaces any thousands scaling done above.
        if (((TextEntry2)UnitData.registry.get(new StringBuffer(String.valueOf(itemId)).toString())).kind == 2) {
            _text = new StringBuffer(String.valueOf(amount / 10)).append(Labels.get("")).append(amount % 10).toString();
        }
        return _text;
    }

    public final short getItemId() {
        return this.itemId;
    }
}
