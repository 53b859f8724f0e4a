/*
 * TextWatcher that regroups a card number into blocks of four separated by spaces after every
 * edit. It writes the result back through the EditText it was built with and uses the formatting
 * flag to ignore the change its own setText causes.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时每4位加一个空格
 */
public class BankNumberInputForater implements TextWatcher {

	private final EditText editText;
	private boolean formatting;

	public BankNumberInputForater(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting)
			return;
		// Only spaces are stripped, so any other character is grouped as well. For example
		// "123456789" becomes "1234 5678 9".
		String digits = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0)
				sb.append(' ');
			sb.append(digits.charAt(i));
		}
		String text = sb.toString();
		// Writing only when the text differs stops an endless rewrite loop. After a rewrite the
		// cursor is placed at the end.
		if (!text.equals(s.toString())) {
			formatting = true;
			editText.setText(text);
			editText.setSelection(text.length());
			formatting = false;
		}
	}
}
