/*
 * Window page built from JSON. A "win" object marks the page as not the default frame and sets its
 * window type from the object's "type" field.
 */
package app.pay.session;

import android.text.TextUtils;

import java.util.Map;

import ui.WindowPage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class WindowData extends WindowPage {
	private String name;
	private JSONArray items;
	private JSONObject data;
	private int windowType;
	private Map paramsMap;
	private Map extrasMap;
	private Map listenerMap;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getWindowType() {
		return windowType;
	}

	@Override
	public boolean isDefaultWindow() {
		// Type 1 is what parse sets for a missing, empty or "default" type.
		return windowType == 1 ? true : false;
	}

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if (json != null && json.has("win")) {
			setDefaultFrame(false);

			JSONObject win = json.optJSONObject("win");
			String type = win.optString("type");

			// Example: "transparent_dialog" in any case gives 2, any other non-default name gives
			// 3, and "" or "DEFAULT" gives 1. Without "win" the type is left unchanged.
			if (!TextUtils.isEmpty(type) && !"default".equalsIgnoreCase(type)) {
				if ("transparent_dialog".equalsIgnoreCase(type)) {
					windowType = 2;
				} else {
					windowType = 3;
				}
			} else {
				windowType = 1;
			}
		}
	}

	@Override
	public void release() {
		// The base class releases its data first; then the maps are emptied and the references
		// dropped.
		super.release();

		if (listenerMap != null) listenerMap.clear();
		if (paramsMap != null) paramsMap.clear();
		if (extrasMap != null) extrasMap.clear();

		listenerMap = null;
		paramsMap = null;
		items = null;
		data = null;
		name = null;
	}

	protected WindowData() {
		super(null, null);
	}
}
