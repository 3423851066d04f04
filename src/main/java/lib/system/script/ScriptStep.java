/*
 * Holds a mutable list of strings in _step, which is empty at construction.
 */
package lib.system.script;

import java.util.ArrayList;

public class ScriptStep {
	public ArrayList<String> _step = new ArrayList<String>();
}
