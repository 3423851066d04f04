/*
 * One parsed script row as a list of field strings; ScreenParts reads its first four.
 */
package lib.system.script;

import java.util.ArrayList;

public class ScriptData {
	public ArrayList<String> _data = new ArrayList<String>();
}
