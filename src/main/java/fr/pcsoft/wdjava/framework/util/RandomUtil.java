/*
 * Static random helpers that share one Random. Every method is synchronized on the class, so
 * locked calls never interleave on ms_random.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Random;

public class RandomUtil {
    private static String[] strings = {decode(toChars("")), decode(toChars(""))};
	/**
	 * Public and mutable, so other code can use it or replace it without taking the class lock.
	 */
	public static Random ms_random=new Random();
	public final static synchronized double nextDouble() {
		return ms_random.nextDouble();
	}
	public final synchronized static int nextIntInRange(int minimum,int maximum)
	{
            // Keeps the range size from overflowing. With minimum 0 and maximum MAX_VALUE, the
            // size would be MAX_VALUE + 1; after this step it is MAX_VALUE.
            if (maximum == Integer.MAX_VALUE) {
                maximum--;
            }

            // An inverted range is reported through WDErreurManager.
            if (minimum > maximum) {
		    WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1],WDMSG.getMessage(strings[0])));
            }

            // For example, minimum 3 and maximum 7 give 5, so nextInt returns 0 to 4 and the
            // result is 3 to 7.
            int moduloInt = Math.abs(maximum - minimum) + 1;
		return ms_random.nextInt(moduloInt) + minimum;
	}
	public final synchronized static void setSeed(int seed){
		// -1 means seed from the current time in milliseconds. Any other value gives a repeatable
		// sequence.
		if(seed==-1){
			ms_random.setSeed(System.currentTimeMillis());
		}else{
			ms_random.setSeed(seed);
		}
	}
	private static String decode(char[] carray) {
		for(int i = 0, l = carray.length; i < l; i++ ){
			switch( i % 5 ){
			case 0: carray[i] ^= 20 ; break;
			case 1: carray[i] ^= 123; break;
			case 2: carray[i] ^= 26 ; break;
			case 3: carray[i] ^= 66 ; break;
			case 4: carray[i] ^= 13 ; break;
			}
		}
		return new String(carray).intern();
	}
	private static char[] toChars(String str) {
		char[] carray = str.toCharArray();
		if( carray.length == 1 )
			carray[0] ^= 13;
		return carray;
	}
}
