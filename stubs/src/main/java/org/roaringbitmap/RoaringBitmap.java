// Stand-in for org.roaringbitmap.RoaringBitmap as the maker's code uses it (with its BitMap model): called members only, written from the callers.
package org.roaringbitmap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.roaringbitmap.model.BitMap;

/** A set of non-negative ints (employee ids), held in a {@link BitSet}. */
public class RoaringBitmap {

    private final BitSet bits;

    public RoaringBitmap() {
        this.bits = new BitSet();
    }

    /** Rebuilds the set from its transport form. */
    public RoaringBitmap(BitMap bitMap) {
        this.bits = bitMap == null || bitMap.getWords() == null ? new BitSet() : BitSet.valueOf(bitMap.getWords());
    }

    public static RoaringBitmap bitmapOf(List<Integer> values) {
        RoaringBitmap rb = new RoaringBitmap();
        if (values != null) {
            for (Integer v : values) {
                if (v != null) {
                    // A negative value makes BitSet throw IndexOutOfBoundsException in this stub,
                    // unlike RoaringBitmap, which stores any int as an unsigned 32-bit value.
                    rb.bits.set(v);
                }
            }
        }
        return rb;
    }

    /** The members in ascending order. */
    public List<Integer> toList() {
        List<Integer> list = new ArrayList<>(bits.cardinality());
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            list.add(i);
        }
        return list;
    }

    /** The transport form of this set. */
    public BitMap getBitMap() {
        BitMap bitMap = new BitMap();
        bitMap.setWords(bits.toLongArray());
        return bitMap;
    }
}
