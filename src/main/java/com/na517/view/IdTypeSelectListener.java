/*
 * Receives the text of the ID type picked in IdTypeSelectDialog.
 */
package com.na517.view;

public interface IdTypeSelectListener {
	public void onIdTypeSelected(String idType);
}
