/*
 * Standard Base64 codec with the A-Z, a-z, 0-9, '+', '/' alphabet and '=' padding, built into two
 * lookup tables by the static initializer. encode turns each 3 bytes into 4 characters and pads a
 * trailing 1 or 2 bytes. decode strips spaces, tabs and line breaks in place, then reverses the
 * mapping. It returns null for input that is not whole 4-character groups, contains foreign
 * characters, or hides nonzero bits under padding.
 */
package co.norrorel.shipperclient.utils;

public final class Base64 {
	/**
	 * Maps an ASCII character to its 6-bit value, or to -1 for anything outside the alphabet,
	 * including '='.
	 */
	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable = new char[64];
	private static char padChar = '=';

	static {
		int i, j;
		for (i = 0; i < 128; ++i) {
			decodeTable[i] = (byte) -1;
		}
		for (i = 'Z'; i >= 'A'; --i) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (i = 'z'; i >= 'a'; --i) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (i = '9'; i >= '0'; --i) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (i = 0; i <= 25; ++i) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (i = 26, j = 0; i <= 51; ++i, ++j) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (i = 52, j = 0; i <= 61; ++i, ++j) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	private static boolean isPadChar(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		return (c < 128) && (decodeTable[c] != -1);
	}

	/**
	 * Compacts the array in place and returns the new logical length; characters past that length
	 * are stale and are never read.
	 */
	private static int removeWhitespace(char[] data) {
		if (data == null)
			return 0;

		// 记录不含空白符的个数
		int newSize = 0;

		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	public static String encode(byte[] data) {
		int idx = 0;
		if (data == null) {
			return null;
		}

		// Example: 5 bytes give 40 bits, so dataLength is 1 full group and remainder is 16,
		// producing 8 characters ending in one '='.
		int dataBits = data.length * 8;

		if (dataBits == 0) {
			return "";
		}

		// 3个bytes eq 24bit
		int remainder = dataBits % 24;
		int dataLength = dataBits / 24;

		int newDataLength = remainder != 0 ? 4 * dataLength + 4 : 4 * dataLength;
		char[] newData = new char[newDataLength];

		int i = 0;

		int j = 0;
		for (i = 0; i < dataLength; ++i, ++j) {

			int mm0 = idx++;
			byte b0 = data[mm0];
			int m0 = idx++;
			byte b1 = data[m0];
			int m1 = idx++;
			byte b2 = data[m1];

			int dd0 = (byte) (b0 & 0x03);
			// A negative byte shifts in sign bits. XOR with 0xc0 clears the two that land in the
			// top of the byte, so 0xFF gives index 63. The same trick with 0xf0 and 0xfc handles
			// b1 and b2.
			int w1 = (byte) (b0 & -128) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);

			int dd1 = (byte) (b1 & 0x0f);
			int w2 = (byte) (b1 & -128) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);

			int dd2 = (byte) (b2 & 0x3f);
			int w3 = (byte) (b2 & -128) == 0 ? (byte) (b2 >> 6)
					: (byte) ((b2 >> 6) ^ 0xfc);

			// The four characters take b0's top 6 bits; b0's low 2 bits over b1's top 4; b1's low
			// 4 bits over b2's top 2; and b2's low 6 bits.
			int mm1 = j;
			int m2 = j + 1;
			newData[mm1] = encodeTable[w1];

			int m3 = j + 2;
			newData[m2] = encodeTable[w2 | (dd0 << 4)];

			int m4 = j + 3;
			newData[m3] = encodeTable[w3 | (dd1 << 2)];

			newData[m4] = encodeTable[dd2];
			j += 3;
		}

		int m6;
		// Remainder 16 means two leftover bytes, giving three characters and one '='. Remainder 8
		// means one byte, giving two characters and '=='. Remainder 0 needs no tail.
		switch (remainder) {
			case 16:
				int m5 = idx++;
				byte sdd0 = data[m5];

				m6 = idx++;
				byte sdd1 = data[m6];

				byte smm0 = (byte) (sdd1 & 0x0f);
				byte ww1 = (byte) (sdd0 & -128) == 0 ? (byte) (sdd0 >> 2)
						: (byte) ((sdd0 >> 2) ^ 0xc0);

				byte ww2 = (byte) (sdd1 & -128) == 0 ? (byte) (sdd1 >> 4)
						: (byte) ((sdd1 >> 4) ^ 0xf0);

				int dmm0 = (byte) (sdd0 & 0x03);

				int sm0 = j;

				int sm2 = j + 1;
				newData[sm0] = encodeTable[ww1];

				int sm1 = j + 2;
				newData[sm2] = encodeTable[ww2 | (dmm0 << 4)];

				int sm00 = j + 3;
				newData[sm1] = encodeTable[smm0 << 2];

				newData[sm00] = padChar;
				break;
			case 8:
				int dmm1 = idx++;
				byte minm0 = data[dmm1];

				byte minm1 = (byte) (minm0 & -128) == 0 ? (byte) (minm0 >> 2)
						: (byte) ((minm0 >> 2) ^ 0xc0);

				byte deddid0 = (byte) (minm0 & 0x03);

				int mj0 = j;
				int mj1 = j + 1;
				newData[mj0] = encodeTable[minm1];

				int mj2 = j + 2;
				newData[mj1] = encodeTable[deddid0 << 4];

				int mj3 = j + 3;
				newData[mj2] = padChar;

				newData[mj3] = padChar;
				break;
		}
		return new String(newData);
	}

	public static byte[] decode(String data) {
		byte[] bData = null;

		if (data != null) {
			char[] encodedData = data.toCharArray();
			int len = removeWhitespace(encodedData);
			// Lengths not divisible by 4 after whitespace removal skip everything and return null.
			if (len % 4 == 0) {

				int dataBlocks = len / 4;
				if (dataBlocks == 0) {
					bData = new byte[0];
					return bData;
				}
				byte[] decodedData = new byte[dataBlocks * 3];

				int jj = 0;
				int offset = 0;
				// Every group but the last must be four alphabet characters; a '=' here makes the
				// whole input invalid.
				for (offset = 0; offset < dataBlocks - 1; ++offset) {
					char d0 = encodedData[jj++];
					if (!isBase64Char(d0))
						return null;

					char d1 = encodedData[jj++];
					if (!isBase64Char(d1))
						return null;

					char d2 = encodedData[jj++];
					if (!isBase64Char(d2))
						return null;

					char d3 = encodedData[jj++];
					if (!isBase64Char(d3))
						return null;

					byte w2 = decodeTable[d0];
					byte w1 = decodeTable[d1];
					byte w4 = decodeTable[d2];
					byte w3 = decodeTable[d3];

					int mm1 = w1 >> 4;
					int mm0 = w2 << 2;
					int mm2 = w1 & 0x0f;
					int mm3 = w3;
					int mm4 = w4;
					// Each group's 6-bit values a, b, c, d yield the bytes a<<2|b>>4,
					// (b&15)<<4|c>>2 and (c&3)<<6|d. The casts drop bits above eight.
					decodedData[offset * 3 + 0] = (byte) (mm0 | mm1);
					decodedData[offset * 3 + 1] = (byte) ((mm2 << 4) | ((mm4 >> 2) & 0x0f));
					decodedData[offset * 3 + 2] = (byte) ((mm4 << 6) | mm3);
				}

				// 下面最后一组特殊处理
				char d0 = encodedData[jj++];

				// If either of the last group's first two characters is outside the alphabet,
				// bData stays null.
				if (isBase64Char(d0)) {
					char d1 = encodedData[jj++];

					if (isBase64Char(d1)) {
						byte ddtd0 = decodeTable[d0];
						byte ddtd2 = decodeTable[d1];

						char d2 = encodedData[jj++];

						char d3 = encodedData[jj++];

						if (isBase64Char(d2) && isBase64Char(d3)) {
							byte ww4 = decodeTable[d2];
							byte ww3 = decodeTable[d3];

							decodedData[offset * 3 + 0] = (byte) (ddtd0 << 2
									| ddtd2 >> 4);

							decodedData[offset * 3 + 1] = (byte) (((ddtd2 & 0x0f) << 4) | ((ww4 >> 2) & 0x0f));
							decodedData[offset * 3 + 2] = (byte) ((ww4 << 6) | ww3);
							bData = decodedData;
						} else if (isPadChar(d2) && isPadChar(d3)) {
							// 'xx==' carries one byte, so the second character's low 4 bits must
							// be zero; otherwise the input is rejected.
							if ((ddtd2 & 0xf) != 0) {
								return null;
							}

							byte[] tmp = new byte[3 * offset + 1];
							System.arraycopy(decodedData, 0, tmp, 0, 3 * offset);

							tmp[offset * 3 + 0] = (byte) (ddtd0 << 2
									| ddtd2 >> 4);
							bData = tmp;
						} else if (!isPadChar(d2) && isPadChar(d3)) {

							byte w4 = decodeTable[d2];
							// 'xxx=' carries two bytes, so the third character's low 2 bits must
							// be zero.
							if ((w4 & 0x03) != 0)
								return null;
							byte[] tmp = new byte[3 * offset + 2];
							System.arraycopy(decodedData, 0, tmp, 0, 3 * offset);

							tmp[offset * 3 + 0] = (byte) (ddtd0 << 2
									| ddtd2 >> 4);
							tmp[offset * 3 + 1] = (byte) (((ddtd2 & 0x0f) << 4) | ((w4 >> 2) & 0x0f));
							bData = tmp;
						} else {
							return null;
						}
					}
				}
			}
		}
		return bData;
	}
}
