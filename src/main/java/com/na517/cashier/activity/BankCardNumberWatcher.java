/*
 * Reformats an EditText's text as groups of four digits separated by spaces while the user types,
 * and keeps the cursor beside the character it was at. beforeTextChanged counts the existing
 * spaces and clears the buffer. onTextChanged copies the new text in and decides whether to
 * format. afterTextChanged rebuilds the spacing, writes it back and restores the cursor. The three
 * methods share spaceCount, digitBuffer and formatting, so they depend on the framework calling
 * them in that order.
 */
package com.na517.cashier.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

//文本监听器
class BankCardNumberWatcher implements TextWatcher
{
    int spaceCount; //文本中空格的数目
    private StringBuffer digitBuffer; //文本中数字
    int previousLength;
    int currentLength;
    /**
     * Set in onTextChanged and cleared at the end of afterTextChanged; the nested callbacks fired
     * by setText still see it as true.
     */
    boolean formatting;   //是否正在格式化文本中的空格
    private char[] digits; //保存数字
    int cursorPosition;  //光标位置

    final CaInputBankInfoActivity activity;

    final EditText editText;

    BankCardNumberWatcher(CaInputBankInfoActivity caInputBankInfoActivity, EditText editText)
    {
        activity = caInputBankInfoActivity;
        this.editText = editText;
        previousLength = 0;
        currentLength = 0;
        formatting = false;
        cursorPosition = 0;
        digitBuffer = new StringBuffer();
        spaceCount = 0;
    }

    public void afterTextChanged(Editable s)
    {
        if(formatting)
        {
            cursorPosition = editText.getSelectionEnd(); //记住光标在文中的位置
            int i = 0;
            //去掉全部空格
            while(i < digitBuffer.length())
            {
                // The index is not advanced after a delete, so a run of spaces is removed
                // completely.
                if(digitBuffer.charAt(i) == ' ')
                {
                    digitBuffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            
            i = 0;
            //加空格
            for(int j = 0; j < digitBuffer.length(); j++)
                if(j == 4 || j == 9 || j == 14 || j == 19)
                {
                    // Indices 4, 9, 14 and 19 are tested against the growing buffer, so each
                    // insert shifts later digits and yields groups of four, e.g. "62220" becomes
                    // "6222 0"; after the fourth space the rest stays in one run.
                    digitBuffer.insert(j, ' ');
                    i++;
                }
            
            // Moves the cursor right by the spaces gained: typing the fifth digit of "62220" with
            // the cursor at 5 adds one space where there were none, so it goes to 6; losing spaces
            // leaves it unchanged.
            if(i > spaceCount)
                cursorPosition += i - spaceCount;
            digits = new char[digitBuffer.length()];
            
            digitBuffer.getChars(0, digitBuffer.length(), digits, 0);
            String tempString = digitBuffer.toString();
            // getSelectionEnd returns -1 when there is no selection, which becomes 0 here.
            if(cursorPosition > tempString.length())
                cursorPosition = tempString.length();
            else if(cursorPosition < 0)
                cursorPosition = 0;

            // setText fires this watcher again; because formatting is still true, the nested
            // onTextChanged sets it false and the nested afterTextChanged does nothing.
            editText.setText(tempString);
            Selection.setSelection(editText.getText(), cursorPosition);
            formatting = false;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        previousLength = s.length();
        //把之前游标和数字清空
        if(digitBuffer.length() > 0)
            digitBuffer.delete(0, digitBuffer.length());
        spaceCount = 0;
        for(int i = 0; i < s.length(); i++) //统计之前空格的数目
            if(s.charAt(i) == ' ')
                spaceCount++;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        currentLength = s.length();
        digitBuffer.append(s.toString());
        // Formats only when the text has more than three characters and its length changed, so a
        // same-length replacement or the re-entry from setText does not reformat.
        if(currentLength != previousLength && currentLength > 3 && !formatting) //长度有变化时才格式化
            formatting = true;
        else
            formatting = false;
    }
}
