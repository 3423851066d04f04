/*
 * One proxy handler answers every call, so glGetError always gives GL_NO_ERROR (0), unlike a
 * driver.
 */
package standin;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES driver, which the JVM host (Robolectric) lacks. The start and
 * the tests drive the renderer with it. Every call is accepted: glGenTextures hands out fresh
 * increasing names (never 0), glReadPixels leaves the buffer as it is, the rest return 0/null.
 */
public class GL10StandIn {
	private static int	_nextName = 1;

	public static GL10 create(){
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{ GL10.class },
			(proxy, m, args) -> {
				if( m.getName().equals("glGenTextures") && args.length == 3 ){
					int[] ids = (int[])args[1];
					for( int i = 0; i < (Integer)args[0]; i++ ){ ids[(Integer)args[2] + i] = _nextName++; }
				}
				Class<?> r = m.getReturnType();
				if( r == boolean.class ){ return false; }
				if( r == int.class ){ return 0; }
				if( r == float.class ){ return 0f; }
				if( r == long.class ){ return 0L; }
				return null;
			});
	}
}
