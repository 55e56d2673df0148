package com.obvotor.hooyee.res;

import com.obvotor.hooyee.prank.photoedit.R;

/**
 * The styled attribute sets that the app's widgets read.
 */
public final class Attrs {

    public static final class MultiButtonStyleable {
        /** Index 0 is the overlay drawable. */
        public static final int[] MultiButton = R.styleable.MultiButton;
    }
}
