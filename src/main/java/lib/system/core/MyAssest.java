/*
 * Reads a whole asset file into a byte array through the shared Context. Any IOException, such as
 * a missing file, returns null, which TextureManager treats as no image.
 */
package lib.system.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.system.entry.UtilWithConext;

/**
 * assets内のファイルを読む。
 */
public class MyAssest {
	/**
	 * ファイルの中身をそのまま返す。無ければnull。
	 */
	public static byte[] load(String name,boolean convert,String fromEnc,String toEnc){
		try{
			InputStream is = UtilWithConext.staticContext().getAssets().open(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream; the loop also stops on 0.
			for(int n; (n = is.read(buf)) > 0; ){
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toByteArray();
		}catch(IOException e){
			return null;
		}
	}
}
