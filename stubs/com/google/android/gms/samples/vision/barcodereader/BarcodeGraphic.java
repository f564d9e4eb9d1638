/*
 * Stand-in for the Mobile Vision sample's barcode overlay graphic, which no registry reachable
 * here serves. FragmentScanner only names the type.
 */
package com.google.android.gms.samples.vision.barcodereader;

public class BarcodeGraphic {
}
