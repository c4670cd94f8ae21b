package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * The flat particle: one textured quad, tinted and faded, drawn in screen pixels.
 */
public class CGParticlePlanarObject
{
	public void Draw(CGTexture t, float x1, float y1, float x2, float y2, float r, float g, float b, float a)
	{
		Graphic2D.DrawRegion(t, x1, y1, 0, 0, x2, y2, 1, 1, r, g, b, a);
	}
}
