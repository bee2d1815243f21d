// Small replacement for the analytics service's hit builders: each builds the fields of one hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> mFields = new LinkedHashMap<String, String>();

		public EventBuilder() {
			// The real builder keys fields as "&t", "&ec" and so on; this stub uses plain words.
			mFields.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			mFields.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mFields.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mFields.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			mFields.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(mFields);
		}
	}

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			fields.put("type", "screenview");
			return fields;
		}
	}
}
