// Stand-in for the maker's class org.roaringbitmap.model.BitMap (absent from the public RoaringBitmap jar): called members only, written from the callers.
package org.roaringbitmap.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Transport form of a {@link org.roaringbitmap.RoaringBitmap}: the set's bits as the 64-bit words of
 * {@link java.util.BitSet#toLongArray()}, so it can cross JSON or Java serialization.
 */
@Data
public class BitMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private long[] words;
}
