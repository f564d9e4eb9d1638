/*
 * Stand-in for the barcode scanner library's result callback, which no registry reachable here
 * serves. Only the members FragmentScanner implements.
 */
package xyz.belvi.mobilevisionbarcodescanner;

import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public interface BarcodeRetriever {
    void onRetrieved(Barcode barcode);

    void onRetrievedMultiple(Barcode closetToClick, List<BarcodeGraphic> barcode);

    void onRetrievedFailed(String reason);

    void onPermissionRequestDenied();
}
