/*
 * Stand-in for the Mobile Vision barcode result, which no registry reachable here serves. Only the
 * field FragmentScanner reads.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String displayValue;
}
