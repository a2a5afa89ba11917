// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled".
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);
	void onError(UiError error);
	void onCancel();
}
