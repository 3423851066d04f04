/*
 * Static state machine for capturing the game screen, saving it as a PNG and sharing it.
 * takeScreenShot sets state 1; when chkTakeScreenShot reports it, tweetScreenShot reads the GL
 * frame (state 2) and passes a bitmap to savePicture. savePicture crops and saves the image
 * through __Game.callHandler, then sets state 3 whether or not a file was written.
 * doTweetWithScreenShot then shares the saved URI and sets state 4, and resetScreenShot returns to
 * 0. Callers poll chkEndScreenShot and chkEndTweet to follow progress.
 */
package lib.system.entry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.app.base.__Game;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShot {
	/**
	 * States: 0 idle, 1 requested, 2 capturing, 3 save finished or failed, 4 share finished.
	 */
	private static int _screenshot			= 0;
	/**
	 * File URI of the last saved PNG, set only when writing succeeds and null otherwise.
	 */
	private static Uri   _currentImgUri	= null;

	public static void takeScreenShot(){
		_screenshot     = 1;
		// Clearing the URI keeps a file from an earlier capture from being shared with this one.
		_currentImgUri	= null;
	}
	public static boolean chkEndScreenShot(){
		return 3==_screenshot;
	}
	public static void doTweetWithScreenShot(final String comment){
		final Context context = UtilWithConext.staticContext();

		__Game.callHandler(
				new Runnable() {
					public void run() {
						// A null URI means no file was saved: the player is told, and the share still ends.
						if(_currentImgUri!=null){
							boolean useWebIntent = true;
							Intent  intent    = new Intent();
							intent.setAction(Intent.ACTION_SEND);
							intent.setType("image/png");
							intent.putExtra(Intent.EXTRA_STREAM,_currentImgUri);
							intent.putExtra(Intent.EXTRA_TEXT   ,comment + "\n" + "http://promo.example/app");
							PackageManager  pm          = context.getPackageManager();
							List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
							
							{
								// Sends the intent, with the image attached, to the first resolved
								// activity whose class name contains "twitter". If there is none,
								// the web fallback below is used, which carries only text and not
								// the image.
								int len = activityList.size();
								for (int i = 0; len > i; i++) {
									ResolveInfo app = activityList.get(i);
									if (app.activityInfo.name.contains("twitter")) {
										useWebIntent = false;
										ActivityInfo activity = app.activityInfo;
										ComponentName name = new ComponentName(
												activity.applicationInfo.packageName,
												activity.name);
										intent.setComponent(name);
										context.startActivity(intent);
										break;
									}
								}
							}

							if(useWebIntent){
					            // "%%20" becomes a literal %20, so the encoded comment and link
					            // are joined by an encoded space. For example, comment "hi" gives
					            // text=hi%20 followed by the encoded link.
					            String str	=String.format(
					            						"http://twitter.com/intent/tweet?text=%1$s%%20%2$s"
					            						,URLEncoder.encode(comment)
					            						, URLEncoder.encode("http://promo.example/app")
					            	);
					            Uri     uri		= Uri.parse( str );
					            intent      = new Intent(Intent.ACTION_VIEW, uri);
					            context.startActivity(intent);
							}
						}else{
							
							Toast	t	= Toast.makeText(
									context
									, "スクリーンショットが取得できませんでした"
									, Toast.LENGTH_LONG);
							 t.show();
						}
						// Reached on every branch, so chkEndTweet turns true even when nothing was
						// shared.
						_screenshot = 4;
					}
				}
			);
	}
	public static boolean chkEndTweet(){
		return 4==_screenshot;
	}
	public static void resetScreenShot(){
		_screenshot     = 0;
		_currentImgUri  = null;

	}

	protected static void tweetScreenShot(GL10 gl) {
		// Moving past state 1 stops chkTakeScreenShot from firing again for this capture.
		_screenshot = 2;
		{
			// Hardware pixel count of the game screen. For example, 720 by 1280 gives 921600 ints
			// for each of the two buffers.
			int screenshotSize	= (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW())
									* (int)UtilPos.getGAME2HW_Y(UtilPos.gameScreenH());
			int bitmapBuffer[]	= new int[screenshotSize];
			int bitmapSource[]	= new int[screenshotSize];
			IntBuffer intBuffer	= IntBuffer.wrap(bitmapBuffer);
			intBuffer.position(0);

			// glReadPixels reads from the GL context current on the calling thread, and its rows
			// start at the bottom of the screen.
			gl.glReadPixels(0, 0, (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW()), (int)UtilPos.getGAME2HW_Y(UtilPos.gameScreenH()), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
        	 
			// 上下反転しつつ赤と青を入れ替える
			int offset1, offset2;
			for (int i = 0; i < (int)UtilPos.getGAME2HW_Y(UtilPos.gameScreenH()); i++) {
				offset1 = i * (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW());
				// Row i is written to row height-1-i; with height 1280, row 0 lands in row 1279.
				offset2 = ((int)UtilPos.getGAME2HW_Y(UtilPos.gameScreenH()) - i - 1) * (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW());
				for (int j = 0; j < (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW()); j++) {
					int texturePixel 	= bitmapBuffer[offset1 + j];
					// Swaps the lowest and third bytes and keeps the other two: 0xAA112233 gives
					// blue 0x11 and red 0x330000, which makes 0xAA332211.
					int blue 			= (texturePixel >> 16) & 0xff;
					int red 			= (texturePixel << 16) & 0x00ff0000;
					int pixel			= (texturePixel & 0xff00ff00) | red | blue;
					bitmapSource[offset2 + j] = pixel;
				}
			}
			// RGB_565 drops alpha and reduces colour depth in the saved image.
			savePicture(Bitmap.createBitmap(bitmapSource, (int)UtilPos.getGAME2HW_X(UtilPos.gameScreenW()), (int)UtilPos.getGAME2HW_Y(UtilPos.gameScreenH()), Bitmap.Config.RGB_565));
		}
	}

	private static void savePicture(final Bitmap screenshot){
		final Context context = UtilWithConext.staticContext();
		__Game.callHandler(	new Runnable() {
								public void run() {
									Bitmap save;
									if(screenshot != null){
										// The crop rectangle runs from game x 0 to 640 and y 180
										// to 760, converted to hardware pixels. The full frame is
										// recycled once the crop exists.
										int x	= (int)UtilPos.getGAME2HW_X(  0);
										int y	= (int)UtilPos.getGAME2HW_Y(180);
										int w	= (int)UtilPos.getGAME2HW_X(640) - x;
										int h	= (int)UtilPos.getGAME2HW_Y(760) - y;
										save=Bitmap.createBitmap(screenshot, x, y, w, h);
										screenshot.recycle();
									}else{
										save = null;
									}

									if (save == null) {
										// With no bitmap, the state still advances to 3 and the
										// URI stays null, so doTweetWithScreenShot shows its
										// failure toast.
										_screenshot = 3;
									} else {
										try {
											String path=Environment.getExternalStoragePublicDirectory(
													Environment.DIRECTORY_PICTURES
													).getPath()
												+ "/" 
												+ context.getPackageName()
												+ "/" 
												+ "screenshot.png";
											// 親ディレクトリを上から順に作成する
											{
												File               F		= new File(path);
												File               D		= null;
												Vector<File>       Files	= new Vector<File>();

												// Gathers every ancestor directory from the nearest
												// up to the root.
												for(D=F;D!=null;){
													D   = D.getParentFile();
													if(D==null){
														break;
													}
													Files.add(D);
												}
												// Walks the list backwards so the root is made
												// first. mkdir on a directory that already exists
												// just returns false, and any exception for one
												// level is ignored.
												for(int I=Files.size()-1;I>=0;I--){
													try{
														F=Files.get(I);
														F.mkdir();
													}catch(Exception s){
														;
													}
												}
											}
											// Append mode false truncates, so each capture
											// overwrites the same screenshot.png.
											try (FileOutputStream	fos=new FileOutputStream(path, false)) {
												save.compress(Bitmap.CompressFormat.PNG, 100, fos);
											}
											// Set only after compress returns without throwing;
											// after a failure the URI stays null but the state
											// still becomes 3.
											_currentImgUri = Uri.fromFile(new File(path));
										} catch (Exception e) {
											Toast.makeText(context, "スクリーンショットの保存に失敗しました。", Toast.LENGTH_SHORT).show();
										}
										save.recycle();
										_screenshot = 3;
									}
								}
							}
					);
	}

	protected static boolean chkTakeScreenShot(){
		return 1==_screenshot;
	}
}
