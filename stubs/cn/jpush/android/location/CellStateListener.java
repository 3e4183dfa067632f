// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the phone-state listener of the cell collector.
package cn.jpush.android.location;

import android.telephony.PhoneStateListener;

class CellStateListener extends PhoneStateListener {
    CellStateListener(CellInfoCollector collector) {
    }
}
