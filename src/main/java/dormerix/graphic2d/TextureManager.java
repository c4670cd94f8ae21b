/*
 * Keeps one shared, name-keyed list of loaded textures so that each file is loaded once and later
 * requests get the same object. Init must run before any other method, since every lookup reads
 * the list it creates. Create methods look the name up first and load only on a miss; they fall
 * back to a DDS load where one exists and return the shared empty texture on failure. Delete and
 * Destroy only drop list entries.
 */
package dormerix.graphic2d;

import java.util.Vector;

public class TextureManager {
    private static Vector<CGTexture> m_array = null;
    public static CGTexture emptyTexture = null;
    public static CGTexture emptyLMTexture = null;

    /**
     * A second call keeps every listed texture but clears each one, so the empty textures below
     * are found again by name and not reloaded.
     */
    public static void Init() {
        if (m_array==null) {
            m_array = new Vector<CGTexture>();
        } else {            
            int i;
            int count = m_array.size();
            for (i=0; i<count; i++) {
                 m_array.elementAt(i).Clear();
            }
        }

        // On the first call, if this load fails it returns emptyTexture, which is still null, so
        // the fallback itself becomes null.
        emptyTexture = CreateTexture("/EMPTY.png");
        emptyLMTexture = CreateTexture("/EMPTY_LMAP.png");
    }

    /**
     * Names are matched by content, because both sides are interned before the reference
     * comparison, and the first match is returned.
     */
    public static CGTexture FindTexture(String szFile) {
        int i;
        int count = m_array.size();
        for (i=0; i<count; i++) {
            if (m_array.elementAt(i).GetName().intern()==szFile.intern()) {
                return m_array.elementAt(i);
            }
        }
        return null;
    }

    public static void ClearTextures() {
        int i;
        int count = m_array.size();
        for (i=count-1; i>=0; i--) {
            m_array.elementAt(i).Clear();
        }
    }
    
    /**
     * Returns a texture only if LoadTexture or then LoadDDSTexture reports a positive result. A
     * failed name is never added to the list, so every later request for it retries loading.
     */
    public static CGTexture CreateTexture(String szFile) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();

            // m_bNotDelete is stored for each new texture but is not read anywhere here.
            if (texture.LoadTexture(szFile) > 0) {
                texture.m_bNotDelete = false;
                m_array.addElement(texture);
            } else {
                if (texture.LoadDDSTexture(szFile) > 0) {
                    texture.m_bNotDelete = false;
                    m_array.addElement(texture);
                } else {
                    texture = emptyTexture;
                }
            }
        }
        return texture;
    }

    /**
     * Same as the one-argument form, except that the caller picks the m_bNotDelete value for a
     * newly loaded texture.
     */
    public static CGTexture CreateTexture(String szFile, boolean bNotDelete) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();

            if (texture.LoadTexture(szFile) > 0) {
                texture.m_bNotDelete = bNotDelete;
                m_array.addElement(texture);
            } else {
                if (texture.LoadDDSTexture(szFile) > 0) {
                    texture.m_bNotDelete = bNotDelete;
                    m_array.addElement(texture);
                } else {
                    texture = emptyTexture;
                }            
            }
        }
        return texture;
    }


    /**
     * Uses LoadFilteredTexture for the first attempt, and a name already listed is returned as is,
     * whichever method loaded it.
     */
    public static CGTexture CreateFilteredTexture(String szFile) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();
           
            if (texture.LoadFilteredTexture(szFile) > 0) {
                texture.m_bNotDelete = false;
                m_array.addElement(texture);
            } else {
                if (texture.LoadDDSTexture(szFile) > 0)  {
                    texture.m_bNotDelete = false;
                    m_array.addElement(texture);
                } else {
                   texture = emptyTexture;
                }
            }
        }
        return texture;
    }

    public static CGTexture CreateFilteredTexture(String szFile, boolean bNotDelete) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();
           
            if (texture.LoadFilteredTexture(szFile) > 0) {
                texture.m_bNotDelete = bNotDelete;
                m_array.addElement(texture);
            } else {
                if (texture.LoadDDSTexture(szFile) > 0)  {
                    texture.m_bNotDelete = bNotDelete;
                    m_array.addElement(texture);
                } else {
                   texture = emptyTexture;
                }
            }
        }
        return texture;
    }

    /**
     * Restore runs on every call, even when the texture was already listed or is the shared empty
     * one.
     */
    public static CGTexture AddTexture(String filename) {                           
        CGTexture texture = CreateFilteredTexture(filename);
        // The check guards only the case where emptyTexture is null after a failed load.
        if (texture!=null) {
            texture.Restore();
        }
        return texture;
    }

    /**
     * Unlike the 2D forms, there is no DDS fallback, so one failed load returns the empty texture.
     */
    public static CGTexture CreateTexture3D(String szFile) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();

            if (texture.LoadTexture3D(szFile) > 0) {
                texture.m_bNotDelete = false;
                m_array.addElement(texture);
            } else {
                texture = emptyTexture;
            }
        }
        return texture;
    }

    public static CGTexture CreateFilteredTexture3D(String szFile) {
        CGTexture texture = FindTexture(szFile);

        if (texture==null) {
            texture = new CGTexture();

            if (texture.LoadFilteredTexture3D(szFile) > 0) {
               texture.m_bNotDelete = false;
               m_array.addElement(texture);
            } else {
                texture = emptyTexture;
            }
        }
        return texture;
    }

    /**
     * Removes only the first entry that is this same object and leaves the texture itself
     * uncleared.
     */
    public static void DeleteTexture(CGTexture texture) {
        int i;
        int count = m_array.size();
        for (i=0; i<count; i++) {
            if (m_array.elementAt(i)==texture) {

                m_array.remove(i);
                break;
            }
        }
    }

    /**
     * The list stays non-null, so a later Init reuses it instead of creating a new one.
     */
    public static void Destroy() {
        m_array.removeAllElements();
    }
}
