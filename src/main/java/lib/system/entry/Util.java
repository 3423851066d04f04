/*
 * Base for releasable objects; the static remove helpers call destroy and skip null entries.
 */
package lib.system.entry;

public abstract class Util {
	public static void remove( Util[] B ){
		for( Util A : B ){
			if( A!=null ){
				A.destroy();
			}
		}
	}
	public static void remove( Util A ){
		if( A!=null ){
			A.destroy();
		}
	}
	public abstract void destroy();
}
