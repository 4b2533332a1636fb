package fr.pcsoft.wdjava.framework.util;

/**
 * Text encoding scheme defined by its Unicode byte order mark (BOM)
 */
public final class TextEncoding {
	private final byte bom[];
	private final String charsetName;
	private static int maxBomLength = 0;
	// Supported encodings
	public final static TextEncoding UTF_8 = new TextEncoding(new byte[] { }, decrypt(prepareKey("")));
	public final static TextEncoding UTF_16_LE = new TextEncoding(new byte[] {}, decrypt(prepareKey("")));
	public final static TextEncoding UTF_16_BE = new TextEncoding(new byte[] { (byte) 0xFE, (byte) 0xFF }, decrypt(prepareKey("")));
	public final static TextEncoding UTF_32_LE = new TextEncoding(new byte[] {}, decrypt(prepareKey("")));
	public final static TextEncoding UTF_32_BE = new TextEncoding(new byte[] { }, decrypt(prepareKey("")));

	/**
	 * @param pBom Unicode byte order mark (BOM)
	 * @param pCharsetName name of corrsponding Java charset
	 */
	private TextEncoding(byte pBom[], String pCharsetName) {
		super();
		bom = pBom;
		maxBomLength = Math.max(maxBomLength, pBom.length);
		charsetName = pCharsetName;
	}

	/**
	 * @return maximum byte order mark length
	 */
	public static final int getMaxBomLength(){
		return maxBomLength;
	}

	private final static String decrypt(final char[] param){for(int i=0,c=param.length;c>i;i++){char a=param[i];switch(i%5){case 0:a^=12;break;case 1:a^=48;break;case 2:a^=90;break;case 3:a^=52;break;default: a^=116;}param[i]=a;}final String lStr=new String(param);return lStr.intern();}private final static char[] prepareKey(final String param){final char[] lArray=param.toCharArray();if(lArray.length == 1){lArray[0]^=116;}return lArray;}/**
	 * @param pQuad array to check for BOM match
	 * @return true if specified array <code>pQuad</code> matches this object;
	 * false otherwise
	 */
	public final boolean matchesBom(byte pQuad[]){
		if ((pQuad != null) && (pQuad.length >= bom.length)){
			for (int i = 0, len = bom.length;  i < len; i++){
				if (bom[i] != pQuad[i]){
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * @return byte order mark (BOM) length
	 */
	public final int getBomLength(){
		return bom.length;
	}

	/**
	 * @return name of corresponding Java charset
	 */
	public final String getName() {
		return charsetName;
	}

	/**
	 * @return byte order mark content (BOM)
	 */
	public final byte[] getBom() {
		byte[] result = new byte[bom.length];
		System.arraycopy(bom, 0, result, 0, bom.length);
		return result;
	}

	@Override
    public final String toString(){
		return getName();
	}
}
