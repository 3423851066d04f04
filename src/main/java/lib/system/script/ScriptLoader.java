/*
 * Loads a script asset as UTF-8 text and splits each line on commas. Each line with more than one
 * field is kept in order as a ScriptData. getScriptCnt and getData give read access to the kept
 * lines, and getData returns null for an index out of range.
 */
package lib.system.script;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

import lib.system.core.MyAssest;

public class ScriptLoader {
	private final ArrayList<ScriptData> _senario;
	
	public ScriptLoader( String filename ){
		_senario = new ArrayList<ScriptData>();
		
		Vector<ScriptStep> SS = loadData( MyAssest.load( filename , false , "UTF-8" , "UTF-8") );
		// A missing or empty asset gives zero lines, which ends the process.
		if ( SS.size() == 0 ){
			System.exit(-1);
		}
		
		for ( int I = 0 , M1 = SS.size() ; I < M1; I++ ){
			ScriptStep S = SS.get(I);
			ArrayList<String> A = S._step;
			// Lines with a single field are dropped; a blank line splits into one empty field. For
			// example, "a,b" is kept and "a" is skipped.
			if ( A.size() > 1 ){
				ScriptData temp = new ScriptData();
				for ( int J = 0 , M3 = A.size() ; J < M3; J++ ){
					temp._data.add( A.get(J) );
				}
				_senario.add(temp);
			}
		}
	}

	private Vector<ScriptStep> loadData( final byte[] data ){
		Vector<ScriptStep> res = new Vector<ScriptStep>();
		
		_senario.clear();
		
		String full_script	 = null;
        // Null data leaves full_script null, and readCsv then adds no lines.
        if ( data != null ){
        	try {
				full_script = new String( data , "UTF-8" );
			} catch (UnsupportedEncodingException e) {}
        }

        try {
			readCsv( full_script , res);
		} catch (IOException e) {
			res = null;
		}
			
		return res;
	}
		
	private void readCsv( String src , Vector<ScriptStep> data ) throws IOException {

		if ( src != null ){
			// Full-width spaces and tabs become plain spaces but are not trimmed, so fields keep
			// their surrounding spaces.
			src = src.replaceAll( "　" , " ");
			src = src.replaceAll( "\t" , " ");
	
			boolean error = false;
			BufferedReader br = null;
			String line;
			try{
				StringReader S = new StringReader(src);
		
				br = new BufferedReader(S);
				while ( ( line = br.readLine() ) != null  ) {
					ScriptStep ss = new ScriptStep();
					// split drops trailing empty fields, so "a,b,," yields two fields.
					String [] token = line.split(",");
					for ( String T : token ){
						ss._step.add( T );
					}
					data.add( ss );
				}
			}catch(IOException e){
				error = true;
			}
			
			try{
				br.close();
			}catch(IOException e){
				error = true;
			}
	
			// Errors from reading or closing become one IOException, which loadData turns into a
			// null result.
			if ( error ){
				throw new IOException();
			}
		}
	}
	
	public int getScriptCnt(){
		return _senario.size();
	}
	
	public ScriptData getData( final int index ){
		return ( index >= 0 && _senario.size() > index )?_senario.get(index):null;
	}
}
