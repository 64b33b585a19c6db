// Stand-in for the afinal library's request callback (not served by any registry): a class whose
// empty onSuccess/onFailure the app's anonymous subclasses override and call through super.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
