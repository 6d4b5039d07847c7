// Stand-in for Flipboard's bottomsheet (com.flipboard.bottomsheet): told when a sheet is dismissed.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
