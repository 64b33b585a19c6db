package com.quabevo.kkdj.popwin;

import android.widget.PopupWindow;

/**
 * The share popup. ExchangeDetailActivity only declares a field of this type and never builds one
 * (sharing goes through util.UmengShareUtils), so it has no members of its own.
 */
public class SharePopupWindow extends PopupWindow {
}
