/*
 * Builds a placed scene object from a stream position plus a template looked up by ID, then moves
 * and draws it each frame. Load must run before Render. It copies the template fields, loads both
 * textures and works out the frame size from the first texture present. Render scrolls objects
 * that have a horizontal speed, wrapping them across the screen, and then picks the animation
 * frame. Objects with a collision ID stay on frame 0 until StartOneAnim sets m_nStartTime to 0,
 * and then play once. Other objects loop with a random phase and optional hidden delay frames.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject {
	public static int nID = 1; 

	public int id = 1;
	public float m_fX;
	public int m_fY;
	public int m_fW;
	public int m_fH;
	public CGTexture[] m_Texture;
    public int m_nTextureFrameWidth;
    public int m_nTextureFrameHeight;
	public String[] m_TextureName;
	public int m_nMirrored;
	public int m_nAnimSize = 1;
	public int m_nAnimGridX = 1;
	public int m_nAnimGridY = 1;
	public int m_nAnimFrameTime = 40;
	public int m_nAnimStopDelay = 0;
	public int m_nStartFrame = 0;
	public int m_nActive = 1;
	public int m_nAnimDir = 0;
	public char m_bIsBusStopH = 0;
	public char m_bIsBusStopV = 0;
	public int m_nCurrentTime = 0;
	public int m_nCurrentFrame = 0;
	public int m_nStayOnLastFrame = 0;
	public float m_fMoveByX = 0;
	public int m_nCollisionID = -1;
	public int m_nHideCollisionObject = 0;
	/**
	 * -1 means the one-shot animation is idle. StartOneAnim sets it to 0, and Render then adds the
	 * elapsed milliseconds to it.
	 */
	public int m_nStartTime = -1;
	
	public WorldObject() {
		m_nActive = 1;
	}
	
	public int Load(DataInputStream dis, int nTemplateIndex) throws IOException {
        int nRecquireTexture = 0;
        TmpWorldObject template = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
    
        if (template == null) System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
        
        m_fX = dis.readInt();
        m_fY = dis.readInt();
        
        m_TextureName = new String[2];
        m_TextureName[0] = template.m_szTextureName;
        m_TextureName[1] = template.m_szTexture2Name;
        m_fW = template.m_fW;
        m_fH = template.m_fH;
        
        m_nMirrored = template.m_nMirrored;
        m_nAnimSize = template.m_nAnimSize;
        m_nAnimGridX = template.m_nAnimGridX;
        m_nAnimGridY = template.m_nAnimGridY; 
        m_nAnimFrameTime = template.m_nAnimFrameTime;
        m_nAnimStopDelay = template.m_nAnimStopDelay;
        
        m_nStartFrame = 0;
        // The template only switches randomness on. The actual offset is drawn from
        // 0..m_nAnimSize-1 and is added to the looping frame index in Render.
        if (template.m_nStartFrame>0) m_nStartFrame = RandSync.nextInt(m_nAnimSize);
        
        m_fMoveByX = template.m_fMoveByX;
        m_nCollisionID = template.m_nCollisionID;
        m_nHideCollisionObject = template.m_nHideCollisionObject;
        m_nStayOnLastFrame = template.m_nStayOnLastFrame;
        
        m_Texture = new CGTexture[2];
        
        // Both template texture names are resolved under the /gameplay/ resource folder.
        String szFullName = "/gameplay/"+m_TextureName[0];
        
        m_Texture[0] = TextureManager.CreateFilteredTexture(szFullName);

        szFullName = "/gameplay/"+m_TextureName[1];
        
        m_Texture[1] = TextureManager.CreateFilteredTexture(szFullName);
        
        boolean bLoadOk = true;
        
        // Mirror modes 1 and 2 are swapped, 0 stays 0, and any other nonzero value becomes 3. For
        // example, a template value of 1 is stored as 2.
        if (m_nMirrored != 0) {
        	if (m_nMirrored == 1) m_nMirrored = 2;
        	else if (m_nMirrored == 2) m_nMirrored = 1;
        	else m_nMirrored = 3;
        }
        else m_nMirrored = 0;
        
        if (nRecquireTexture>0) {
            if (m_Texture==null) {
                bLoadOk = false;
                System.out.println("(nRecquireTexture>0 && m_Texture==null) ["+ m_TextureName + "]");
            }
        }
        
        if (bLoadOk) {
        	// Random phase for the looping animation, 0..999 ms.
        	m_nCurrentTime = RandSync.nextInt(1000);
        	
    	    if (m_Texture[0] != null) {
                // Frame size is the sheet size divided by the grid, so a 256x128 sheet on a 4x2
                // grid gives 64x64 frames. The first texture is used when both exist.
                m_nTextureFrameWidth = m_Texture[0].GetWidth() / m_nAnimGridX;
                m_nTextureFrameHeight = m_Texture[0].GetHeight() / m_nAnimGridY;
    	    }
    	    else if (m_Texture[1] != null) {
                m_nTextureFrameWidth = m_Texture[1].GetWidth() / m_nAnimGridX;
                m_nTextureFrameHeight = m_Texture[1].GetHeight() / m_nAnimGridY;
    	    }

            //Mark bus stop objects by their texture names
            if ((m_TextureName[0].equalsIgnoreCase("bus_stop_1.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_1.png")) ||
				(m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png")))
				m_bIsBusStopH = 1;	
			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_2.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_2.png")) ||
				(m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png")))
				m_bIsBusStopV = 1;
			// The horizontal and vertical flags are independent. The plain and _s bus stop names
			// give 1 and the _city names give 2, matched case-insensitively against either texture
			// name.
			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png")))
				m_bIsBusStopH = 2;
			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png")) || (m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png")))
				m_bIsBusStopV = 2;
        }
        
        if (bLoadOk) return 1; else return 0;
    }

	/**
	 * Besides drawing, each call advances position and animation time by
	 * CGEngine.m_nUpdateDeltaTime, so it must run exactly once per frame.
	 */
	public void Render() {
		if (m_fMoveByX != 0) {
			
			// m_fMoveByX is units per second: 50 at a 20 ms step gives 1.
			float fAdd = m_fMoveByX*CGEngine.m_nUpdateDeltaTime/1000.0f;
			m_fX += fAdd;
			
			// Moving right past x 580 restarts the object at -width, just off the left edge.
			// Moving left below -width-100 restarts it at 580. For example, with width 60 moving
			// left, the reset happens once x drops below -160.
			if ((fAdd > 0) && (m_fX > 580)) {
				m_fX = -m_fW;
			}
			else if ((fAdd < 0) && (m_fX < (-m_fW - 100))) {
				m_fX = 580;
			}
		}
		
		if (m_nAnimSize > 1) {
			
			if (m_nCollisionID >= 0) {
				// An idle one-shot object shows frame 0.
				if (m_nStartTime < 0) {
					m_nCurrentFrame = 0;
					CGEngineRenderer.RenderWorldObject(this);
				}
				else {
					m_nStartTime += CGEngine.m_nUpdateDeltaTime;
					// Frame index is elapsed time over frame time, so 130 ms at 40 ms per frame
					// gives frame 3.
					m_nCurrentFrame = m_nStartTime / m_nAnimFrameTime;
					
					if (m_nCurrentFrame < m_nAnimSize) {
						CGEngineRenderer.RenderWorldObject(this);
					}
					else {
						// After the last frame the object either returns to idle frame 0, ready
						// for another StartOneAnim, or holds the final frame.
						if (m_nStayOnLastFrame == 0) {
							m_nCurrentFrame = 0;
							m_nStartTime = -1;
							
							CGEngineRenderer.RenderWorldObject(this);
						}
						else {
							m_nCurrentFrame = m_nAnimSize-1;
							CGEngineRenderer.RenderWorldObject(this);
						}
					}
				}
			}
			else {
				m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;
	            m_nCurrentFrame = m_nCurrentTime / m_nAnimFrameTime;
	            m_nCurrentFrame += m_nStartFrame;
	            // The looping frame is time / frame time plus the start offset, taken modulo size
	            // plus stop delay. Indices at or above m_nAnimSize draw nothing, which gives a
	            // pause. Example with size 4, delay 2, 40 ms frames and offset 1: at 200 ms, 5+1=6
	            // and 6%6=0, so frame 0 is drawn. At 160 ms, 4+1=5, so nothing is drawn.
	            m_nCurrentFrame %= (m_nAnimSize + m_nAnimStopDelay);
	            
	            if (m_nCurrentFrame < m_nAnimSize) {
	                CGEngineRenderer.RenderWorldObject(this);
	            }
			}
        }
		else {
            CGEngineRenderer.RenderWorldObject(this);
		}
	}

	public boolean GetHideCollisionObject() {
		return m_nHideCollisionObject>0;
	}

	/**
	 * Starts the one-shot animation by zeroing m_nStartTime. The call is ignored when
	 * hold-last-frame is set and the frame is already past 0, so a running or held animation does
	 * not restart.
	 */
	public void StartOneAnim() {
        if ((m_nStayOnLastFrame > 0) && (m_nCurrentFrame > 0))
            return;
        
		m_nStartTime = 0;
	}
}
