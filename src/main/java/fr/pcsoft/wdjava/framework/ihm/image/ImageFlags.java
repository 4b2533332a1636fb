package fr.pcsoft.wdjava.framework.ihm.image;

/*
 * Byte-sized image parameters are packed into a long; the PARAM_IMG_*
 * constants are the bit shifts of each byte.
 */
public class ImageFlags {
	public static final int PARAM_IMG_MODE = 24; // shift position - DO NOT MODIFY!
	public static final int PARAM_IMG_POSITION = 16; // shift position - DO NOT MODIFY!
	public static final int PARAM_IMG_SYMETRIE = 8; // shift position - DO NOT MODIFY!
	public static final int PARAM_IMG_TRANSPARENCE = 0; // shift position - DO NOT MODIFY!
	public static final int PARAM_IMG_NB_ETAT = 32; // shift position - DO NOT MODIFY!
	public static final int PARAM_IMG_ETAPE_ANIM = 40; // shift position - DO NOT MODIFY!

	public static final long setByteAt(long flags, int shift, byte value) {
		return ~(255L << shift) & flags | (long) (value & 255) << shift;
	}

	/** Returns the byte stored at the given shift. */
	public static byte getByteAt(long flags, int shift) {
		return (byte) (255L & flags >> shift);
	}

	public static int buildImageFlags(int imageType, int mode) {
		int result = switch (imageType) {
			case 8 -> 8;
			case 7 -> 7;
			case 5 -> 5;
			case 10 -> 10;
			case 9 -> 9;
			case 72 -> 6;
			case 77 -> 4;
			case 67 -> 2;
			case 69 -> 3;
			default -> 1;
		};
		switch (mode) {
			case 3: {
				result |= 65536;
				break;
			}
			case 6: {
				result |= 131072;
				break;
			}
			case 1: {
				result |= 262144;
				break;
			}
			case 4: {
				result |= 65536;
				result |= 262144;
				break;
			}
			case 7: {
				result |= 131072;
				result |= 262144;
				break;
			}
			case 2: {
				result |= 524288;
				break;
			}
			case 5: {
				result |= 65536;
				result |= 524288;
				break;
			}
			case 8: {
				result |= 524288;
				result |= 131072;
			}
		}
		return result;
	}

	public static int toImageType(int flags) {
		return (flags & 0xFFFF & 0xA) == 10 ? 10 : ((flags & 0xFFFF & 9) == 9 ? 9 : ((flags & 0xFFFF & 8) == 8 ? 8 : ((flags & 0xFFFF & 7) == 7 ? 7
				: ((flags & 0xFFFF & 6) == 6 ? 72 : ((flags & 0xFFFF & 5) == 5 ? 5 : ((flags & 0xFFFF & 4) == 4 ? 77
						: ((flags & 0xFFFF & 3) == 3 ? 69 : ((flags & 0xFFFF & 2) == 2 ? 67 : 78))))))));
	}

	public static int toImageMode(int flags) {
		int result = (flags & 0xF0000 & 65536) == 65536 ? 1 : ((flags & 0xF0000 & 131072) == 131072 ? 2 : 0);
		if ((flags & 0xF0000 & 262144) == 262144) {
			switch (result) {
				case 0: {
					result = 1;
					break;
				}
				case 2: {
					result = 7;
					break;
				}
				default: {
					result = 4;
				}
			}
		} else if ((flags & 0xF0000 & 524288) == 524288) {
			switch (result) {
				case 0: {
					result = 2;
					break;
				}
				case 2: {
					result = 8;
					break;
				}
				default: {
					result = 5;
				}
			}
		} else {
			switch (result) {
				case 0: {
					result = 0;
					break;
				}
				case 2: {
					result = 6;
					break;
				}
				default: {
					result = 3;
				}
			}
		}
		return result;
	}

	public static final long getIdentifier() {
		return 1100820250625L;
	}

	public static String passThrough(String value) {
		return value;
	}
}
