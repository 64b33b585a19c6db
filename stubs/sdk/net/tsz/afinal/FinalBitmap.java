// Stand-in for the afinal library's bitmap loader (not served by any registry): only the factory
// that widget.ScrollViewPage calls; the instance it returns is never used for loading.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}
}
