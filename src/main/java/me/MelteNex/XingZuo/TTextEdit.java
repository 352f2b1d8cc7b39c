package me.MelteNex.XingZuo;

// 记录文字地址
class TTextEdit {
	/**
	 * Tells whether id refers to text (0) or an address (1).
	 */
	byte isText; // 0-文字，1-地址
	long id;
}
