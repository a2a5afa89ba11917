/*
 * Keeps a bank card number field grouped in blocks of four digits separated by spaces.
 * beforeTextChanged records the old length and space count, onTextChanged copies the new text into
 * digits and sets selfChanging when the length changed and is above 3, and afterTextChanged strips
 * and reinserts the spaces, writes the text back and places the cursor.
 */
package com.na517.flight;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号码文本框变化监听器
 */
class BankCardNumberWatcher implements TextWatcher
{
    // change characters count, need calculate
    int previousLength;
    int currentLength;

    boolean selfChanging;
    int cursorPos;
    final EditText editText;

    private StringBuffer digits;
    int spaceCount;
    private char[] chars;

    final AddBankCardActivity activity;

    BankCardNumberWatcher(AddBankCardActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        previousLength = 0;
        currentLength = 0;
        selfChanging = false;
        cursorPos = 0;
        digits = new StringBuffer();
        spaceCount = 0;
    }


    @Override
    public void afterTextChanged(Editable s)
    {
        // 无需重新格式化时直接返回
        if (!selfChanging)
        {
            return;
        }

        // 获取光标的位置
        cursorPos = editText.getSelectionEnd();

        // 去空格
        for (int j = 0; j < digits.length(); j++)
        {
            if (digits.charAt(j) == ' ')
            {
                digits.deleteCharAt(j);
                // Step back after a deletion so the character that shifted into this index is
                // checked too.
                j--;
            }
        }

        // 查看需要在哪里插入空格
        int afterAdd = 0;
        for (int k = 0; k < digits.length(); k++)
        {
            // These positions count the spaces already inserted, so 4, 9, 14 and 19 give groups of
            // four: 17 digits become "1234 5678 9012 3456 7", while 16 digits stop at length 19
            // and get no trailing space.
            if (k == 4 || k == 9 || k == 14 || k == 19)
            {
                digits.insert(k, ' ');
                afterAdd++;
            }
        }

        // 光标移动距离
        if (afterAdd > spaceCount)
        {
            // Moves the cursor right by the number of newly added spaces; for example, 1 space
            // before and 2 after moves it by 1.
            cursorPos = cursorPos + (afterAdd - spaceCount);
        }

        chars = new char[digits.length()];
        digits.getChars(0, digits.length(), chars, 0);
        String str = digits.toString();

        // 超出上限
        if (cursorPos > str.length())
        {
            cursorPos = str.length();
        }
        else if (cursorPos < 0)
        {
            cursorPos = 0;
        }
        // setText re-enters the watcher while selfChanging is still true, so the nested
        // onTextChanged clears the flag and the nested afterTextChanged returns at once; the flag
        // is cleared again below.
        editText.setText(str);

        // 设置光标位置
        Selection.setSelection(editText.getText(), cursorPos);
        selfChanging = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
        // 记录最开始的字符数
        previousLength = s.length();
        // 清空digits
        if (digits.length() > 0)
        {
            digits.delete(0, digits.length());
        }

        // 计算现在有多少个空格
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == ' ')
            {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 记录结束后字符数
        currentLength = s.length();
        digits.append(s.toString());
        // 如果前后字符数相同，就不进行处理
        if (currentLength != previousLength && currentLength > 3 && !selfChanging)
        {
            selfChanging = true;
        }
        else
        {
            selfChanging = false;
        }
    }
}
