package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Particle effects ("dynamics"). A template is read from a .do text file: one "key values" line
 * each, '#' starts a comment, "stage" starts the next emitter. Lengths are in units of the global
 * scale (design pixels per unit), times in ms, angles in degrees (0 = up, clockwise).
 *   texture /path.png     (required)       size w [h]         colour r g b [a]   (0..1)
 *   count n               interval ms      (birth gap between the n particles)
 *   start ms              life ms          loop 0|1           (loop: reborn until removed)
 *   direction deg         spread deg       speed min [max]    gravity units/s^2
 *   fade 0|1              (alpha to 0 over the life)           grow f (size factor at end of life)
 * An effect ends when its last particle that does not loop has died.
 */
public class CGDynamicObj
{
	static class Emitter
	{
		CGTexture	m_Texture = null;
		float		m_fWidth = 1, m_fHeight = 1;
		float		m_fR = 1, m_fG = 1, m_fB = 1, m_fA = 1;
		int			m_nCount = 1;
		int			m_nInterval = 0;
		int			m_nStart = 0;
		int			m_nLife = 1000;
		boolean		m_bLoop = false;
		float		m_fDirection = 0, m_fSpread = 0;
		float		m_fSpeedMin = 0, m_fSpeedMax = 0;
		float		m_fGravity = 0;
		boolean		m_bFade = false;
		float		m_fGrow = 1;
	}

	protected static Hashtable<String, Emitter[]>	m_Templates = new Hashtable<String, Emitter[]>();
	protected static Vector<CGDynamicObj>			m_arrCurrent = new Vector<CGDynamicObj>();
	protected static CGParticlePlanarObject			m_PlanarObject = null;
	protected static float							m_fGlobalScale = 1.0f;
	protected static Random							m_Random = new Random();

	protected Emitter[]	m_arrPartEmitter;	// per particle
	protected int[]		m_arrPartAge;		// ms; below 0 not yet born, -1000000 dead
	protected float[]	m_arrPartVX;		// units/s
	protected float[]	m_arrPartVY;
	protected float		m_fPosX, m_fPosY;
	protected boolean	m_bStarted = false;

	protected static final int eDead = -1000000;

	public static void Initialize()
	{
		m_Templates.clear();
		ClearCurrentDynamics();
	}

	public static void Uninitialize()
	{
		Initialize();
		m_PlanarObject = null;
	}

	public static void SetParticlePlanarObject(CGParticlePlanarObject p)
	{
		m_PlanarObject = p;
	}

	public static void SetGlobalScale(float s)
	{
		m_fGlobalScale = s;
	}

	/**
	 * Registers the template in the file under the name, replacing one of the same name. A
	 * missing or bad file registers nothing.
	 */
	public static void CreateDynamicObjectTemplate(String path, String name)
	{
		InputStream is = FileManager.OpenFile(path);
		if (is == null)
			return;
		try
		{
			Vector<Emitter> list = new Vector<Emitter>();
			Emitter e = new Emitter();
			list.addElement(e);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null)
			{
				String[] s = line.trim().split("\\s+");
				String key = s[0];
				if (key.length() == 0 || key.startsWith("#"))
					continue;
				if (key.equals("stage")) { e = new Emitter(); list.addElement(e); }
				else if (key.equals("texture")) e.m_Texture = TextureManager.CreateFilteredTexture(s[1]);
				else if (key.equals("size")) { e.m_fWidth = Float.parseFloat(s[1]); e.m_fHeight = Float.parseFloat(s[s.length > 2 ? 2 : 1]); }
				else if (key.equals("colour")) { e.m_fR = Float.parseFloat(s[1]); e.m_fG = Float.parseFloat(s[2]); e.m_fB = Float.parseFloat(s[3]); e.m_fA = s.length > 4 ? Float.parseFloat(s[4]) : 1; }
				else if (key.equals("count")) e.m_nCount = Integer.parseInt(s[1]);
				else if (key.equals("interval")) e.m_nInterval = Integer.parseInt(s[1]);
				else if (key.equals("start")) e.m_nStart = Integer.parseInt(s[1]);
				else if (key.equals("life")) e.m_nLife = Integer.parseInt(s[1]);
				else if (key.equals("loop")) e.m_bLoop = Integer.parseInt(s[1]) != 0;
				else if (key.equals("direction")) e.m_fDirection = Float.parseFloat(s[1]);
				else if (key.equals("spread")) e.m_fSpread = Float.parseFloat(s[1]);
				else if (key.equals("speed")) { e.m_fSpeedMin = Float.parseFloat(s[1]); e.m_fSpeedMax = Float.parseFloat(s[s.length > 2 ? 2 : 1]); }
				else if (key.equals("gravity")) e.m_fGravity = Float.parseFloat(s[1]);
				else if (key.equals("fade")) e.m_bFade = Integer.parseInt(s[1]) != 0;
				else if (key.equals("grow")) e.m_fGrow = Float.parseFloat(s[1]);
				else return;
			}
			for (int i = 0; i < list.size(); i++)
			{
				Emitter t = list.elementAt(i);
				if (t.m_Texture == null || t.m_nCount <= 0 || t.m_nLife <= 0)
					return;
			}
			Emitter[] arr = new Emitter[list.size()];
			list.copyInto(arr);
			m_Templates.put(name, arr);
		}
		catch (Exception ex)
		{
			// a bad file registers nothing
		}
	}

	/**
	 * Starts a new instance of the named template at (x,y) in design units and lists it. Null for
	 * an unknown name.
	 */
	public static CGDynamicObj AddToCurrentDynamics(String name, float x, float y, float z)
	{
		if (name == null)
			return null;
		Emitter[] arr = m_Templates.get(name);
		if (arr == null)
			return null;

		CGDynamicObj obj = new CGDynamicObj();
		obj.Start(arr);
		obj.SetPosition(x, y, z);
		m_arrCurrent.addElement(obj);
		return obj;
	}

	/** An effect is started exactly while it is listed: removing, clearing or ending stops it. */
	public static boolean FindInCurrentDynamics(CGDynamicObj o)
	{
		return o != null && o.m_bStarted;
	}

	public static void RemoveFromCurrentDynamics(CGDynamicObj o, char flag)
	{
		if (o == null)
			return;
		o.m_bStarted = false;
		m_arrCurrent.removeElement(o);
	}

	public static void ClearCurrentDynamics()
	{
		for (int i = 0; i < m_arrCurrent.size(); i++)
			m_arrCurrent.elementAt(i).m_bStarted = false;
		m_arrCurrent.removeAllElements();
	}

	/**
	 * Advances every current effect, drops the ended ones and draws the rest in list order.
	 */
	public static void StepCurrentDynamics(int ms)
	{
		for (int i = 0; i < m_arrCurrent.size(); i++)
		{
			CGDynamicObj obj = m_arrCurrent.elementAt(i);
			if (obj.m_bStarted)
				obj.Step(ms);
			if (!obj.m_bStarted)
			{
				m_arrCurrent.removeElementAt(i--);
				continue;
			}
			obj.Render();
		}
	}

	protected void Start(Emitter[] arr)
	{
		int n = 0;
		for (int i = 0; i < arr.length; i++)
			n += arr[i].m_nCount;

		m_arrPartEmitter = new Emitter[n];
		m_arrPartAge = new int[n];
		m_arrPartVX = new float[n];
		m_arrPartVY = new float[n];
		n = 0;
		for (int i = 0; i < arr.length; i++)
		{
			for (int j = 0; j < arr[i].m_nCount; j++, n++)
			{
				m_arrPartEmitter[n] = arr[i];
				m_arrPartAge[n] = -(arr[i].m_nStart + j * arr[i].m_nInterval);
				Launch(n);
			}
		}
		m_bStarted = true;
	}

	/** Gives particle p its direction and speed. */
	protected void Launch(int p)
	{
		Emitter e = m_arrPartEmitter[p];
		double a = Math.toRadians(e.m_fDirection + (m_Random.nextFloat() - 0.5f) * e.m_fSpread);
		float v = e.m_fSpeedMin + m_Random.nextFloat() * (e.m_fSpeedMax - e.m_fSpeedMin);
		m_arrPartVX[p] = (float)Math.sin(a) * v;
		m_arrPartVY[p] = -(float)Math.cos(a) * v;
	}

	protected void Step(int ms)
	{
		boolean bAlive = false;
		for (int p = 0; p < m_arrPartAge.length; p++)
		{
			Emitter e = m_arrPartEmitter[p];
			if (m_arrPartAge[p] == eDead)
				continue;
			m_arrPartAge[p] += ms;
			if (m_arrPartAge[p] >= e.m_nLife)
			{
				if (e.m_bLoop)
				{
					m_arrPartAge[p] %= e.m_nLife;
					Launch(p);
				}
				else
				{
					m_arrPartAge[p] = eDead;
					continue;
				}
			}
			bAlive = true;
		}
		if (!bAlive)
			m_bStarted = false;
	}

	protected void Render()
	{
		if (m_PlanarObject == null)
			return;
		float s = CGEngine.m_fEngineScale;
		for (int p = 0; p < m_arrPartAge.length; p++)
		{
			Emitter e = m_arrPartEmitter[p];
			if (m_arrPartAge[p] < 0)
				continue;
			float t = m_arrPartAge[p] / 1000.0f;
			float f = m_arrPartAge[p] / (float)e.m_nLife;
			float x = m_fPosX + m_arrPartVX[p] * t * m_fGlobalScale;
			float y = m_fPosY + (m_arrPartVY[p] * t + e.m_fGravity * t * t / 2) * m_fGlobalScale;
			float k = (1 + (e.m_fGrow - 1) * f) * m_fGlobalScale / 2;
			float a = e.m_bFade ? e.m_fA * (1 - f) : e.m_fA;
			m_PlanarObject.Draw(e.m_Texture,
					CGEngineRenderer.m_fScreenOffsetX + (x - e.m_fWidth * k) * s,
					CGEngineRenderer.m_fScreenOffsetY + (y - e.m_fHeight * k) * s,
					CGEngineRenderer.m_fScreenOffsetX + (x + e.m_fWidth * k) * s,
					CGEngineRenderer.m_fScreenOffsetY + (y + e.m_fHeight * k) * s,
					e.m_fR, e.m_fG, e.m_fB, a);
		}
	}

	public void SetPosition(float x, float y, float z)
	{
		m_fPosX = x;
		m_fPosY = y;
	}

	public boolean IsStarted()
	{
		return m_bStarted;
	}

	/** The effect stops showing and is dropped from the current list at the next step. */
	public void Stop()
	{
		m_bStarted = false;
	}
}
