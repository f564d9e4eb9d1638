/*
 * Stand-in for the Mobile Vision barcode capture fragment, which no registry reachable here
 * serves. The camera is a device and is not rebuilt: this fragment only keeps the receiver that
 * FragmentScanner registers, and never delivers a barcode itself.
 */
package com.google.android.gms.samples.vision.barcodereader;

import androidx.fragment.app.Fragment;

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever;

public class BarcodeCapture extends Fragment {
    public BarcodeRetriever retrieval;

    public void setRetrieval(BarcodeRetriever retrieval) {
        this.retrieval = retrieval;
    }
}
