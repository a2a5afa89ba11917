package com.velrodor.network.core;

/**
 * Encapsulates a parsed response for delivery.
 * 
 * @param <T>
 *            Parsed type of this response
 */
public class Response<T> {

	/** Callback interface for delivering parsed responses. */
	public interface Listener<T> {
		/** Called when a response is received. */
		public void onResponse(T response);
	}

	/** Callback interface for delivering error responses. */
	public interface ErrorListener {
		/**
		 * Callback method that an error has been occurred with the provided
		 * error code and optional user-readable message.
		 */
		public void onErrorResponse(Error error);
	}

	/**
	 * Returns a successful response containing the parsed result.
	 */
	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry);
	}

	/**
	 * Returns a failed response containing the given error code and an optional
	 * localized message displayed to the user.
	 */
	public static <T> Response<T> error(Error error) {
		return new Response<T>(error);
	}

	/** Parsed response, or null in the case of error. */
	public final T result;

	/** Cache metadata for this response, or null in the case of error. */
	public final Cache.Entry cacheEntry;

	/** Detailed error information, or null in the case of success. */
	public final Error error;

	/** True if this response was a soft-expired one and a second one MAY be coming. */
	public boolean intermediate = false;

	/**
	 * Returns whether this response is considered successful.
	 */
	public boolean isSuccess() {
		return error == null;
	}

	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	private Response(Error error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}
}
