package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * <ul>
 * <strong>Data Access Object Builder </strong>
 * <p>
 * This interface defines common behavior for building a single data access object from a {@link Cursor} object.
 * </ul>
 */
public interface DatabaseBuilder<T> {
	/**
	 * build a single data object
	 * @param cursor a {@link Cursor} object
	 * @return build data description e.g. <code>City</code>
	 */
	public T build(Cursor cursor);
	
	/**
	 * deconstruct data object
	 */
	public ContentValues deconstruct(T data);
}
