/*
 * Loads 64 numbered text files of shot data into the shared static list vPackets, one ThingPacket
 * per file, in file-number order. Init builds the list, and each constructor parses its file once
 * through LoadFromFile. A file holds a shot count, then for each shot optional coordinate lines, a
 * line of emitter characters and a time line. Per-emitter values are kept in flat arrays indexed
 * as shot * NUM_EMITTERS + emitter; for example shot 2, emitter 1 is index 7.
 */
package dormerix.project_gameplay;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ThingPacket
{
	/**
	 * Number of emitters per shot; each coordinate line must supply at least this many
	 * semicolon-separated integers, and each shot line at least this many characters.
	 */
	public static final int NUM_EMITTERS = 3;
	public static final int numPackets = 64;
	/**
	 * Filled by Init so that element n comes from "/packet_n.txt"; it stays null until Init runs.
	 */
	public static Vector vPackets;
	public int numShots;
	public char[] arrShots;
	/**
	 * One time value per shot, unlike the other arrays, which hold one value per emitter per shot.
	 */
	public int[] arrTimes;
	public int[] arrX1;
	public int[] arrX2;
	public int[] arrY1;
	public int[] arrY2;
	
	public static void Init()
	{
		vPackets = new Vector();
		for( int i = 0; i < numPackets; i++ )
		{
			String s = "/packet_" + i + ".txt";
			vPackets.addElement( new ThingPacket( s ) );
		}
	}
	
	public ThingPacket( String fileName )
	{
		LoadFromFile( fileName );
	}
	
	/**
	 * Reads the whole stream into a buffer one byte at a time, splits it into lines, then consumes
	 * the lines from the front of the vector in order. If neither open call yields a stream, or
	 * reading throws, it returns before parsing, so the arrays stay null and numShots stays 0.
	 */
	public void LoadFromFile(String szFileNameTXT)
	{
		Vector vector;
		
		vector = new Vector();
		int i = 0;
		
		try
		{
			InputStream is = FileManager.OpenFile(szFileNameTXT);
			if (is == null) is = FileManager.OpenURLFile(szFileNameTXT);
			if (is == null) return;

			
			StringBuffer sb=new StringBuffer();
			
			while (true)
			{
				int nReaded = is.read();
				if (nReaded == -1) break;
				sb.append((char)nReaded);
			}
			is.close();
			
			StringBuffer sub = new StringBuffer();
			int nLength = sb.length();
			
			for (int j = 0; j < nLength; j++)
			{
				char ch = sb.charAt(j);
				
				// CR, LF and CR LF each end one line, so "a\r\nb" gives "a" and "b", while
				// "a\n\nb" also keeps an empty middle line.
				if (ch == '\r' || ch == '\n' )
				{
					// end of line; a CR LF pair is one break
					String s = sub.toString();
					vector.addElement(s);
					sub.delete(0, sb.length());
					if (ch == '\r' && j + 1 < nLength && sb.charAt(j + 1) == '\n')
						j++;
					continue;
				}
				
				sub.append(ch);
			}
								
			// Keeps a last line that has no line break after it.
			if (sub.length() > 0)
			{
				String s = sub.toString();
				vector.addElement(s);
				sub.delete(0, sb.length());
			}					
		}
		catch (IOException e)
		{
			System.out.println("Error1 scenario reading");
			e.printStackTrace();
			return;
		}

		
		String sLine = (String)vector.elementAt( 0 );
		vector.removeElementAt( 0 );
		numShots = Integer.parseInt( sLine );
		
		arrShots = new char[ numShots * NUM_EMITTERS ];
		arrTimes = new int[ numShots ];
		arrX1 = new int[ numShots * NUM_EMITTERS ];
		arrX2 = new int[ numShots * NUM_EMITTERS ];
		arrY1 = new int[ numShots * NUM_EMITTERS ];
		arrY2 = new int[ numShots * NUM_EMITTERS ];
		int k;
		String[] tempS;
		// These arrays are created once, outside the shot loop, so a shot that omits a coordinate
		// line reuses the previous shot's values, or zeros for the first shot.
		int tempX1[] = new int[ NUM_EMITTERS ];
		int tempX2[] = new int[ NUM_EMITTERS ];
		int tempY1[] = new int[ NUM_EMITTERS ];
		int tempY2[] = new int[ NUM_EMITTERS ];
		for( i = 0; i < numShots; i++ )
		{
			sLine = (String)vector.elementAt( 0 );
			vector.removeElementAt( 0 );
			// The optional lines are recognised only in the order X1, X2, Y1, Y2; a line out of
			// that order falls through and is later read as the emitter-character line.
			if( sLine.startsWith( "X1 " ) )
			{
				tempS = sLine.substring( 3 ).split( ";" );
				for( k = 0; k < NUM_EMITTERS; k++ )
				{
					tempX1[k] = Integer.parseInt( tempS[k] );
				}
				sLine = (String)vector.elementAt( 0 );
				vector.removeElementAt( 0 );
			}
			if( sLine.startsWith( "X2 " ) )
			{
				tempS = sLine.substring( 3 ).split( ";" );
				for( k = 0; k < NUM_EMITTERS; k++ )
				{
					tempX2[k] = Integer.parseInt( tempS[k] );
				}
				sLine = (String)vector.elementAt( 0 );
				vector.removeElementAt( 0 );
			}
			if( sLine.startsWith( "Y1 " ) )
			{
				tempS = sLine.substring( 3 ).split( ";" );
				for( k = 0; k < NUM_EMITTERS; k++ )
				{
					tempY1[k] = Integer.parseInt( tempS[k] );
				}
				sLine = (String)vector.elementAt( 0 );
				vector.removeElementAt( 0 );
			}
			if( sLine.startsWith( "Y2 " ) )
			{
				tempS = sLine.substring( 3 ).split( ";" );
				for( k = 0; k < NUM_EMITTERS; k++ )
				{
					tempY2[k] = Integer.parseInt( tempS[k] );
				}
				sLine = (String)vector.elementAt( 0 );
				vector.removeElementAt( 0 );
			}
			for( int j = 0; j < NUM_EMITTERS; j++ )
			{
				arrShots[ i * NUM_EMITTERS + j ] = sLine.charAt( j );
				arrX1[ i * NUM_EMITTERS + j ] = tempX1[ j ];
				arrX2[ i * NUM_EMITTERS + j ] = tempX2[ j ];
				arrY1[ i * NUM_EMITTERS + j ] = tempY1[ j ];
				arrY2[ i * NUM_EMITTERS + j ] = tempY2[ j ];
				
			}
			// The time line follows the emitter-character line directly, so each shot takes 2 to 6
			// lines.
			sLine = (String)vector.elementAt( 0 );
			vector.removeElementAt( 0 );
			arrTimes[ i ] = Integer.parseInt( sLine );
		}
	}
};
