package ixvazo.sdk;

/** Filled by fillcalib for a key 8 message: which calibration (2 = gyroscope) and its result. */
public class CalibrationInfo {
    private int type = 0;
    private boolean succeeded = false;

    public int getType() { return type; }
    public boolean getSucceeded() { return succeeded; }
}
