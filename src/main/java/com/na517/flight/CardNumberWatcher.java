/*
 * Formats a card-number field into groups of four separated by spaces while keeping the cursor in
 * place. beforeTextChanged empties the digits buffer and counts the spaces in the old text.
 * onTextChanged copies the whole new text into that buffer and sets formatPending.
 * afterTextChanged strips and reinserts the spaces, writes the text back and moves the cursor.
 */
package com.na517.flight;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberWatcher implements TextWatcher {

    final CompYinLianInfoActivity activity;

    final EditText inputField;

    // 输入之前长度
    int lastLength;
    // 输入之后长度
    int currentLength;
    // 是否处于等待格式化状态
    boolean formatPending;
    // 光标位置
    int cursorPosition;

    private StringBuffer digits;
    private char[] chars;
    // 空格数量
    int spaceCount;


    CardNumberWatcher(CompYinLianInfoActivity activity, EditText editText) {
        this.activity = activity;
        this.inputField = editText;
        lastLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPosition = 0;
        digits = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {
            // 获取光标位置（如果光标位置有变化，必须重新定位到变化后的位置）
            cursorPosition = inputField.getSelectionEnd();

            // 去除空格字符
            for(int j = 0; j < digits.length(); j++){
                if(digits.charAt(j) == ' '){
                    digits.deleteCharAt(j);
                    j--;
                }
            }

            // 每4位加入空格符
            int afterAdd = 0;
            for (int i = 0; i < digits.length(); i++) {
                // The indices are checked against the buffer as it grows, so each space lands
                // after a group of four: "12345" becomes "1234 5".
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    digits.insert(i, ' ');
                    afterAdd++;
                }
            }

            //遇到空格后，光标要重新定位
            if (afterAdd > spaceCount)
                cursorPosition = cursorPosition + (afterAdd - spaceCount);
            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            String finalString = digits.toString();

            // The cursor moved right by the net number of new spaces. Typing a fifth digit after
            // "1234" leaves the cursor at 5, and one new space moves it to 6, after "1234 5". The
            // clamp then keeps it inside the new text.
            if (cursorPosition > finalString.length()) {
                cursorPosition = finalString.length();
            }else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            // setText re-enters this watcher. Because formatPending is still true at that point,
            // the nested onTextChanged clears it and the nested afterTextChanged does nothing, so
            // the loop ends.
            inputField.setText(finalString);

            // 设置新的光标所在位置
            Selection.setSelection(inputField.getText(), cursorPosition);
            formatPending = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        this.lastLength = s.length();
        if (digits.length()>0)
            digits.delete(0, digits.length());
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        this.currentLength = s.length();
        digits.append(s.toString());// 输入的字符存入digits中

        // 根据输入前后字符长度是否一样来决定这里处理逻辑
        if ((currentLength != lastLength) && (currentLength > 3)
                && (!formatPending)) {
            // Only a change in length with at least four characters turns formatting on; a
            // same-length replacement or shorter text leaves it off.
            formatPending = true;
        } else {
            formatPending = false;
        }
    }
}
